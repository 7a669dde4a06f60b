/*
 * Supplier bound to one Collector. Each get passes that Collector to a static Collectors helper
 * and returns the result, so every call on one instance uses the same Collector.
 */
package java8.util.stream;

import java8.util.function.Supplier;

final class Collectors$$Lambda$70 implements Supplier {
    private final Collector arg$1;

    private Collectors$$Lambda$70(Collector collector) {
        this.arg$1 = collector;
    }

    private static Supplier get$Lambda(Collector collector) {
        return new Collectors$$Lambda$70(collector);
    }

    public static Supplier lambdaFactory$(Collector collector) {
        return new Collectors$$Lambda$70(collector);
    }

    @Override // java8.util.function.Supplier
    public Object get() {
        return Collectors._lambda$partitioningBy$109(this.arg$1);
    }
}
