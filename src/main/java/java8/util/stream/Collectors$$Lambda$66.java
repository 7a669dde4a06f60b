/*
 * Has the same shape as the three-field ConcurrentMap BiConsumer beside it, but routes each accept
 * to a different static Collectors helper. It forwards a Function, a Supplier, a BiConsumer, the
 * ConcurrentMap and the element, in that order.
 */
package java8.util.stream;

import java.util.concurrent.ConcurrentMap;

import java8.util.function.BiConsumer;
import java8.util.function.Function;
import java8.util.function.Supplier;

final class Collectors$$Lambda$66 implements BiConsumer {
    private final Function arg$1;
    private final Supplier arg$2;
    private final BiConsumer arg$3;

    private Collectors$$Lambda$66(Function function, Supplier supplier, BiConsumer biConsumer) {
        this.arg$1 = function;
        this.arg$2 = supplier;
        this.arg$3 = biConsumer;
    }

    private static BiConsumer get$Lambda(Function function, Supplier supplier, BiConsumer biConsumer) {
        return new Collectors$$Lambda$66(function, supplier, biConsumer);
    }

    public static BiConsumer lambdaFactory$(Function function, Supplier supplier, BiConsumer biConsumer) {
        return new Collectors$$Lambda$66(function, supplier, biConsumer);
    }

    @Override // java8.util.function.BiConsumer
    public void accept(Object obj, Object obj2) {
        // The order of the arguments matters: the helper gets the three captured fields first,
        // then the cast map, then the uncast element.
        Collectors._lambda$groupingByConcurrent$104(this.arg$1, this.arg$2, this.arg$3, (ConcurrentMap) obj, obj2);
    }
}
