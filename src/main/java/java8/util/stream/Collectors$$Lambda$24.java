/*
 * Stateless BinaryOperator that casts both operands to Long and returns the result of Longs.sum on
 * them, using one shared instance.
 */
package java8.util.stream;

import java8.lang.Longs;
import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$24 implements BinaryOperator {
    private static final Collectors$$Lambda$24 instance = new Collectors$$Lambda$24();

    private Collectors$$Lambda$24() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // A non-Long operand fails this cast with ClassCastException.
        return Longs.sum((Long) obj, (Long) obj2);
    }
}
