/*
 * BiConsumer that captures a Function and a BiConsumer and forwards them, followed by both accept
 * arguments uncast, to Collectors._lambda$flatMapping$61.
 */
package java8.util.stream;

import java8.util.function.BiConsumer;
import java8.util.function.Function;

final class Collectors$$Lambda$22 implements BiConsumer {
    private final Function arg$1;
    private final BiConsumer arg$2;

    /**
     * Field order follows parameter order, Function before BiConsumer, which is the reverse of the
     * capture order in Collectors$$Lambda$21.
     */
    private Collectors$$Lambda$22(Function function, BiConsumer biConsumer) {
        this.arg$1 = function;
        this.arg$2 = biConsumer;
    }

    private static BiConsumer get$Lambda(Function function, BiConsumer biConsumer) {
        return new Collectors$$Lambda$22(function, biConsumer);
    }

    public static BiConsumer lambdaFactory$(Function arg$1, BiConsumer arg$2) {
        return new Collectors$$Lambda$22(arg$1, arg$2);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        Collectors._lambda$flatMapping$61(arg$1, arg$2, obj, obj2);
    }
}
