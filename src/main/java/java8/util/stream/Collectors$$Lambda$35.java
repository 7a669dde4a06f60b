/*
 * Stateless BinaryOperator that casts both operands to double[] and returns the result of
 * Collectors._lambda$summingDouble$73, using one shared instance.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$35 implements BinaryOperator {
    private static final Collectors$$Lambda$35 instance = new Collectors$$Lambda$35();

    private Collectors$$Lambda$35() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$summingDouble$73((double[]) obj, (double[]) obj2);
    }
}
