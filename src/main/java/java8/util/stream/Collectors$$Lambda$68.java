/*
 * BiConsumer over Collectors.Partition. Each accept hands a captured BiConsumer, a captured
 * Predicate, the partition and the incoming element to a static Collectors helper. The Predicate
 * and the BiConsumer are fixed at construction, so every element passed to one instance is handled
 * with the same pair.
 */
package java8.util.stream;

import java8.util.function.BiConsumer;
import java8.util.function.Predicate;

final class Collectors$$Lambda$68 implements BiConsumer {
    private final BiConsumer arg$1;
    private final Predicate arg$2;

    private Collectors$$Lambda$68(BiConsumer biConsumer, Predicate predicate) {
        this.arg$1 = biConsumer;
        this.arg$2 = predicate;
    }

    private static BiConsumer get$Lambda(BiConsumer biConsumer, Predicate predicate) {
        return new Collectors$$Lambda$68(biConsumer, predicate);
    }

    public static BiConsumer lambdaFactory$(BiConsumer biConsumer, Predicate predicate) {
        return new Collectors$$Lambda$68(biConsumer, predicate);
    }

    @Override // java8.util.function.BiConsumer
    public void accept(Object obj, Object obj2) {
        Collectors._lambda$partitioningBy$107(this.arg$1, this.arg$2, (Collectors.Partition) obj, obj2);
    }
}
