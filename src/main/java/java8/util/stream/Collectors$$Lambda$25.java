/*
 * Stateless Supplier whose get returns whatever Collectors._lambda$summingInt$63 returns on each
 * call, served through one shared instance.
 */
package java8.util.stream;

import java8.util.function.Supplier;

final class Collectors$$Lambda$25 implements Supplier {
    private static final Collectors$$Lambda$25 instance = new Collectors$$Lambda$25();

    private Collectors$$Lambda$25() {
    }

    public static Supplier lambdaFactory$() {
        return instance;
    }

    @Override
    public Object get() {
        return Collectors._lambda$summingInt$63();
    }
}
