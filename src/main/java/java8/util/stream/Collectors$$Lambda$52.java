/*
 * Wraps one captured object as a Supplier whose get passes that object to a static Collectors
 * helper and returns whatever the helper returns.
 */
package java8.util.stream;

import java8.util.function.Supplier;

final class Collectors$$Lambda$52 implements Supplier {
    private final Object arg$1;

    private Collectors$$Lambda$52(Object obj) {
        this.arg$1 = obj;
    }

    private static Supplier get$Lambda(Object obj) {
        return new Collectors$$Lambda$52(obj);
    }

    /**
     * Builds a new instance on every call, so each returned Supplier holds its own captured
     * object.
     */
    public static Supplier lambdaFactory$(Object obj) {
        return new Collectors$$Lambda$52(obj);
    }

    @Override // java8.util.function.Supplier
    public Object get() {
        return Collectors._lambda$boxSupplier$90(this.arg$1);
    }
}
