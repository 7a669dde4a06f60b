package java8.util.stream;

import java8.util.function.BiConsumer;
import java8.util.function.ToDoubleFunction;

final class Collectors$$Lambda$34 implements BiConsumer {
    /**
     * Set once in the constructor, so each lambdaFactory$ call yields a new instance with its own
     * function.
     */
    private final ToDoubleFunction arg$1;

    private Collectors$$Lambda$34(ToDoubleFunction toDoubleFunction) {
        this.arg$1 = toDoubleFunction;
    }

    private static BiConsumer get$Lambda(ToDoubleFunction toDoubleFunction) {
        return new Collectors$$Lambda$34(toDoubleFunction);
    }

    public static BiConsumer lambdaFactory$(ToDoubleFunction arg$1) {
        return new Collectors$$Lambda$34(arg$1);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        Collectors._lambda$summingDouble$72(arg$1, (double[]) obj, obj2);
    }
}
