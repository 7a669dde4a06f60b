/*
 * Function that takes a ConcurrentMap. apply casts its argument and gives it, together with one
 * captured Function, to a static Collectors helper, returning the helper's result unchanged. Any
 * input that is not a ConcurrentMap throws ClassCastException at the cast.
 */
package java8.util.stream;

import java.util.concurrent.ConcurrentMap;

import java8.util.function.Function;

final class Collectors$$Lambda$67 implements Function {
    private final Function arg$1;

    private Collectors$$Lambda$67(Function function) {
        this.arg$1 = function;
    }

    private static Function get$Lambda(Function function) {
        return new Collectors$$Lambda$67(function);
    }

    public static Function lambdaFactory$(Function function) {
        return new Collectors$$Lambda$67(function);
    }

    @Override // java8.util.function.Function
    public Object apply(Object obj) {
        return Collectors._lambda$groupingByConcurrent$106(this.arg$1, (ConcurrentMap) obj);
    }
}
