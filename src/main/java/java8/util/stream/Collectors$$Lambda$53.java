/*
 * Adapts a captured BinaryOperator into a Supplier. Each get call passes that operator to a static
 * Collectors helper and returns the helper's result, so the operator stays fixed for the
 * Supplier's whole lifetime.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;
import java8.util.function.Supplier;

final class Collectors$$Lambda$53 implements Supplier {
    private final BinaryOperator arg$1;

    private Collectors$$Lambda$53(BinaryOperator binaryOperator) {
        this.arg$1 = binaryOperator;
    }

    private static Supplier get$Lambda(BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$53(binaryOperator);
    }

    public static Supplier lambdaFactory$(BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$53(binaryOperator);
    }

    @Override // java8.util.function.Supplier
    public Object get() {
        return Collectors._lambda$reducing$91(this.arg$1);
    }
}
