/*
 * Stateless Function that casts its argument to double[] and returns the result of
 * Collectors._lambda$averagingDouble$86 on it, through one shared instance.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$48 implements Function {
    private static final Collectors$$Lambda$48 instance = new Collectors$$Lambda$48();

    private Collectors$$Lambda$48() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return Collectors._lambda$averagingDouble$86((double[]) obj);
    }
}
