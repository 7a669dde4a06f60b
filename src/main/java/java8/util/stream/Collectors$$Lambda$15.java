/*
 * Supplier that captures three CharSequence values when it is created. On each get it passes them
 * unchanged to Collectors._lambda$joining$56 and returns that result. Each lambdaFactory$ call
 * builds a new instance because the captured values differ between uses.
 */
package java8.util.stream;

import java8.util.function.Supplier;

final class Collectors$$Lambda$15 implements Supplier {
    private final CharSequence arg$1;
    private final CharSequence arg$2;
    private final CharSequence arg$3;

    private Collectors$$Lambda$15(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3) {
        this.arg$1 = charSequence;
        this.arg$2 = charSequence2;
        this.arg$3 = charSequence3;
    }

    private static Supplier get$Lambda(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3) {
        return new Collectors$$Lambda$15(charSequence, charSequence2, charSequence3);
    }

    /**
     * Builds the same kind of instance as get$Lambda and keeps the arguments in the order given,
     * since get forwards arg$1, arg$2 and arg$3 positionally.
     */
    public static Supplier lambdaFactory$(CharSequence arg$1, CharSequence arg$2, CharSequence arg$3) {
        return new Collectors$$Lambda$15(arg$1, arg$2, arg$3);
    }

    @Override
    public Object get() {
        return Collectors._lambda$joining$56(arg$1, arg$2, arg$3);
    }
}
