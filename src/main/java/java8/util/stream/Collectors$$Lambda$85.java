package java8.util.stream;

import java8.util.DoubleSummaryStatistics;
import java8.util.function.BiConsumer;
import java8.util.function.ToDoubleFunction;

final class Collectors$$Lambda$85 implements BiConsumer {
    private final ToDoubleFunction arg$1;

    private Collectors$$Lambda$85(ToDoubleFunction toDoubleFunction) {
        this.arg$1 = toDoubleFunction;
    }

    private static BiConsumer get$Lambda(ToDoubleFunction toDoubleFunction) {
        return new Collectors$$Lambda$85(toDoubleFunction);
    }

    public static BiConsumer lambdaFactory$(ToDoubleFunction toDoubleFunction) {
        return new Collectors$$Lambda$85(toDoubleFunction);
    }

    @Override // java8.util.function.BiConsumer
    public void accept(Object obj, Object obj2) {
        // A first argument that is not a DoubleSummaryStatistics throws ClassCastException at this
        // cast.
        Collectors._lambda$summarizingDouble$117(this.arg$1, (DoubleSummaryStatistics) obj, obj2);
    }
}
