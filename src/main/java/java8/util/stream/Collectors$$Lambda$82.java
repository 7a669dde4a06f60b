/*
 * BiConsumer that passes a LongSummaryStatistics and one element, together with a captured
 * ToLongFunction, to a static Collectors helper. The ToLongFunction is set once per instance, so
 * all elements given to one instance meet the same function.
 */
package java8.util.stream;

import java8.util.LongSummaryStatistics;
import java8.util.function.BiConsumer;
import java8.util.function.ToLongFunction;

final class Collectors$$Lambda$82 implements BiConsumer {
    private final ToLongFunction arg$1;

    private Collectors$$Lambda$82(ToLongFunction toLongFunction) {
        this.arg$1 = toLongFunction;
    }

    private static BiConsumer get$Lambda(ToLongFunction toLongFunction) {
        return new Collectors$$Lambda$82(toLongFunction);
    }

    public static BiConsumer lambdaFactory$(ToLongFunction toLongFunction) {
        return new Collectors$$Lambda$82(toLongFunction);
    }

    @Override // java8.util.function.BiConsumer
    public void accept(Object obj, Object obj2) {
        // A first argument that is not a LongSummaryStatistics throws ClassCastException here.
        Collectors._lambda$summarizingLong$115(this.arg$1, (LongSummaryStatistics) obj, obj2);
    }
}
