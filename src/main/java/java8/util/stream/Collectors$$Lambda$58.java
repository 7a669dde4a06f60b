/*
 * BinaryOperator over Object arrays. apply casts both operands to Object[] and passes them, after
 * the captured operator, to a static Collectors helper whose return value becomes the result.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$58 implements BinaryOperator {
    private final BinaryOperator arg$1;

    private Collectors$$Lambda$58(BinaryOperator binaryOperator) {
        this.arg$1 = binaryOperator;
    }

    private static BinaryOperator get$Lambda(BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$58(binaryOperator);
    }

    public static BinaryOperator lambdaFactory$(BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$58(binaryOperator);
    }

    @Override // java8.util.function.BiFunction
    public Object apply(Object obj, Object obj2) {
        // A non-array operand fails with ClassCastException at this cast, before the helper is
        // reached.
        return Collectors._lambda$reducing$95(this.arg$1, (Object[]) obj, (Object[]) obj2);
    }
}
