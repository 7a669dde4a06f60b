/*
 * Stateless Function that casts its argument to long[] and returns the result of
 * Collectors._lambda$averagingInt$78 on it, through one shared instance.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$40 implements Function {
    private static final Collectors$$Lambda$40 instance = new Collectors$$Lambda$40();

    private Collectors$$Lambda$40() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return Collectors._lambda$averagingInt$78((long[]) obj);
    }
}
