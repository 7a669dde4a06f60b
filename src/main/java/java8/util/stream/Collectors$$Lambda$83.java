/*
 * Stateless BinaryOperator on LongSummaryStatistics. apply casts both operands and returns what a
 * static Collectors helper produces from them, and lambdaFactory$ always hands out the single
 * shared instance.
 */
package java8.util.stream;

import java8.util.LongSummaryStatistics;
import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$83 implements BinaryOperator {
    private static final Collectors$$Lambda$83 instance = new Collectors$$Lambda$83();

    private Collectors$$Lambda$83() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override // java8.util.function.BiFunction
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$summarizingLong$116((LongSummaryStatistics) obj, (LongSummaryStatistics) obj2);
    }
}
