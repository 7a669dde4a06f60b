/*
 * Stateless Function that forwards its single argument uncast to Collectors._lambda$counting$62,
 * through the one shared instance that lambdaFactory$ returns.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$23 implements Function {
    private static final Collectors$$Lambda$23 instance = new Collectors$$Lambda$23();

    private Collectors$$Lambda$23() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return Collectors._lambda$counting$62(obj);
    }
}
