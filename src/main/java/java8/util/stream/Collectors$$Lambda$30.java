/*
 * BiConsumer that captures a ToLongFunction. On each accept it forwards that function, the first
 * argument cast to long[] and the second argument uncast to Collectors._lambda$summingLong$68.
 */
package java8.util.stream;

import java8.util.function.BiConsumer;
import java8.util.function.ToLongFunction;

final class Collectors$$Lambda$30 implements BiConsumer {
    private final ToLongFunction arg$1;

    private Collectors$$Lambda$30(ToLongFunction toLongFunction) {
        this.arg$1 = toLongFunction;
    }

    private static BiConsumer get$Lambda(ToLongFunction toLongFunction) {
        return new Collectors$$Lambda$30(toLongFunction);
    }

    public static BiConsumer lambdaFactory$(ToLongFunction arg$1) {
        return new Collectors$$Lambda$30(arg$1);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // A container of another array type, such as int[], fails this cast with
        // ClassCastException.
        Collectors._lambda$summingLong$68(arg$1, (long[]) obj, obj2);
    }
}
