/*
 * Stateless Function that casts its argument to int[] and returns the result of
 * Collectors._lambda$summingInt$66 on it, through one shared instance.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$28 implements Function {
    private static final Collectors$$Lambda$28 instance = new Collectors$$Lambda$28();

    private Collectors$$Lambda$28() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return Collectors._lambda$summingInt$66((int[]) obj);
    }
}
