/*
 * Stateless Supplier that returns whatever Collectors._lambda$summingLong$67 returns on each get,
 * served through the single instance that lambdaFactory$ hands out.
 */
package java8.util.stream;

import java8.util.function.Supplier;

final class Collectors$$Lambda$29 implements Supplier {
    private static final Collectors$$Lambda$29 instance = new Collectors$$Lambda$29();

    private Collectors$$Lambda$29() {
    }

    public static Supplier lambdaFactory$() {
        return instance;
    }

    @Override
    public Object get() {
        return Collectors._lambda$summingLong$67();
    }
}
