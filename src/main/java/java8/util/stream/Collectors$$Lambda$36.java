/*
 * Stateless Function that casts its argument to double[] and returns the result of
 * Collectors._lambda$summingDouble$74 on it, through one shared instance.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$36 implements Function {
    private static final Collectors$$Lambda$36 instance = new Collectors$$Lambda$36();

    private Collectors$$Lambda$36() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return Collectors._lambda$summingDouble$74((double[]) obj);
    }
}
