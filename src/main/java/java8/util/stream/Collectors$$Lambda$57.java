/*
 * BiConsumer that holds a BinaryOperator and a Function. On each accept it forwards both to a
 * static Collectors helper, together with the two incoming arguments. The first argument must be
 * an Object array, while the second is passed on uncast.
 */
package java8.util.stream;

import java8.util.function.BiConsumer;
import java8.util.function.BinaryOperator;
import java8.util.function.Function;

final class Collectors$$Lambda$57 implements BiConsumer {
    private final BinaryOperator arg$1;
    private final Function arg$2;

    private Collectors$$Lambda$57(BinaryOperator binaryOperator, Function function) {
        this.arg$1 = binaryOperator;
        this.arg$2 = function;
    }

    private static BiConsumer get$Lambda(BinaryOperator binaryOperator, Function function) {
        return new Collectors$$Lambda$57(binaryOperator, function);
    }

    public static BiConsumer lambdaFactory$(BinaryOperator binaryOperator, Function function) {
        return new Collectors$$Lambda$57(binaryOperator, function);
    }

    @Override // java8.util.function.BiConsumer
    public void accept(Object obj, Object obj2) {
        // The helper receives the operator and the function first, in field order, then the cast
        // array, then the element; a non-array first argument throws ClassCastException here.
        Collectors._lambda$reducing$94(this.arg$1, this.arg$2, (Object[]) obj, obj2);
    }
}
