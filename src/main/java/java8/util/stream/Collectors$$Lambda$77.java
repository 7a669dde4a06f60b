/*
 * BiConsumer holding two Functions and a BinaryOperator. Each accept forwards them, in that order,
 * to a static Collectors helper, followed by a ConcurrentMap and one element. It mirrors the
 * Map-based three-field BiConsumer but requires a ConcurrentMap, so an ordinary Map fails the cast
 * with ClassCastException.
 */
package java8.util.stream;

import java.util.concurrent.ConcurrentMap;

import java8.util.function.BiConsumer;
import java8.util.function.BinaryOperator;
import java8.util.function.Function;

final class Collectors$$Lambda$77 implements BiConsumer {
    private final Function arg$1;
    private final Function arg$2;
    private final BinaryOperator arg$3;

    private Collectors$$Lambda$77(Function function, Function function2, BinaryOperator binaryOperator) {
        this.arg$1 = function;
        this.arg$2 = function2;
        this.arg$3 = binaryOperator;
    }

    private static BiConsumer get$Lambda(Function function, Function function2, BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$77(function, function2, binaryOperator);
    }

    public static BiConsumer lambdaFactory$(Function function, Function function2, BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$77(function, function2, binaryOperator);
    }

    @Override // java8.util.function.BiConsumer
    public void accept(Object obj, Object obj2) {
        // The element is not cast, so a value of any type reaches the helper.
        Collectors._lambda$toConcurrentMap$112(this.arg$1, this.arg$2, this.arg$3, (ConcurrentMap) obj, obj2);
    }
}
