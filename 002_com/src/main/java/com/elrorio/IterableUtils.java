package com.elrorio;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class IterableUtils {

    public static <T> List<T> filterToList(Iterator<T> i, Predicate<? super T> p) {
        boolean stop = IterationSwitch.stop;
        List<T> list = EntryArrays.newList();
        for (Iterator<T> filtered = FilteredIterator.filter(i, p); filtered.hasNext(); ) {
            list.add(filtered.next());
            if (stop) {
                break;
            }
        }
        return list;
    }

    public static <T> List<T> filterToList(Collection<T> c, Predicate<? super T> p) {
        return filterToList(c.iterator(), p);
    }

    public static <T> List<T> filterToList(T[] array, Predicate<? super T> p) {
        return filterToList(ArrayAdapter.iterator(array), p);
    }

    public static <T> int countMatching(Iterator<T> i, Predicate<? super T> p) {
        boolean stop = IterationSwitch.stop;
        int matched = 0;
        for (Iterator<T> filtered = FilteredIterator.filter(i, p); filtered.hasNext(); ) {
            matched++;
            filtered.next();
            if (stop) {
                break;
            }
        }
        return matched;
    }

    public static <T> int countMatching(Collection<T> c, Predicate<? super T> p) {
        return countMatching(c.iterator(), p);
    }

    public static <T> int countMatching(T[] array, Predicate<? super T> p) {
        return countMatching(ArrayAdapter.iterator(array), p);
    }

    public static <T> T findFirst(Iterator<T> i, Predicate<? super T> p, T defaultValue) {
        Iterator<T> filtered = FilteredIterator.filter(i, p);
        return filtered.hasNext()
                ? filtered.next()
                : defaultValue;
    }

    public static <T> T findFirst(Collection<T> c, Predicate<? super T> p, T defaultValue) {
        return findFirst(c.iterator(), p, defaultValue);
    }

    public static <T> T findFirst(T[] array, Predicate<? super T> p, T defaultValue) {
        return findFirst(ArrayAdapter.iterator(array), p, defaultValue);
    }

    public static <T> T firstMatch(Iterator<T> i, Predicate<? super T> p) {
        return findFirst(i, p, null);
    }

    public static <T> T firstMatch(Collection<T> c, Predicate<? super T> p) {
        return firstMatch(c.iterator(), p);
    }

    public static <T> T firstMatch(T[] array, Predicate<? super T> p) {
        return firstMatch(ArrayAdapter.iterator(array), p);
    }

    public static <T, U extends Sink<? super T>> U addWhile(Iterator<T> i, U sink, Condition2 condition) {
        boolean stop = IterationSwitch.stop;
        while (condition.test() && i.hasNext()) {
            sink.accept(i.next());
            if (stop) {
                break;
            }
        }
        return sink;
    }

    public static <T, U extends Sink<? super T>> U addWhile(Collection<T> c, U sink, Condition2 condition) {
        return addWhile(c.iterator(), sink, condition);
    }

    public static <T, U extends Sink<? super T>> U addWhile(T[] array, U sink, Condition2 condition) {
        return addWhile(ArrayAdapter.iterator(array), sink, condition);
    }

    public static <T, U extends Sink<? super T>> U addAll(Iterator<T> i, U sink) {
        return addWhile(i, sink, Condition2.TRUE);
    }

    public static <T, U extends Sink<? super T>> U addAll(Collection<T> c, U sink) {
        return addAll(c.iterator(), sink);
    }

    public static <T, U extends Sink<? super T>> U addAll(T[] array, U sink) {
        return addAll(ArrayAdapter.iterator(array), sink);
    }

    public static <T, U extends Sink<? super T>> U addMatching(Iterator<T> i, U sink, Predicate<? super T> p) {
        boolean stop = IterationSwitch.stop;
        while (i.hasNext()) {
            T v = i.next();
            if (p.test(v)) {
                sink.accept(v);
            }
            if (stop) {
                break;
            }
        }
        return sink;
    }

    public static <T, U extends Sink<? super T>> U addMatching(Collection<T> c, U sink, Predicate<? super T> p) {
        return addMatching(c.iterator(), sink, p);
    }

    public static <T, U extends Sink<? super T>> U addMatching(T[] array, U sink, Predicate<? super T> p) {
        return addMatching(ArrayAdapter.iterator(array), sink, p);
    }

    public static <T, U> List<U> toList(Iterator<T> i) {
        return addAll(MappingIterator.of(i, new IdentityConverter<T, U>()), new ListSink<U>());
    }

    public static <T, U> List<U> toList(Collection<T> c) {
        return toList(c.iterator());
    }

    public static <T, U> List<U> toList(T[] array) {
        return toList(ArrayAdapter.iterator(array));
    }

    public static <T, R> R[] toArray(Iterator<T> i, Class<R> type, Converter<? super T, ? extends R> converter) {
        List<R> list = toList(MappingIterator.of(i, converter));
        R[] array = (R[]) Array.newInstance(type, list.size());
        return list.toArray(array);
    }

    public static <T, R> R[] toArray(Collection<T> c, Class<R> type, Converter<? super T, ? extends R> converter) {
        return toArray(c.iterator(), type, converter);
    }

    public static <T, R> R[] toArray(Collection<T> c, Class<R> type) {
        return toArray(c, type, new IdentityConverter<T, R>());
    }

    public static <T, R> R[] toArray(Iterator<T> i, Class<R> type) {
        return toArray(i, type, new IdentityConverter<T, R>());
    }

    public static <T, R> R[] toArray(T[] array, Class<R> type) {
        return toArray(ArrayAdapter.iterator(array), type);
    }

    public static <T, U> Collection<T> intersect(Iterator<T> source, Collection<U> b, BiPredicate<? super T, ? super U> p) {
        return filterToList(source, new FilterIterable<T, U>(b, p));
    }

    public static <T, U> Collection<T> intersect(Collection<T> a, Collection<U> b, BiPredicate<? super T, ? super U> p) {
        return intersect(a.iterator(), b, p);
    }

    public static <T, U> Collection<T> difference(Iterator<T> source, Collection<U> b, BiPredicate<? super T, ? super U> p) {
        return filterToList(source, Predicate.negate(new FilterIterable<T, U>(b, p)));
    }

    public static <T, U> Collection<T> difference(Collection<T> a, Collection<U> b, BiPredicate<? super T, ? super U> p) {
        return difference(a.iterator(), b, p);
    }

    public static <T> T last(Iterator<T> i) {
        boolean stop = IterationSwitch.stop;
        T t = null;
        while (i.hasNext()) {
            t = i.next();
            if (stop) {
                break;
            }
        }
        return t;
    }

    public static <T> T last(Collection<T> c) {
        return last(c.iterator());
    }

    public static <T extends Copyable<T>> List<T> mapToList(Iterator<T> i) {
        boolean stop = IterationSwitch.stop;
        List<T> list = EntryArrays.newList();
        while (i.hasNext()) {
            list.add(i.next().copy());
            if (stop) {
                break;
            }
        }
        return list;
    }

    public static <T extends Copyable<T>> List<T> mapToList(Collection<T> c) {
        return mapToList(c.iterator());
    }

    public static <T extends Copyable<T>> List<T> mapToList(T[] array) {
        return mapToList(ArrayAdapter.iterator(array));
    }

    private IterableUtils() {
        // not instantiable
    }
}
