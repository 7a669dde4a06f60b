/*
 * Function bound to a single Supplier. apply forwards the Supplier and the incoming object,
 * without a cast, to a static Collectors helper and returns the result. Each factory call returns
 * a fresh instance.
 */
package java8.util.stream;

import java8.util.function.Function;
import java8.util.function.Supplier;

final class Collectors$$Lambda$91 implements Function {
    private final Supplier arg$1;

    private Collectors$$Lambda$91(Supplier supplier) {
        this.arg$1 = supplier;
    }

    private static Function get$Lambda(Supplier supplier) {
        return new Collectors$$Lambda$91(supplier);
    }

    public static Function lambdaFactory$(Supplier supplier) {
        return new Collectors$$Lambda$91(supplier);
    }

    @Override // java8.util.function.Function
    public Object apply(Object obj) {
        return Collectors._lambda$null$97(this.arg$1, obj);
    }
}
