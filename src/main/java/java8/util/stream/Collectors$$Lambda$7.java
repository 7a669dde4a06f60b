/*
 * Stateless BinaryOperator on Lists. apply casts both arguments to List and returns a static
 * Collectors helper's result, and lambdaFactory$ returns the same shared instance every time.
 */
package java8.util.stream;

import java.util.List;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$7 implements BinaryOperator {
    private static final Collectors$$Lambda$7 instance = new Collectors$$Lambda$7();

    private Collectors$$Lambda$7() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override // java8.util.function.BiFunction
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$toList$53((List) obj, (List) obj2);
    }
}
