/*
 * BiConsumer that captures a BinaryOperator. On each accept it passes that operator, the first
 * argument cast to Object[] and the second argument uncast to Collectors._lambda$reducing$87.
 */
package java8.util.stream;

import java8.util.function.BiConsumer;
import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$49 implements BiConsumer {
    private final BinaryOperator arg$1;

    private Collectors$$Lambda$49(BinaryOperator binaryOperator) {
        this.arg$1 = binaryOperator;
    }

    private static BiConsumer get$Lambda(BinaryOperator binaryOperator) {
        return new Collectors$$Lambda$49(binaryOperator);
    }

    public static BiConsumer lambdaFactory$(BinaryOperator arg$1) {
        return new Collectors$$Lambda$49(arg$1);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The container must be an Object[]; an array of a primitive type fails this cast with
        // ClassCastException.
        Collectors._lambda$reducing$87(arg$1, (Object[]) obj, obj2);
    }
}
