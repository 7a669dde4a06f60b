/*
 * Stateless Function that casts its argument to long[] and returns the result of
 * Collectors._lambda$averagingLong$82 on it, through one shared instance.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$44 implements Function {
    private static final Collectors$$Lambda$44 instance = new Collectors$$Lambda$44();

    private Collectors$$Lambda$44() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return Collectors._lambda$averagingLong$82((long[]) obj);
    }
}
