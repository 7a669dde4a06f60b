/*
 * Wraps Collectors._lambda$toCollection$52 as a stateless BinaryOperator. It casts both operands
 * to Collection and returns that method's result.
 */
package java8.util.stream;

import java.util.Collection;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$4 implements BinaryOperator {
    /**
     * One instance serves every caller because nothing is captured.
     */
    private static final Collectors$$Lambda$4 instance = new Collectors$$Lambda$4();

    private Collectors$$Lambda$4() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$toCollection$52((Collection) obj, (Collection) obj2);
    }
}
