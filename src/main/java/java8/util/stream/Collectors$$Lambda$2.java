/*
 * BiConsumer that captures two Function values and forwards them to
 * Collectors._lambda$uniqKeysMapAccumulator$50, with the first argument cast to Map and the second
 * left as Object.
 */
package java8.util.stream;

import java.util.Map;

import java8.util.function.BiConsumer;
import java8.util.function.Function;

final class Collectors$$Lambda$2 implements BiConsumer {
    private final Function arg$1;
    private final Function arg$2;

    private Collectors$$Lambda$2(Function function, Function function2) {
        this.arg$1 = function;
        this.arg$2 = function2;
    }

    private static BiConsumer get$Lambda(Function function, Function function2) {
        return new Collectors$$Lambda$2(function, function2);
    }

    /**
     * Creates a fresh instance on each call because the captured functions vary by use, and stores
     * them in the order given.
     */
    public static BiConsumer lambdaFactory$(Function arg$1, Function arg$2) {
        return new Collectors$$Lambda$2(arg$1, arg$2);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        Collectors._lambda$uniqKeysMapAccumulator$50(arg$1, arg$2, (Map) obj, obj2);
    }
}
