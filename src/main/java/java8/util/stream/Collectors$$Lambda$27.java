/*
 * Stateless BinaryOperator that casts both operands to int[] and returns what
 * Collectors._lambda$summingInt$65 returns for them, using one shared instance.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$27 implements BinaryOperator {
    private static final Collectors$$Lambda$27 instance = new Collectors$$Lambda$27();

    private Collectors$$Lambda$27() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$summingInt$65((int[]) obj, (int[]) obj2);
    }
}
