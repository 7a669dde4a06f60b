/*
 * Consumer that stores a BiConsumer and one object. On each accept it passes both, followed by the
 * incoming value, to a static Collectors helper. The stored object stays the same for every call
 * on one instance, and only the third argument changes.
 */
package java8.util.stream;

import java8.util.function.BiConsumer;
import java8.util.function.Consumer;

final class Collectors$$Lambda$92 implements Consumer {
    private final BiConsumer arg$1;
    private final Object arg$2;

    private Collectors$$Lambda$92(BiConsumer biConsumer, Object obj) {
        this.arg$1 = biConsumer;
        this.arg$2 = obj;
    }

    private static Consumer get$Lambda(BiConsumer biConsumer, Object obj) {
        return new Collectors$$Lambda$92(biConsumer, obj);
    }

    public static Consumer lambdaFactory$(BiConsumer biConsumer, Object obj) {
        return new Collectors$$Lambda$92(biConsumer, obj);
    }

    @Override // java8.util.function.Consumer
    public void accept(Object obj) {
        Collectors._lambda$null$60(this.arg$1, this.arg$2, obj);
    }
}
