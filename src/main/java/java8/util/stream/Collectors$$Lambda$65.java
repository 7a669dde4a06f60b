/*
 * BiConsumer that passes a ConcurrentMap and one element, after three captured collaborators (a
 * Function, a Supplier and a BiConsumer), to a static Collectors helper. accept adds no logic of
 * its own, so how the map is read or changed is set entirely by that helper and the captured
 * objects.
 */
package java8.util.stream;

import java.util.concurrent.ConcurrentMap;

import java8.util.function.BiConsumer;
import java8.util.function.Function;
import java8.util.function.Supplier;

final class Collectors$$Lambda$65 implements BiConsumer {
    private final Function arg$1;
    private final Supplier arg$2;
    private final BiConsumer arg$3;

    private Collectors$$Lambda$65(Function function, Supplier supplier, BiConsumer biConsumer) {
        this.arg$1 = function;
        this.arg$2 = supplier;
        this.arg$3 = biConsumer;
    }

    private static BiConsumer get$Lambda(Function function, Supplier supplier, BiConsumer biConsumer) {
        return new Collectors$$Lambda$65(function, supplier, biConsumer);
    }

    public static BiConsumer lambdaFactory$(Function function, Supplier supplier, BiConsumer biConsumer) {
        return new Collectors$$Lambda$65(function, supplier, biConsumer);
    }

    @Override // java8.util.function.BiConsumer
    public void accept(Object obj, Object obj2) {
        // A Map that is not a ConcurrentMap is rejected here by the cast with ClassCastException;
        // the element itself is not cast.
        Collectors._lambda$groupingByConcurrent$102(this.arg$1, this.arg$2, this.arg$3, (ConcurrentMap) obj, obj2);
    }
}
