/*
 * Stateless BinaryOperator that casts both operands to double[] and returns the result of
 * Collectors._lambda$averagingDouble$85, using one shared instance.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$47 implements BinaryOperator {
    private static final Collectors$$Lambda$47 instance = new Collectors$$Lambda$47();

    private Collectors$$Lambda$47() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$averagingDouble$85((double[]) obj, (double[]) obj2);
    }
}
