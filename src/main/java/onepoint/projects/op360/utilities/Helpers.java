/*
 * Static helpers that tolerate null input, for equality tests, ordering, building collections and
 * sets, array copying, get-or-create map entries, hex conversion and case changes, plus small
 * callback interfaces and fixed-size collection types. Most equality checks go through the
 * two-argument nullSafeEquals, which uses the DEFAULT_CMP comparer set in the static block.
 * isOneOf, nullSafeContains, newRevised and the single-element collections' contains and indexOf
 * all rely on that rule: two nulls match, one null never matches, and otherwise equals decides.
 * The single-element list builds on the single-element collection and reuses its iterator and its
 * shared element field.
 */
package onepoint.projects.op360.utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public abstract class Helpers {
	/*
	 *
	 * API
	 */
	private static EqualComparer<Object, Object> DEFAULT_CMP;
	public static String className(Object o) {
		// A null argument yields the text "<null>" rather than throwing.
		return o == null ? "<null>" : o.getClass().getName();
	}
	/** casts to return type */
	@SuppressWarnings("unchecked")
	public static <X> X cast(Object o) {
		// The cast is unchecked, so a wrong type is not caught here and only shows up as a
		// ClassCastException where the caller uses the result.
		return (X) o;
	}
	public static <T> boolean isOneOf(T thing, Collection<T> things) {
		// This overload relies on the collection's own contains, so null handling depends on that
		// collection; the varargs overload below uses nullSafeEquals instead.
		return things.contains(thing);
	}
	/** checks if one of the arguments is the specified thing */
	public static <T> boolean isOneOf(T thing, T... things) {
		// Because nullSafeEquals is used, isOneOf(null, "a", null) returns true, while
		// isOneOf("a") with no candidates returns false.
		boolean r = false;
		for (T t: things) {
			if (nullSafeEquals(thing, t)) {
				r = true;
				break;
			}
		}
		return r;
	}
	public static <X, Y> boolean nullSafeContains(X x, Collection<Y> y, EqualComparer<? super X, ? super Y> cmp) {
		boolean result = false;
		// A null collection counts as containing nothing, so the result is false rather than an
		// exception.
		if (y!=null) {
			for (Y yi : y) {
				if (nullSafeEquals(x, yi, cmp)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	public static <X, Y> boolean nullSafeContains(X x, Collection<Y> y) {
		boolean result = false;
		if (y!=null) {
			for (Y yi : y) {
				if (nullSafeEquals(x, yi)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	public static <X, Y> boolean nullSafeEquals(X x, Y y) {
		return nullSafeEquals(x, y, DEFAULT_CMP);
	}
	public static <X, Y> boolean nullSafeEquals(X x, Y y, EqualComparer<? super X, ? super Y> cmp) {
		// x == y covers two nulls and the same reference without calling cmp; if exactly one side
		// is null the result is false, so cmp only ever sees non-null values.
		return x == y || 
			   x != null && y != null && cmp.equ(x, y);
	}
	public static <X extends Comparable<? super Y>, Y extends Comparable<? super X>> int nullSafeCompare(X x, Y y) {
		// Nulls sort before every non-null value by default.
		return nullSafeCompare(x, y, true);
	}
	public static <X> int nullSafeCompare(X x, X y, Comparator<X> cmp) {
		return nullSafeCompare(x, y, true, cmp);
	}
	public static <X> int nullSafeCompare(X x, X y, boolean nullIsLowest, Comparator<X> cmp) {
		int ret;
		// Same null ordering as the Comparable version below, but the comparator decides for two
		// non-null values and never receives null.
		if (x != null && y != null) {
			ret = cmp.compare(x, y);
		} else if (x == null && y == null) {
			ret = 0;
		} else if (x != null) {
			// Example: with nullIsLowest true, comparing "a" with null gives 1, so in an ascending
			// sort nulls come first.
			ret = nullIsLowest ? 1 : -1;
		} else {
			ret = nullIsLowest ? -1 : 1;
		}
		return ret;
	}
	/**
	 * compares nullable elements: if both elements are null then they are equal,
	 * otherwise a null element is 'smaller' than any non-null element when
	 * nullIsLowest is set, and 'greater' when it is not.
	 */
	public static <X extends Comparable<? super Y>, Y extends Comparable<? super X>> int nullSafeCompare(X x, Y y, boolean nullIsLowest) {
		int ret;
		if (x != null && y != null) {
			ret = x.compareTo(y);
		} else if (x == null && y == null) {
			ret = 0;
		} else if (x != null) {
			ret = nullIsLowest ? 1 : -1;
		} else {
			ret = nullIsLowest ? -1 : 1;
		}
		return ret;
	}
	/** converts an array of elements into a collection containing them */
	public static <T, C extends Collection<? super T>> C toCollection(C c, T... elements) {
		// The same c is returned so calls can be chained; toCollection(new HashSet<Integer>(), 1,
		// 1, 2) returns that set holding 1 and 2.
		for (T t: elements) {
			c.add(t);
		}
		return c;
	}
	/** returns an always-non-null Collection representing the null-safe value */
	public static <T> Collection<T> nullSafeCollection(Collection<T> value) {
		// For null input the result is the immutable shared empty list, so only non-null input can
		// be added to through the returned value.
		return (value == null ? Collections.<T>emptyList() : value);
	}
	
	/**
	 * returns an always-non-null cloned ArrayList representing the null-safe
	 * value, useful if one wishes to iterate and modify the collection.
	 */
	public static <T> List<T> nullSafeClonedCollection(Collection<T> value) {
		// Only non-null input yields a modifiable ArrayList copy; null input still yields the
		// immutable empty list.
		return (value == null ? Collections.<T>emptyList() : new ArrayList<T>(value));
	}
	/** returns an always-non-null Iterable representing the null-safe value */
	public static <T> Iterable<T> nullSafeIterable(T[] value) {
		// Arrays.asList wraps the array without copying it, so later writes to the array show
		// through the returned view.
		return value != null ? Arrays.asList(value) : Collections.<T>emptyList();
	}
	/** returns an always-non-null Iterable representing the null-safe value */
	public static <T> Iterable<T> nullSafeIterable(Iterable<T> value) {
		return (value == null ? Collections.<T>emptyList() : value);
	}
	
	/** true when the collection is null or empty */
	public static <T> boolean nullSafeEmpty(Collection<T> value) {
		return (value == null || value.isEmpty());
	}
	/** true when the map is null or empty */
	public static boolean nullSafeEmpty(Map<?, ?> value) {
		return (value == null || value.isEmpty());
	}
	/** true when value is non-null and true, false in other cases */
	public static boolean nullSafeBoolean(Boolean value) {
		// The null check comes before unboxing, which would otherwise throw for null.
		return value != null && value;
	}
	/** transforms a set of similar objects into a collection */
	public static <T> Collection<T> toCollection(T... t) {
		// The list is presized to the argument count and keeps order and duplicates.
		List<T> c = new ArrayList<T>(t.length);
		for (T x: t) {
			c.add(x);
		}
		return c;
	}
	public static <T> List<T> nullSafeList(List<T> l) {
		return l == null ? Collections.<T>emptyList() : l;
	}
	/** creates a set of bytes from a series of byte-sets */
	public static Set<Byte> toByteSet(byte[]... byteArrays) {
		Set<Byte> set = new HashSet<Byte>();
		for (byte[] byteArray : byteArrays) {
			// Each array goes through the single-array overload, and duplicates across arrays
			// merge into one set entry.
			set.addAll(toByteSet(byteArray));
		}
		return set;
	}
	/** creates a set of bytes from each of their values */
	public static Set<Byte> toByteSet(byte... byteArray) {
		Set<Byte> set;
		// A null array gives a null set, not an empty one, so callers have to check the result.
		if (byteArray == null) {
			set = null;
		} else {
			set = new HashSet<Byte>();
			for (byte t: byteArray) {
				set.add(t);
			}
		}
		return set;
	}
	/** creates a set of Integer from its elements */
	public static Set<Integer> toIntegerSet(int... intArray) {
		Set<Integer> set;
		if (intArray == null) {
			set = null;
		} else {
			set = new HashSet<Integer>();
			for (int t: intArray) {
				set.add(t);
			}
		}
		return set;
	}
	public static Set<String> toStringSet(String... stringArray) {
		Set<String> set;
		// Same null rule as the other set builders; a null element is stored as a null member of
		// the HashSet.
		if (stringArray == null) {
			set = null;
		} else {
			set = new HashSet<String>();
			for (String t: stringArray) {
				set.add(t);
			}
		}
		return set;
	}
	/** tries to guess what Class the provided collection types-up */
	public static <TYPE> Class<TYPE> guessContainedType(Collection<TYPE> container) {
		Class<TYPE> c = null;
		// The runtime class of the first non-null element is used, which may be a subclass of
		// TYPE; an empty or all-null collection gives null.
		for (TYPE node: nullSafeCollection(container)) {
			if (node!=null) {
				c = (Class<TYPE>) node.getClass();
				break;
			}
		}
		return c;
	}
	public static <K,V> void filteredPut(Map<K, V> map, K key, V value, Collection<K> allowed, Collection<K> forbidden) {
		// forbidden is checked first, so a key listed in both collections is never put; a null
		// collection imposes no restriction. Example: with allowed {a,b} and forbidden {b}, only a
		// is stored.
		if (forbidden == null || !forbidden.contains(key)) {
			if (allowed == null || allowed.contains(key)) {
				map.put(key, value);
			}
		}
	}
	/** goes through a sequence of options and returns the first non-null option */
	public static <X> X firstNoneNullValue(X ... xx) {
		// With no arguments, or only nulls, the result is null.
		X firstNonNull = null;
		for (X x: xx) {
			if (x!=null) {
				firstNonNull = x;
				break;
			}
		}
		return firstNonNull;
	}

	public static int manipulateBits(int field, int bits, boolean set) {
		int result;
		if (set) {
			// Set mode ORs in the bits: field 1000b with bits 0011b gives 1011b.
			result = field | bits;
		} else {
			// Subtracting the overlap clears exactly the bits that were set: 1011b minus (1011b &
			// 0011b = 0011b) gives 1000b, the same as field & ~bits.
			result = field - (field & bits);
		}
		return result;
	}
	public static <X> X nullSafe(X x, X defaultValue) {
		return x != null ? x : defaultValue;
	}
	/**
	 * adds a some object toAdd to a collection coll in a null-safe way
	 * (the addition happens only if toAdd != null)  
	 * @return true if toAdd was successfully added, false if toAdd was null or it could not be added
	 */
	public static <X> boolean nullSafeAdd(Collection<? super X> coll, X toAdd) {
		// The collection's own add result is passed on, so a set that already holds toAdd also
		// gives false.
		return toAdd == null ? false : coll.add(toAdd);
	}
	public static <X> int length(X x[]) {
		return x == null ? 0 : x.length;
	}
	public static <X> int copyArray(X[] src, int srcPos, X[] tgt, int tgtPos) {
		// The count is the rest of the source from srcPos on.
		return copyArray(src, srcPos, tgt, tgtPos, length(src) - srcPos);
	}
	public static <X> int copyArray(X[] src, int srcPos, X[] tgt, int tgtPos, int length) {
		// A null source copies nothing and reports 0; otherwise the requested count is copied, and
		// System.arraycopy throws on bad bounds or incompatible types.
		if (src == null) {
			length = 0;
		} else {
			System.arraycopy(src, srcPos, tgt, tgtPos, length);
		}
		return length;
	}
	public static  <K, V> V maintainMap(Map<? super K, V> map, K k, Initializer<K, V> creator) {
		// Get-or-create: a key mapped to null is treated as absent, so creator runs again and its
		// value replaces the null.
		V v = map.get(k);
		if (v==null) {
			map.put(k, v = creator.init(k));
		}
		return v;
	}
	public static <X> X newRevised(X rev, X base) {
		// null means "unchanged from base"; newRevised("b", "a") returns "b", while
		// newRevised("a", "a") returns null.
		return nullSafeEquals(base, rev) ? null : rev;
	}
	public static <X> X newRevised(X rev, X base, EqualComparer<? super X, ? super X> cmp) {
		return nullSafeEquals(base, rev, cmp) ? null : rev;
	}
	public static <T> List<T> asArrayList(T... a) {
		// The elements are copied into an ArrayList so the result can grow, which the fixed-size
		// Arrays.asList view cannot.
		return new ArrayList<T>(Arrays.asList(a));
	}
	public static <T> boolean isEmpty(Collection<T> data) {
		return data==null || data.isEmpty();
	}
	public static <T extends Named> T getNamed(String name, T[] values) {
		// This is a prefix match in array order, so with names "ab" then "abc", the input "abcd"
		// returns the "ab" entry; if nothing matches, an IllegalArgumentException is thrown.
		for (T t: values) {
			if (name.startsWith(t.getName())) {
				return t;
			}
		}
		throw new IllegalArgumentException(name + " unknown");
	}
	public static <X, Y, CX extends Collection<X>> Map<Y, CX> reverseMap(Map<X, ? extends Collection<Y>> map, Map<Y, CX> reversed, Initializer<Y, CX> initializer) {
		// Inverts a multimap: {a:[1,2], b:[2]} becomes {1:[a], 2:[a,b]}; entries already in
		// reversed are appended to, and missing ones are created by initializer.
		for (Map.Entry<X, ? extends Collection<Y>> c : map.entrySet()) {
			for (Y y : c.getValue()) {
				Collection<X> rev = Helpers.maintainMap(reversed, y, initializer);
				rev.add(c.getKey());
			}
		}
		return reversed;
	}
	public static <V> Comparator<V> collectionComparator(final Iterable<V> it) {
		return new Comparator<V>() {
			private Map<V, Integer> ordinalMap;
			{
				// The instance initializer records each element's position in iteration order; for
				// a duplicate, the later put wins, so it keeps its last index.
				int idx = 0;
				ordinalMap = new HashMap<V, Integer>();
				for (V x : it) {
					ordinalMap.put(x, idx);
					idx++;
				}
			}
			public int compare(V o1, V o2) {
				Integer i1 = ordinalMap.get(o1), i2 = ordinalMap.get(o2);
				// Both arguments have to be elements of the iterable, since an absent one gives a
				// null index; indexes are non-negative, so the subtraction cannot overflow.
				return i1 - i2;
			}
		};
	}
	public static String hexStringFromData(byte[] data) {
		StringBuffer ret = new StringBuffer();
		for (int i = 0;i < data.length;i++) {
			// High nibble: for byte 0x3C, masking gives 0x30, whose hex string "30" starts with
			// '3'; a zero high nibble gives "0". Masking also removes sign extension for negative
			// bytes.
			ret.append(Integer.toHexString(data[i] & 0xF0).charAt(0));
			// The low nibble gives a single hex digit, for example 'c' for 0x0C, and it is
			// uppercased at the end, so 0x3C yields "3C".
			ret.append(Integer.toHexString(data[i] & 0x0F));
		}
		return ret.toString().toUpperCase();
	}
	public static byte[] dataFromHexString(String data) {
		// Two characters make one byte; a trailing odd character is ignored, and "FF" parses to
		// 255, which the byte cast turns into -1.
		byte[] ret = new byte[data.length() / 2];
		for (int i = 0;i < ret.length;i++)
			ret[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
		return ret;
	}
	public static String firstCharToCase(String what, boolean upper) {
		// min guards the empty string: for "", both substrings are empty and the result is "".
		int min = Math.min(what.length(), 1);
		return new StringBuilder()
				.append(upper ? what.substring(0, min).toUpperCase() : what.substring(0, min).toLowerCase())
				.append(what.substring(min))
				.toString();
	}
	public static boolean notNull(Object... nullable) {
		boolean nonNullResult = true;
		// With no arguments the result is true.
		for(Object n: nullable) {
			if (n==null) {
				nonNullResult = false;
				break;
			}
		}
		return nonNullResult;
	}
	public static <X, Y> void link(Linker<X, Y> l, X n) {
		// Replaces the linker's current value: the old one is removed first, then n is added; a
		// null n only removes.
		X o = l.getX();
		if (o!=null) {
			l.remove(o);
		}
		if (n!=null) {
			l.add(n);
		}
	}

	static {
		// The static block runs when the class is initialized, so DEFAULT_CMP is set before any
		// helper that uses it can be called.
		DEFAULT_CMP = new EqualComparer<Object, Object>() {
			public boolean equ(Object x1, Object x2) {
				return x1.equals(x2);
			}
		};
	}

	/*
	 *
	 * SUPPORTING TYPES
	 */
	public interface EqualComparer<X, Y> {
		boolean equ(X x, Y y);
	}
	/**
	 * Subclasses supply only compareNonNullElements; compare is final, so the null ordering set by
	 * nullIsLowest cannot be overridden.
	 */
	public static abstract class NullSafeComparator<T> implements Comparator<T> {
		protected final boolean nullIsLowest;
		public NullSafeComparator(boolean nullIsLowest) {
			this.nullIsLowest = nullIsLowest;
		}
		public final int compare(T o1, T o2) {
			int i;
			if (o1==null) {
				if (o2==null) {
					i = 0;
				} else {
					i = nullIsLowest ? -1 : 1;
				}
			} else {
				if (o2==null) {
					i = nullIsLowest ? 1 : -1;
				} else {
					i = compareNonNullElements(o1, o2);
				}
			}
			return i;
		}
		protected abstract int compareNonNullElements(T o1, T o2);
	}
	public interface Linker<X, Y> {
		X getX();
		void remove(X y);
		void add(X y);
	}
	public interface PairMatcher<X, Y> {
		int compare(X x, Y y);
	}
	public interface Initializer<K, V> {
		V init(K k);
	}
	public interface Executor {
		void execute();
	}

	public interface Named {
		String getName();
	}

	public interface Setter<X> {
		void set (X x);
	}

	/**
	 * Always exactly one position; positional add and remove leave it unchanged, and set at index
	 * 0 replaces the shared element.
	 */
	public static class SingleElementList<T> extends SingleElementCollection<T> implements List<T>, Serializable {
		private static final long serialVersionUID = 1L;
		public SingleElementList(T item) {
			super(item);
		}
		@Override
		public boolean addAll(int index, Collection<? extends T> c) {
			// Returns false and leaves the list unchanged.
			return false;
		}

		public T get(int index) {
			if (index != 0) {
				// Only index 0 is valid; any other index throws.
				throw new IndexOutOfBoundsException();
			}
			return element;
		}
		@Override
		public T set(int index, T element) {
			if (index != 0) {
				throw new IndexOutOfBoundsException();
			}
			T previous = this.element;
			this.element = element;
			return previous;
		}
		@Override
		public void add(int index, T element) {
			//ignore;
		}

		@Override
		public T remove(int index) {
			// noop
			return null;
		}

		@Override
		public int indexOf(Object o) {
			// A null element matches a null argument at index 0.
			return nullSafeEquals(element, o) ? 0 : -1;
		}

		@Override
		public int lastIndexOf(Object o) {
			return indexOf(o); //same -- one single element
		}
		@Override
		public ListIterator<T> listIterator() {
			return new LIterator();
		}
		@Override
		public ListIterator<T> listIterator(int index) {
			// Only start position 0 is accepted.
			if (index != 0) {
				throw new IllegalStateException("no such position");
			}
			return listIterator();
		}

		@Override
		public List<T> subList(int fromIndex, int toIndex) {
			if (fromIndex < 0 || toIndex > 1 || fromIndex > toIndex) {
				throw new IllegalStateException("no such positions");
			}
			// Valid ranges are (0,0) and (1,1), which give an empty list, and (0,1), which returns
			// this list itself, so set through either shows in both.
			return fromIndex == toIndex ? Collections.<T>emptyList() : this;
		}

		protected class LIterator extends CIterator implements ListIterator<T> {
			protected LIterator() {super();}

			public boolean hasPrevious() {
				// True only after next has returned the element.
				return advanced;
			}
			public T previous() {
				if (!advanced) {
					throw new IllegalStateException("no more elements");
				}
				// Resetting advanced lets next return the element again; moved stays true, so set
				// remains allowed.
				advanced = false;
				moved = true;
				return element;
			}

			@Override
			public int nextIndex() {
				return hasNext() ? 0 : -1;
			}

			@Override
			public int previousIndex() {
				return hasPrevious() ? 0 : -1;
			}

			@Override
			public void set(T e) {
				// set requires an earlier next or previous, and it writes the outer collection's
				// element directly.
				if (!moved) {
					throw new IllegalStateException("cannot set nothing...");
				}
				element = e;
			}

			@Override
			public void add(T e) {
				throw new IllegalStateException("cannot add anything");
			}

		}
	}

	/**
	 * Reports size 1 and is never empty, even when the element is null; add, remove and the bulk
	 * changes return false without change, and clear throws.
	 */
	public static class SingleElementCollection<T> implements Collection<T>, Serializable {

		private static final long serialVersionUID = 1L;
		protected T element = null;
		/**
		 * default (open) constructor
		 */
		@Deprecated
		public SingleElementCollection() {}
		
		public SingleElementCollection(T item) {
			this.element = item;
		}
		public int size() {
			return 1;
		}

		public boolean isEmpty() {
			return false;
		}
		public boolean contains(Object o) {
			return nullSafeEquals(o, element);
		}
		public Iterator<T> iterator() {
			return new CIterator();
		}
		public Object[] toArray() {
			Object x[] = {element};
			return x;
		}
		@SuppressWarnings("unchecked")
		public <X> X[] toArray(X[] a) {
			if (a.length > 0) {
				// An array with room gets the element at index 0 and its other slots are left
				// untouched; an empty array is replaced by the array from toArray().
				a[0] = (X) element;
			} else {
				a = (X[]) toArray();
			}
			return a;
		}
		public boolean add(T e) {
			// no op
			return false;
		}
		public boolean remove(Object o) {
			// no op
			return false;
		}
		public boolean containsAll(Collection<?> c) {
			// An empty argument collection gives true; otherwise every member must equal the
			// single element.
			boolean contained = true;
			for(Object o: c) {
				if(!contains(o)) {
					contained = false;
					break;
				}
			}
			return contained;
		}
		public boolean addAll(Collection<? extends T> c) {
			// noop
			return false;
		}
		public boolean removeAll(Collection<?> c) {
			// noop
			return false;
		}
		public boolean retainAll(Collection<?> c) {
			// noop
			return false;
		}
		public void clear() {
			throw new UnsupportedOperationException("Cannot clear this collection");
		}

		protected class CIterator implements Iterator<T> {
			/**
			 * advanced is set by next and cleared by previous; moved records that some element has
			 * been returned, which set requires.
			 */
			protected boolean advanced = false, moved = false;

			public boolean hasNext() {
				return !advanced;
			}

			public T next() {
				// A second next without a previous in between throws.
				if (advanced) {
					throw new IllegalStateException("no more elements");
				}
				advanced = true;
				moved = true;
				return element;
			}

			public void remove() {
				throw new UnsupportedOperationException("Cannot remove from this collection");
			}

		}
	}

	public static class Counter {
		private int cnt = 0;
		/**
		 * inc and dec return the value after the change: starting from 0, inc gives 1 and dec then
		 * gives 0.
		 */
		public int inc() {
			return ++cnt;
		}
		public int dec() {
			return --cnt;
		}
		public void reset() {
			cnt = 0;
		}
		public int get() {
			return cnt;
		}
	}
}
