/*
 * BinaryOperator that captures one BinaryOperator. For each apply, it hands that operator and both
 * operands, cast to Map, to Collectors._lambda$mapMerger$57. Each lambdaFactory$ call creates a
 * fresh instance holding its own captured operator.
 */
package java8.util.stream;

import java.util.Map;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$19 implements BinaryOperator {
    private final BinaryOperator arg$1;

    private Collectors$$Lambda$19(BinaryOperator binaryOperator) {
        this.arg$1 = binaryOperator;
    }

    private static BinaryOperator get$Lambda(BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$19(binaryOperator);
    }

    public static BinaryOperator lambdaFactory$(BinaryOperator arg$1) {
        return new Collectors$$Lambda$19(arg$1);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$mapMerger$57(arg$1, (Map) obj, (Map) obj2);
    }
}
