/*
 * BinaryOperator that captures a BinaryOperator and passes it, with both operands cast to
 * Object[], to Collectors._lambda$reducing$88, returning that method's result.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$50 implements BinaryOperator {
    private final BinaryOperator arg$1;

    private Collectors$$Lambda$50(BinaryOperator binaryOperator) {
        this.arg$1 = binaryOperator;
    }

    private static BinaryOperator get$Lambda(BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$50(binaryOperator);
    }

    /**
     * Each call creates a new instance because the captured operator differs between uses.
     */
    public static BinaryOperator lambdaFactory$(BinaryOperator arg$1) {
        return new Collectors$$Lambda$50(arg$1);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$reducing$88(arg$1, (Object[]) obj, (Object[]) obj2);
    }
}
