/*
 * Stateless BinaryOperator that casts both operands to long[] and returns the result of
 * Collectors._lambda$averagingInt$77, using one shared instance.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$39 implements BinaryOperator {
    private static final Collectors$$Lambda$39 instance = new Collectors$$Lambda$39();

    private Collectors$$Lambda$39() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$averagingInt$77((long[]) obj, (long[]) obj2);
    }
}
