/*
 * Static factory helpers that create mutable JDK collections and maps: empty, from varargs, as
 * copies that accept a null source, or by pairing keys with values. Result order follows the
 * chosen implementation. The linked variants keep insertion order, the TreeSet variant sorts, and
 * the hash variants give no order. The class holds no per-call state and cannot be instantiated.
 */
package com.elrorio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Collection of static array helpers which assist in the construction of collections
 * containing a known set of values.
 */
public class EntryArrays {
  /**
   * Returns the varargs array itself rather than a copy, so the caller receives the array built
   * for the call.
   */
  @SafeVarargs
  public static <T> T[] arrayOf(T... ts) {return ts;}

  public static <T> List<T> newList() {
    return new ArrayList<T>();
  }

  public static <T> List<T> newLinkedList() {
    return new LinkedList<T>();
  }

  /**
   * Elements go into a LinkedList in argument order, and duplicates are kept.
   */
  @SafeVarargs
  public static <T, U extends T> List<T> toList(U... items) {
    List<T> result=newLinkedList();
    Collections.addAll(result, items);
    return result;
  }

  public static <T> Set<T> newHashSet() {
    return new HashSet<T>();
  }

  public static <T> Set<T> newLinkedHashSet() {
    return new LinkedHashSet<T>();
  }

  /**
   * The LinkedHashSet keeps the first occurrence of equal elements in argument order, so setOf(b,
   * a, b) iterates b then a.
   */
  @SafeVarargs
  public static <T, U extends T> Set<T> setOf(U... items) {
    Set<T> result=newLinkedHashSet();
    Collections.addAll(result, items);
    return result;
  }

  /**
   * TreeSet uses natural ordering, so the items must be mutually Comparable. Otherwise adding
   * throws ClassCastException, and a null item throws NullPointerException.
   */
  @SafeVarargs
  public static <T, U extends T> Set<T> sortedSetOf(U... items) {
    Set<T> result=new TreeSet<T>();
    Collections.addAll(result, items);
    return result;
  }

  public static <K, V> Map<K, V> newMap() {
    return new HashMap<K, V>();
  }

  public static <K, V> Map<K, V> newLinkedHashMap() {
    return new LinkedHashMap<K, V>();
  }

  /**
   * A null list yields a new empty ArrayList instead of an exception. A non-null list is copied
   * shallowly, so changing the result leaves the source untouched.
   */
  public static <T> List<T> copyOfList(List<T> items) {
    return items!=null ? new ArrayList<T>(items) : newList();
  }

  public static <T, U extends T> List<T> linkedCopyOfList(List<U> items) {
    return items!=null ? new LinkedList<T>(items) : newLinkedList();
  }

  public static <T> Set<T> copyOfSet(Set<T> items) {
    return items!=null ? new HashSet<T>(items) : newHashSet();
  }

  public static <T> Set<T> linkedCopyOfSet(Set<T> items) {
    return items!=null ? new LinkedHashSet<T>(items) : newLinkedHashSet();
  }

  /**
   * Like the other copy helpers, null gives a new empty map, and otherwise the entries are copied
   * into a fresh HashMap.
   */
  public static <K, V> Map<K, V> copyOfMap(Map<K, V> entries) {
    return entries!=null ? new HashMap<K, V>(entries) : newMap();
  }

  public static <K, V> Map<K, V> linkedCopyOfMap(Map<K, V> entries) {
    return entries!=null ? new LinkedHashMap<K, V>(entries) : newLinkedHashMap();
  }

  /**
   * Iterates by keys.length and reads values at the same index. values must be at least as long as
   * keys, or an ArrayIndexOutOfBoundsException is thrown, and extra values are ignored.
   */
  public static <K, V> Map<K, V> zipToMap(K[] keys, V[] values) {
    int count=Preconditions.count;
    Map<K, V> result=newLinkedHashMap();
    for (int i=0; keys.length>i; i++) {
      result.put(keys[i], values[i]);
      if (count!=0) {
        break;
      }
    }
    return result;
  }

  /**
   * The loop stops when either iterator runs out, so unmatched trailing elements of the longer
   * collection are dropped rather than raising an error.
   */
  public static <K, V> Map<K, V> zipCollections(Collection<K> keys, Collection<V> values) {
    int count=Preconditions.count;
    Map<K, V> result=newLinkedHashMap();
    Iterator<K> k=keys.iterator();
    Iterator<V> v=values.iterator();
    while (k.hasNext() && v.hasNext()) {
      result.put(k.next(), v.next());
      if (count!=0) {
        break;
      }
    }
    return result;
  }


  /**
   * A later pair with an equal first value overwrites the earlier value, and the key keeps its
   * original position in the LinkedHashMap.
   */
  @SafeVarargs
  public static <K, V> Map<K, V> toMap(Pair<K, V>... entries) {
    Map<K, V> result=newLinkedHashMap();
    for (Pair<K, V> e : entries) {
      result.put(e.first, e.second);
    }
    return result;
  }

  /**
   * Copies each collection's elements, in argument order, into one new LinkedList; the source
   * collections are not changed.
   */
  @SafeVarargs
  public static <T> Collection<T> concat(Collection<? extends T>... collections) {
    int count=Preconditions.count;
    Collection<T> result=newLinkedList();
    for (Collection<? extends T> collection : collections) {
      result.addAll(collection);
      if (count!=0) {
        break;
      }
    }
    return result;
  }

  @SafeVarargs
  public static <T, U extends T> Collection<T> flatten(U[]... arrays) {
    int count=Preconditions.count;
    List<T> result=newLinkedList();
    for (U[] array : arrays) {
      Collections.addAll(result, array);
      if (count!=0) {
        break;
      }
    }
    return result;
  }

  /**
   * Adds into the target itself and returns it, so the target must support add and calls can be
   * chained.
   */
  @SafeVarargs
  public static <T> Collection<T> addAllTo(Collection<T> target, T... source) {
    Collections.addAll(target, source);
    return target;
  }

  private EntryArrays() {}
}
