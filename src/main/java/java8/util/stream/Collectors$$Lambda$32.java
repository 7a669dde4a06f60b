/*
 * Stateless Function that casts its argument to long[] and returns the result of
 * Collectors._lambda$summingLong$70 on it, through one shared instance.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$32 implements Function {
    private static final Collectors$$Lambda$32 instance = new Collectors$$Lambda$32();

    private Collectors$$Lambda$32() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return Collectors._lambda$summingLong$70((long[]) obj);
    }
}
