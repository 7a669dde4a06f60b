/*
 * Stateless Supplier that returns whatever Collectors._lambda$averagingInt$75 returns on each get,
 * served through the single instance that lambdaFactory$ hands out.
 */
package java8.util.stream;

import java8.util.function.Supplier;

final class Collectors$$Lambda$37 implements Supplier {
    private static final Collectors$$Lambda$37 instance = new Collectors$$Lambda$37();

    private Collectors$$Lambda$37() {
    }

    public static Supplier lambdaFactory$() {
        return instance;
    }

    @Override
    public Object get() {
        return Collectors._lambda$averagingInt$75();
    }
}
