/*
 * Stateless Function that casts its single argument to OptionalBox and returns a static Collectors
 * helper's result for it. lambdaFactory$ always returns the same shared instance.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$56 implements Function {
    private static final Collectors$$Lambda$56 instance = new Collectors$$Lambda$56();

    private Collectors$$Lambda$56() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override // java8.util.function.Function
    public Object apply(Object obj) {
        return Collectors._lambda$reducing$93((OptionalBox) obj);
    }
}
