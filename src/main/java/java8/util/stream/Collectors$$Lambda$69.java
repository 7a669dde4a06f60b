/*
 * BinaryOperator that combines two Collectors.Partition values by passing them, after one captured
 * BinaryOperator, to a static Collectors helper and returning its result. Both operands are cast
 * first, so an operand that is not a Partition throws ClassCastException.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$69 implements BinaryOperator {
    private final BinaryOperator arg$1;

    private Collectors$$Lambda$69(BinaryOperator binaryOperator) {
        this.arg$1 = binaryOperator;
    }

    private static BinaryOperator get$Lambda(BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$69(binaryOperator);
    }

    public static BinaryOperator lambdaFactory$(BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$69(binaryOperator);
    }

    @Override // java8.util.function.BiFunction
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$partitioningBy$108(this.arg$1, (Collectors.Partition) obj, (Collectors.Partition) obj2);
    }
}
