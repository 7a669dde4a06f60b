/*
 * Stateless BinaryOperator that casts both operands to OptionalBox and returns what a static
 * Collectors helper makes of the pair.
 */
package java8.util.stream;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$55 implements BinaryOperator {
    private static final Collectors$$Lambda$55 instance = new Collectors$$Lambda$55();

    private Collectors$$Lambda$55() {
    }

    /**
     * Because the class holds no state, this always returns the one shared instance.
     */
    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override // java8.util.function.BiFunction
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$reducing$92((OptionalBox) obj, (OptionalBox) obj2);
    }
}
