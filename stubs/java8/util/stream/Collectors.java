// Stand-in for streamsupport's java8.util.stream.Collectors internals: only the members that the
// Collectors$$Lambda$N classes of this project call, written from those callers.
package java8.util.stream;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import java8.util.DoubleSummaryStatistics;
import java8.util.IntSummaryStatistics;
import java8.util.LongSummaryStatistics;
import java8.util.Maps;
import java8.util.Objects;
import java8.util.Optional;
import java8.util.StringJoiner;
import java8.util.concurrent.ConcurrentMaps;
import java8.util.function.BiConsumer;
import java8.util.function.BinaryOperator;
import java8.util.function.Function;
import java8.util.function.Predicate;
import java8.util.function.Supplier;
import java8.util.function.ToDoubleFunction;
import java8.util.function.ToIntFunction;
import java8.util.function.ToLongFunction;

/**
 * Declared package-private here, whereas streamsupport's Collectors is a public class with public
 * factories such as toList. This one has only static helpers, so code outside java8.util.stream
 * cannot call it the way it calls the library class.
 */
final class Collectors {

    // Shared by the unique-key map accumulator and merger.
    static IllegalStateException duplicateKeyException(Object k, Object u, Object v) {
        return new IllegalStateException("Duplicate key " + k + " (attempted merging values " + u + " and " + v + ")");
    }

    static Map _lambda$uniqKeysMapMerger$49(Map m1, Map m2) {
        for (Object o : m2.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            Object k = e.getKey();
            Object v = Objects.requireNonNull(e.getValue());
            Object u = Maps.putIfAbsent(m1, k, v);
            if (u != null) {
                throw duplicateKeyException(k, u, v);
            }
        }
        return m1;
    }

    static void _lambda$uniqKeysMapAccumulator$50(Function keyMapper, Function valueMapper, Map map, Object element) {
        Object k = keyMapper.apply(element);
        Object v = Objects.requireNonNull(valueMapper.apply(element));
        Object u = Maps.putIfAbsent(map, k, v);
        if (u != null) {
            throw duplicateKeyException(k, u, v);
        }
    }

    static Collection _lambda$toCollection$52(Collection r1, Collection r2) {
        r1.addAll(r2);
        return r1;
    }

    static List _lambda$toList$53(List left, List right) {
        left.addAll(right);
        return left;
    }

    static Set _lambda$toSet$54(Set left, Set right) {
        left.addAll(right);
        return left;
    }

    static StringBuilder _lambda$joining$55(StringBuilder r1, StringBuilder r2) {
        r1.append(r2);
        return r1;
    }

    static StringJoiner _lambda$joining$56(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delimiter, prefix, suffix);
    }

    static Map _lambda$mapMerger$57(BinaryOperator mergeFunction, Map m1, Map m2) {
        for (Object o : m2.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            Maps.merge(m1, e.getKey(), e.getValue(), mergeFunction);
        }
        return m1;
    }

    static ConcurrentMap _lambda$mapMergerConcurrent$58(BinaryOperator mergeFunction, ConcurrentMap m1, ConcurrentMap m2) {
        for (Object o : m2.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            ConcurrentMaps.merge(m1, e.getKey(), e.getValue(), mergeFunction);
        }
        return m1;
    }

    static void _lambda$mapping$59(BiConsumer downstreamAccumulator, Function mapper, Object r, Object t) {
        downstreamAccumulator.accept(r, mapper.apply(t));
    }

    // flatMapping: feeds each element of the mapped stream into the downstream container.
    static void _lambda$null$60(BiConsumer downstreamAccumulator, Object r, Object u) {
        downstreamAccumulator.accept(r, u);
    }

    static void _lambda$flatMapping$61(Function mapper, BiConsumer downstreamAccumulator, Object r, Object t) {
        Stream<?> result = (Stream<?>) mapper.apply(t);
        if (result != null) {
            try {
                result.sequential().forEach(Collectors$$Lambda$92.lambdaFactory$(downstreamAccumulator, r));
            } finally {
                result.close();
            }
        }
    }

    static Long _lambda$counting$62(Object e) {
        return 1L;
    }

    static int[] _lambda$summingInt$63() {
        return new int[1];
    }

    static void _lambda$summingInt$64(ToIntFunction mapper, int[] a, Object t) {
        a[0] += mapper.applyAsInt(t);
    }

    static int[] _lambda$summingInt$65(int[] a, int[] b) {
        a[0] += b[0];
        return a;
    }

    static Integer _lambda$summingInt$66(int[] a) {
        return a[0];
    }

    static long[] _lambda$summingLong$67() {
        return new long[1];
    }

    static void _lambda$summingLong$68(ToLongFunction mapper, long[] a, Object t) {
        a[0] += mapper.applyAsLong(t);
    }

    static long[] _lambda$summingLong$69(long[] a, long[] b) {
        a[0] += b[0];
        return a;
    }

    static Long _lambda$summingLong$70(long[] a) {
        return a[0];
    }

    // Kahan summation shared by summingDouble and averagingDouble: a[0] sum, a[1] compensation,
    // last slot the simple sum (used when the compensated sum turns NaN on infinite input).
    static double[] sumWithCompensation(double[] a, double value) {
        double tmp = value - a[1];
        double sum = a[0];
        double velvel = sum + tmp;
        a[1] = (velvel - sum) - tmp;
        a[0] = velvel;
        return a;
    }

    static double computeFinalSum(double[] a) {
        double tmp = a[0] - a[1];
        double simpleSum = a[a.length - 1];
        return Double.isNaN(tmp) && Double.isInfinite(simpleSum) ? simpleSum : tmp;
    }

    // summingDouble container: {sum, compensation, simple sum}.
    static double[] _lambda$summingDouble$71() {
        return new double[3];
    }

    static void _lambda$summingDouble$72(ToDoubleFunction mapper, double[] a, Object t) {
        double val = mapper.applyAsDouble(t);
        sumWithCompensation(a, val);
        a[2] += val;
    }

    static double[] _lambda$summingDouble$73(double[] a, double[] b) {
        sumWithCompensation(a, b[0]);
        sumWithCompensation(a, -b[1]);
        a[2] += b[2];
        return a;
    }

    static Double _lambda$summingDouble$74(double[] a) {
        return computeFinalSum(a);
    }

    // averagingInt / averagingLong container: {sum, count}.
    static long[] _lambda$averagingInt$75() {
        return new long[2];
    }

    static void _lambda$averagingInt$76(ToIntFunction mapper, long[] a, Object t) {
        a[0] += mapper.applyAsInt(t);
        a[1]++;
    }

    static long[] _lambda$averagingInt$77(long[] a, long[] b) {
        a[0] += b[0];
        a[1] += b[1];
        return a;
    }

    static Double _lambda$averagingInt$78(long[] a) {
        return a[1] == 0 ? 0.0d : (double) a[0] / a[1];
    }

    static long[] _lambda$averagingLong$79() {
        return _lambda$averagingInt$75();
    }

    static void _lambda$averagingLong$80(ToLongFunction mapper, long[] a, Object t) {
        a[0] += mapper.applyAsLong(t);
        a[1]++;
    }

    static long[] _lambda$averagingLong$81(long[] a, long[] b) {
        return _lambda$averagingInt$77(a, b);
    }

    static Double _lambda$averagingLong$82(long[] a) {
        return _lambda$averagingInt$78(a);
    }

    // averagingDouble container: {sum, compensation, count, simple sum}.
    static double[] _lambda$averagingDouble$83() {
        return new double[4];
    }

    static void _lambda$averagingDouble$84(ToDoubleFunction mapper, double[] a, Object t) {
        double val = mapper.applyAsDouble(t);
        sumWithCompensation(a, val);
        a[2]++;
        a[3] += val;
    }

    static double[] _lambda$averagingDouble$85(double[] a, double[] b) {
        sumWithCompensation(a, b[0]);
        sumWithCompensation(a, -b[1]);
        a[2] += b[2];
        a[3] += b[3];
        return a;
    }

    static Double _lambda$averagingDouble$86(double[] a) {
        return a[2] == 0 ? 0.0d : computeFinalSum(a) / a[2];
    }

    // reducing(identity, op): the container is a one-element box.
    static void _lambda$reducing$87(BinaryOperator op, Object[] a, Object t) {
        a[0] = op.apply(a[0], t);
    }

    static Object[] _lambda$reducing$88(BinaryOperator op, Object[] a, Object[] b) {
        a[0] = op.apply(a[0], b[0]);
        return a;
    }

    static Object _lambda$reducing$89(Object[] a) {
        return a[0];
    }

    static Object[] _lambda$boxSupplier$90(Object identity) {
        return new Object[] { identity };
    }

    // reducing(op): the container is an OptionalBox.
    static OptionalBox _lambda$reducing$91(BinaryOperator op) {
        return new OptionalBox(op);
    }

    static OptionalBox _lambda$reducing$92(OptionalBox a, OptionalBox b) {
        if (b.present) {
            a.accept(b.value);
        }
        return a;
    }

    static Optional _lambda$reducing$93(OptionalBox a) {
        return Optional.ofNullable(a.value);
    }

    // reducing(identity, mapper, op)
    static void _lambda$reducing$94(BinaryOperator op, Function mapper, Object[] a, Object t) {
        a[0] = op.apply(a[0], mapper.apply(t));
    }

    static Object[] _lambda$reducing$95(BinaryOperator op, Object[] a, Object[] b) {
        a[0] = op.apply(a[0], b[0]);
        return a;
    }

    static Object _lambda$reducing$96(Object[] a) {
        return a[0];
    }

    // groupingBy: computeIfAbsent function, accumulator, replaceAll function, finisher.
    static Object _lambda$null$97(Supplier downstreamSupplier, Object k) {
        return downstreamSupplier.get();
    }

    static void _lambda$groupingBy$98(Function classifier, Supplier downstreamSupplier, BiConsumer downstreamAccumulator, Map m, Object t) {
        Object key = Objects.requireNonNull(classifier.apply(t), "element cannot be mapped to a null key");
        Object container = Maps.computeIfAbsent(m, key, Collectors$$Lambda$91.lambdaFactory$(downstreamSupplier));
        downstreamAccumulator.accept(container, t);
    }

    static Object _lambda$null$99(Function downstreamFinisher, Object k, Object v) {
        return downstreamFinisher.apply(v);
    }

    static Map _lambda$groupingBy$100(Function downstreamFinisher, Map intermediate) {
        Maps.replaceAll(intermediate, Collectors$$Lambda$90.lambdaFactory$(downstreamFinisher));
        return intermediate;
    }

    // groupingByConcurrent: 102 for a CONCURRENT downstream, 104 synchronizes on the container.
    static Object _lambda$null$101(Supplier downstreamSupplier, Object k) {
        return downstreamSupplier.get();
    }

    static void _lambda$groupingByConcurrent$102(Function classifier, Supplier downstreamSupplier, BiConsumer downstreamAccumulator, ConcurrentMap m, Object t) {
        Object key = Objects.requireNonNull(classifier.apply(t), "element cannot be mapped to a null key");
        Object resultContainer = ConcurrentMaps.computeIfAbsent(m, key, Collectors$$Lambda$89.lambdaFactory$(downstreamSupplier));
        downstreamAccumulator.accept(resultContainer, t);
    }

    static Object _lambda$null$103(Supplier downstreamSupplier, Object k) {
        return downstreamSupplier.get();
    }

    static void _lambda$groupingByConcurrent$104(Function classifier, Supplier downstreamSupplier, BiConsumer downstreamAccumulator, ConcurrentMap m, Object t) {
        Object key = Objects.requireNonNull(classifier.apply(t), "element cannot be mapped to a null key");
        Object resultContainer = ConcurrentMaps.computeIfAbsent(m, key, Collectors$$Lambda$88.lambdaFactory$(downstreamSupplier));
        synchronized (resultContainer) {
            downstreamAccumulator.accept(resultContainer, t);
        }
    }

    static Object _lambda$null$105(Function downstreamFinisher, Object k, Object v) {
        return downstreamFinisher.apply(v);
    }

    static ConcurrentMap _lambda$groupingByConcurrent$106(Function downstreamFinisher, ConcurrentMap intermediate) {
        ConcurrentMaps.replaceAll(intermediate, Collectors$$Lambda$87.lambdaFactory$(downstreamFinisher));
        return intermediate;
    }

    // partitioningBy: accumulator, combiner, supplier, finisher.
    static void _lambda$partitioningBy$107(BiConsumer downstreamAccumulator, Predicate predicate, Partition result, Object t) {
        downstreamAccumulator.accept(predicate.test(t) ? result.forTrue : result.forFalse, t);
    }

    static Partition _lambda$partitioningBy$108(BinaryOperator op, Partition left, Partition right) {
        return new Partition(op.apply(left.forTrue, right.forTrue), op.apply(left.forFalse, right.forFalse));
    }

    static Partition _lambda$partitioningBy$109(Collector downstream) {
        return new Partition(downstream.supplier().get(), downstream.supplier().get());
    }

    static Map _lambda$partitioningBy$110(Collector downstream, Partition par) {
        return new Partition(downstream.finisher().apply(par.forTrue), downstream.finisher().apply(par.forFalse));
    }

    static void _lambda$toMap$111(Function keyMapper, Function valueMapper, BinaryOperator mergeFunction, Map map, Object element) {
        Maps.merge(map, keyMapper.apply(element), valueMapper.apply(element), mergeFunction);
    }

    static void _lambda$toConcurrentMap$112(Function keyMapper, Function valueMapper, BinaryOperator mergeFunction, ConcurrentMap map, Object element) {
        ConcurrentMaps.merge(map, keyMapper.apply(element), valueMapper.apply(element), mergeFunction);
    }

    static void _lambda$summarizingInt$113(ToIntFunction mapper, IntSummaryStatistics r, Object t) {
        r.accept(mapper.applyAsInt(t));
    }

    static IntSummaryStatistics _lambda$summarizingInt$114(IntSummaryStatistics l, IntSummaryStatistics r) {
        l.combine(r);
        return l;
    }

    static void _lambda$summarizingLong$115(ToLongFunction mapper, LongSummaryStatistics r, Object t) {
        r.accept(mapper.applyAsLong(t));
    }

    static LongSummaryStatistics _lambda$summarizingLong$116(LongSummaryStatistics l, LongSummaryStatistics r) {
        l.combine(r);
        return l;
    }

    static void _lambda$summarizingDouble$117(ToDoubleFunction mapper, DoubleSummaryStatistics r, Object t) {
        r.accept(mapper.applyAsDouble(t));
    }

    static DoubleSummaryStatistics _lambda$summarizingDouble$118(DoubleSummaryStatistics l, DoubleSummaryStatistics r) {
        l.combine(r);
        return l;
    }

    // partitioningBy container and result: a Map<Boolean, T> holding exactly the two values.
    static final class Partition<T> extends AbstractMap<Boolean, T> implements Map<Boolean, T> {
        final T forTrue;
        final T forFalse;

        Partition(T forTrue, T forFalse) {
            this.forTrue = forTrue;
            this.forFalse = forFalse;
        }

        @Override
        public Set<Map.Entry<Boolean, T>> entrySet() {
            return new AbstractSet<Map.Entry<Boolean, T>>() {
                @Override
                public Iterator<Map.Entry<Boolean, T>> iterator() {
                    Map.Entry<Boolean, T> falseEntry = new SimpleImmutableEntry<Boolean, T>(false, forFalse);
                    Map.Entry<Boolean, T> trueEntry = new SimpleImmutableEntry<Boolean, T>(true, forTrue);
                    return Arrays.asList(falseEntry, trueEntry).iterator();
                }

                @Override
                public int size() {
                    return 2;
                }
            };
        }
    }
}
