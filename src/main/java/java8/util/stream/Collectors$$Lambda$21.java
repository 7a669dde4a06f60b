/*
 * BiConsumer that captures a BiConsumer and a Function. On each accept it forwards both captured
 * values and both uncast arguments to Collectors._lambda$mapping$59.
 */
package java8.util.stream;

import java8.util.function.BiConsumer;
import java8.util.function.Function;

final class Collectors$$Lambda$21 implements BiConsumer {
    private final BiConsumer arg$1;
    private final Function arg$2;

    private Collectors$$Lambda$21(BiConsumer biConsumer, Function function) {
        this.arg$1 = biConsumer;
        this.arg$2 = function;
    }

    private static BiConsumer get$Lambda(BiConsumer biConsumer, Function function) {
        return new Collectors$$Lambda$21(biConsumer, function);
    }

    public static BiConsumer lambdaFactory$(BiConsumer arg$1, Function arg$2) {
        return new Collectors$$Lambda$21(arg$1, arg$2);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The captured values go first, BiConsumer and then Function, matching the constructor,
        // and the two accepted arguments follow unchanged.
        Collectors._lambda$mapping$59(arg$1, arg$2, obj, obj2);
    }
}
