/*
 * BiConsumer that captures a ToIntFunction. On each accept it passes that function, the first
 * argument cast to int[] and the second argument uncast to Collectors._lambda$summingInt$64.
 */
package java8.util.stream;

import java8.util.function.BiConsumer;
import java8.util.function.ToIntFunction;

final class Collectors$$Lambda$26 implements BiConsumer {
    private final ToIntFunction arg$1;

    private Collectors$$Lambda$26(ToIntFunction toIntFunction) {
        this.arg$1 = toIntFunction;
    }

    private static BiConsumer get$Lambda(ToIntFunction toIntFunction) {
        return new Collectors$$Lambda$26(toIntFunction);
    }

    public static BiConsumer lambdaFactory$(ToIntFunction arg$1) {
        return new Collectors$$Lambda$26(arg$1);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The container must be an int[]; any other type fails here with ClassCastException.
        Collectors._lambda$summingInt$64(arg$1, (int[]) obj, obj2);
    }
}
