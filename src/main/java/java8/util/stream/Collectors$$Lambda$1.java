/*
 * Wraps Collectors._lambda$uniqKeysMapMerger$49 as a stateless BinaryOperator, casting both
 * operands to Map before delegating and returning that method's result.
 */
package java8.util.stream;

import java.util.Map;

import java8.util.function.BinaryOperator;

final class Collectors$$Lambda$1 implements BinaryOperator {
    /**
     * One shared instance is enough because nothing is captured, so lambdaFactory$ returns it on
     * every call.
     */
    private static final Collectors$$Lambda$1 instance = new Collectors$$Lambda$1();

    private Collectors$$Lambda$1() {
    }

    public static BinaryOperator lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Collectors._lambda$uniqKeysMapMerger$49((Map) obj, (Map) obj2);
    }
}
