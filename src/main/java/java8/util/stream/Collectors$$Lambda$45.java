/*
 * Stateless Supplier that returns whatever Collectors._lambda$averagingDouble$83 returns on each
 * get, served through the single instance that lambdaFactory$ hands out.
 */
package java8.util.stream;

import java8.util.function.Supplier;

final class Collectors$$Lambda$45 implements Supplier {
    private static final Collectors$$Lambda$45 instance = new Collectors$$Lambda$45();

    private Collectors$$Lambda$45() {
    }

    public static Supplier lambdaFactory$() {
        return instance;
    }

    @Override
    public Object get() {
        return Collectors._lambda$averagingDouble$83();
    }
}
