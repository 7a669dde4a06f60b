/*
 * BinaryOperator that captures one BinaryOperator and passes it, with both operands cast to
 * ConcurrentMap, to Collectors._lambda$mapMergerConcurrent$58, returning that method's result.
 */
package java8.util.stream;

import java.util.concurrent.ConcurrentMap;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$20 implements BinaryOperator {
    private final BinaryOperator arg$1;

    private Collectors$$Lambda$20(BinaryOperator binaryOperator) {
        this.arg$1 = binaryOperator;
    }

    private static BinaryOperator get$Lambda(BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$20(binaryOperator);
    }

    public static BinaryOperator lambdaFactory$(BinaryOperator arg$1) {
        return new Collectors$$Lambda$20(arg$1);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // A Map that is not a ConcurrentMap fails this cast with ClassCastException.
        return Collectors._lambda$mapMergerConcurrent$58(arg$1, (ConcurrentMap) obj, (ConcurrentMap) obj2);
    }
}
