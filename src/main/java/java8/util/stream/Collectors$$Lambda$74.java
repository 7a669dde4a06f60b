/*
 * BiConsumer holding two Functions and a BinaryOperator. Each accept forwards them, in field
 * order, to a static Collectors helper, followed by the Map and the element. The helper takes the
 * two Functions by position, so swapping them between arg$1 and arg$2 would swap their roles in
 * the helper.
 */
package java8.util.stream;

import java.util.Map;

import java8.util.function.BiConsumer;
import java8.util.function.BinaryOperator;
import java8.util.function.Function;

final class Collectors$$Lambda$74 implements BiConsumer {
    private final Function arg$1;
    private final Function arg$2;
    private final BinaryOperator arg$3;

    private Collectors$$Lambda$74(Function function, Function function2, BinaryOperator binaryOperator) {
        this.arg$1 = function;
        this.arg$2 = function2;
        this.arg$3 = binaryOperator;
    }

    private static BiConsumer get$Lambda(Function function, Function function2, BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$74(function, function2, binaryOperator);
    }

    public static BiConsumer lambdaFactory$(Function function, Function function2, BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$74(function, function2, binaryOperator);
    }

    @Override // java8.util.function.BiConsumer
    public void accept(Object obj, Object obj2) {
        // Only the map is cast, and it must be a Map; the element goes through as a plain Object.
        Collectors._lambda$toMap$111(this.arg$1, this.arg$2, this.arg$3, (Map) obj, obj2);
    }
}
