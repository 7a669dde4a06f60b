/*
 * Stateless Function that casts its argument to Object[] and returns the result of
 * Collectors._lambda$reducing$89 on it, through one shared instance.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$51 implements Function {
    private static final Collectors$$Lambda$51 instance = new Collectors$$Lambda$51();

    private Collectors$$Lambda$51() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return Collectors._lambda$reducing$89((Object[]) obj);
    }
}
