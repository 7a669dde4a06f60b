/*
 * Stateless BinaryOperator that casts both operands to long[] and returns the result of
 * Collectors._lambda$summingLong$69, using one shared instance.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$31 implements BinaryOperator {
    private static final Collectors$$Lambda$31 instance = new Collectors$$Lambda$31();

    private Collectors$$Lambda$31() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$summingLong$69((long[]) obj, (long[]) obj2);
    }
}
