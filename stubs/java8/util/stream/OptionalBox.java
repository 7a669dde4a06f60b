// Stand-in for streamsupport's java8.util.stream.Collectors internals: only the members that the
// Collectors$$Lambda$N classes of this project call, written from those callers.
// OptionalBox is the container of reducing(op): it holds the running value and whether any
// element has been seen yet.
package java8.util.stream;

import java8.util.function.BinaryOperator;
import java8.util.function.Consumer;

final class OptionalBox implements Consumer {
    private final BinaryOperator op;
    Object value;
    boolean present;

    OptionalBox(BinaryOperator op) {
        this.op = op;
    }

    @Override
    public void accept(Object t) {
        if (present) {
            value = op.apply(value, t);
        } else {
            value = t;
            present = true;
        }
    }
}
