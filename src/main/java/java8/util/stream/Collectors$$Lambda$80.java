/*
 * Stateless BinaryOperator on IntSummaryStatistics. Both operands are cast and passed to a static
 * Collectors helper, whose return value is the result, and lambdaFactory$ always returns the one
 * shared instance.
 */
package java8.util.stream;

import java8.util.IntSummaryStatistics;
import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$80 implements BinaryOperator {
    private static final Collectors$$Lambda$80 instance = new Collectors$$Lambda$80();

    private Collectors$$Lambda$80() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override // java8.util.function.BiFunction
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$summarizingInt$114((IntSummaryStatistics) obj, (IntSummaryStatistics) obj2);
    }
}
