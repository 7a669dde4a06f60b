/*
 * Function from a Collectors.Partition to a result, which a static Collectors helper computes from
 * the partition and a captured Collector. The cast rejects any other argument type with
 * ClassCastException.
 */
package java8.util.stream;

import java8.util.function.Function;

final class Collectors$$Lambda$71 implements Function {
    private final Collector arg$1;

    private Collectors$$Lambda$71(Collector collector) {
        this.arg$1 = collector;
    }

    private static Function get$Lambda(Collector collector) {
        return new Collectors$$Lambda$71(collector);
    }

    public static Function lambdaFactory$(Collector collector) {
        return new Collectors$$Lambda$71(collector);
    }

    @Override // java8.util.function.Function
    public Object apply(Object obj) {
        return Collectors._lambda$partitioningBy$110(this.arg$1, (Collectors.Partition) obj);
    }
}
