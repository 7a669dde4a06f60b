/*
 * Stateless BinaryOperator that casts both operands to long[] and returns the result of
 * Collectors._lambda$averagingLong$81, using one shared instance.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$43 implements BinaryOperator {
    private static final Collectors$$Lambda$43 instance = new Collectors$$Lambda$43();

    private Collectors$$Lambda$43() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$averagingLong$81((long[]) obj, (long[]) obj2);
    }
}
