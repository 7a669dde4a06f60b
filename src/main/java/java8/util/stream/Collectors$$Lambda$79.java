/*
 * BiConsumer that passes an IntSummaryStatistics and one element, together with a captured
 * ToIntFunction, to a static Collectors helper. The ToIntFunction is fixed per instance, so every
 * element given to one instance is processed with the same function.
 */
package java8.util.stream;

import java8.util.IntSummaryStatistics;
import java8.util.function.BiConsumer;
import java8.util.function.ToIntFunction;

final class Collectors$$Lambda$79 implements BiConsumer {
    private final ToIntFunction arg$1;

    private Collectors$$Lambda$79(ToIntFunction toIntFunction) {
        this.arg$1 = toIntFunction;
    }

    private static BiConsumer get$Lambda(ToIntFunction toIntFunction) {
        return new Collectors$$Lambda$79(toIntFunction);
    }

    public static BiConsumer lambdaFactory$(ToIntFunction toIntFunction) {
        return new Collectors$$Lambda$79(toIntFunction);
    }

    @Override // java8.util.function.BiConsumer
    public void accept(Object obj, Object obj2) {
        Collectors._lambda$summarizingInt$113(this.arg$1, (IntSummaryStatistics) obj, obj2);
    }
}
