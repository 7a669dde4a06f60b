/*
 * Stateless Supplier that returns whatever Collectors._lambda$averagingLong$79 returns on each
 * get, served through the single instance that lambdaFactory$ hands out.
 */
package java8.util.stream;

import java8.util.function.Supplier;

final class Collectors$$Lambda$41 implements Supplier {
    private static final Collectors$$Lambda$41 instance = new Collectors$$Lambda$41();

    private Collectors$$Lambda$41() {
    }

    public static Supplier lambdaFactory$() {
        return instance;
    }

    @Override
    public Object get() {
        return Collectors._lambda$averagingLong$79();
    }
}
