/*
 * Wraps Collectors._lambda$joining$55 as a stateless BinaryOperator whose two operands must both
 * be StringBuilder instances.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$13 implements BinaryOperator {
    private static final Collectors$$Lambda$13 instance = new Collectors$$Lambda$13();

    private Collectors$$Lambda$13() {
    }

    public static BinaryOperator lambdaFactory$() {
        // Every caller shares this single instance, so the class must stay free of mutable fields.
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$joining$55((StringBuilder) obj, (StringBuilder) obj2);
    }
}
