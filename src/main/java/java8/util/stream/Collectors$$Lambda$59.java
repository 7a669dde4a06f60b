/*
 * Stateless Function that casts its argument to an Object array and returns a static Collectors
 * helper's result for it. Every lambdaFactory$ call returns the same shared instance.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$59 implements Function {
    private static final Collectors$$Lambda$59 instance = new Collectors$$Lambda$59();

    private Collectors$$Lambda$59() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override // java8.util.function.Function
    public Object apply(Object obj) {
        return Collectors._lambda$reducing$96((Object[]) obj);
    }
}
