/*
 * Wraps Collectors._lambda$toSet$54 as a stateless BinaryOperator over two Set operands, reached
 * through the one shared instance that lambdaFactory$ returns.
 */
package java8.util.stream;

import java.util.Set;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$10 implements BinaryOperator {
    private static final Collectors$$Lambda$10 instance = new Collectors$$Lambda$10();

    private Collectors$$Lambda$10() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // An operand that is not a Set fails here with ClassCastException before the delegate
        // runs.
        return Collectors._lambda$toSet$54((Set) obj, (Set) obj2);
    }
}
