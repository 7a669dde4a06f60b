/*
 * Function that turns a Map into a result by passing it, with one captured Function, to a static
 * Collectors helper. The argument must be a Map, otherwise the cast throws ClassCastException.
 */
package java8.util.stream;

import java.util.Map;

import java8.util.function.Function;

final class Collectors$$Lambda$62 implements Function {
    private final Function arg$1;

    private Collectors$$Lambda$62(Function function) {
        this.arg$1 = function;
    }

    private static Function get$Lambda(Function function) {
        return new Collectors$$Lambda$62(function);
    }

    public static Function lambdaFactory$(Function function) {
        return new Collectors$$Lambda$62(function);
    }

    @Override // java8.util.function.Function
    public Object apply(Object obj) {
        return Collectors._lambda$groupingBy$100(this.arg$1, (Map) obj);
    }
}
