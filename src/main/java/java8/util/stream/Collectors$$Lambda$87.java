/*
 * BiFunction that carries one captured Function. apply passes that Function and both arguments,
 * uncast and in order, to a static Collectors helper and returns its result. Each factory call
 * builds a separate instance.
 */
package java8.util.stream;

import java8.util.function.BiFunction;
import java8.util.function.Function;

final class Collectors$$Lambda$87 implements BiFunction {
    private final Function arg$1;

    private Collectors$$Lambda$87(Function function) {
        this.arg$1 = function;
    }

    private static BiFunction get$Lambda(Function function) {
        return new Collectors$$Lambda$87(function);
    }

    public static BiFunction lambdaFactory$(Function function) {
        return new Collectors$$Lambda$87(function);
    }

    @Override // java8.util.function.BiFunction
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$null$105(this.arg$1, obj, obj2);
    }
}
