/*
 * BiConsumer that captures a ToIntFunction and forwards it to Collectors._lambda$averagingInt$76,
 * with the first argument cast to long[] and the second left uncast.
 */
package java8.util.stream;

import java8.util.function.BiConsumer;
import java8.util.function.ToIntFunction;

final class Collectors$$Lambda$38 implements BiConsumer {
    private final ToIntFunction arg$1;

    private Collectors$$Lambda$38(ToIntFunction toIntFunction) {
        this.arg$1 = toIntFunction;
    }

    private static BiConsumer get$Lambda(ToIntFunction toIntFunction) {
        return new Collectors$$Lambda$38(toIntFunction);
    }

    public static BiConsumer lambdaFactory$(ToIntFunction arg$1) {
        return new Collectors$$Lambda$38(arg$1);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The container here is a long[], not int[], so the int[] container used with
        // Collectors$$Lambda$26 would fail this cast.
        Collectors._lambda$averagingInt$76(arg$1, (long[]) obj, obj2);
    }
}
