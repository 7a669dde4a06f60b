/*
 * Stateless BinaryOperator on DoubleSummaryStatistics. apply casts both operands and returns what
 * a static Collectors helper produces from them, and lambdaFactory$ always returns the one shared
 * instance.
 */
package java8.util.stream;

import java8.util.DoubleSummaryStatistics;
import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$86 implements BinaryOperator {
    private static final Collectors$$Lambda$86 instance = new Collectors$$Lambda$86();

    private Collectors$$Lambda$86() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override // java8.util.function.BiFunction
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$summarizingDouble$118((DoubleSummaryStatistics) obj, (DoubleSummaryStatistics) obj2);
    }
}
