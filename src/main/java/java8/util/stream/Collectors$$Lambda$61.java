/*
 * BiConsumer that passes a Map and one element to a static Collectors helper, along with three
 * captured collaborators: a Function, a Supplier and a BiConsumer. accept does nothing else, so
 * any change to the map comes from that helper and the objects it is given. Between calls the
 * instance keeps nothing beyond those three fields.
 */
package java8.util.stream;

import java.util.Map;

import java8.util.function.BiConsumer;
import java8.util.function.Function;
import java8.util.function.Supplier;

final class Collectors$$Lambda$61 implements BiConsumer {
    private final Function arg$1;
    private final Supplier arg$2;
    private final BiConsumer arg$3;

    private Collectors$$Lambda$61(Function function, Supplier supplier, BiConsumer biConsumer) {
        this.arg$1 = function;
        this.arg$2 = supplier;
        this.arg$3 = biConsumer;
    }

    private static BiConsumer get$Lambda(Function function, Supplier supplier, BiConsumer biConsumer) {
        return new Collectors$$Lambda$61(function, supplier, biConsumer);
    }

    public static BiConsumer lambdaFactory$(Function function, Supplier supplier, BiConsumer biConsumer) {
        return new Collectors$$Lambda$61(function, supplier, biConsumer);
    }

    @Override // java8.util.function.BiConsumer
    public void accept(Object obj, Object obj2) {
        // The three fields go first, in declaration order, then the map, which must be a Map or
        // the cast throws, and then the element, which is passed through uncast.
        Collectors._lambda$groupingBy$98(this.arg$1, this.arg$2, this.arg$3, (Map) obj, obj2);
    }
}
