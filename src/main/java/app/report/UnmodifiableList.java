/*
 * Wraps a list in Collections.unmodifiableList and forwards every List method to that view. Reads
 * reflect later changes to the wrapped list, while every mutating call throws
 * UnsupportedOperationException. The type therefore works as a read-only list in report data.
 */
package app.report;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableList<T> implements List<T>, RandomAccess{

    public final List<T> delegate;

    public UnmodifiableList(List<T> delegate) {
        // The wrapper is a view, not a copy; a null list makes unmodifiableList throw
        // NullPointerException.
        this.delegate = (List<T>)Collections.unmodifiableList(delegate);
    }

    /**
     * add, addAll, clear, remove, removeAll, retainAll and set all reach the unmodifiable view and
     * throw UnsupportedOperationException.
     */
    public void add(int index, T element) {delegate.add(index, element);}
    public boolean add(T o) {return delegate.add(o);}
    public boolean addAll(int index, Collection<? extends T> c)  {return delegate.addAll(index, c);}
    public boolean addAll(Collection<? extends T> c)  {return delegate.addAll(c);}
    public void clear()  {delegate.clear();}
    public boolean contains(Object o)  {return delegate.contains(o);}
    public boolean containsAll(Collection<?> c)  {return delegate.containsAll(c);}

    /**
     * equals and hashCode follow the List contract, so this list equals any list with the same
     * elements in the same order.
     */
    public boolean equals(Object o) {
        return delegate.equals(o);
    }

    public T get(int index) {
        return delegate.get(index);
    }

    public int hashCode() {return delegate.hashCode();}
    public int indexOf(Object o)  {return delegate.indexOf(o);}
    public boolean isEmpty()  {return delegate.isEmpty();}
    public Iterator<T> iterator()  {return delegate.iterator();}
    public int lastIndexOf(Object o)  {return delegate.lastIndexOf(o);}
    public ListIterator<T> listIterator()  {return delegate.listIterator();}
    public ListIterator<T> listIterator(int index)  {return delegate.listIterator(index);}
    public T remove(int index)  {return delegate.remove(index);}
    public boolean remove(Object o)  {return delegate.remove(o);}
    public boolean removeAll(Collection<?> c)  {return delegate.removeAll(c);}
    public boolean retainAll(Collection<?> c)  {return delegate.retainAll(c);}
    public T set(int index, T element)  {return delegate.set(index, element);}
    public int size()  {return delegate.size();}
    /**
     * The sub-list is also unmodifiable, as are the iterators returned above.
     */
    public List<T> subList(int fromIndex, int toIndex)
    {
        return delegate.subList(fromIndex, toIndex);
    }

    public Object[] toArray()  {return delegate.toArray();}
    /**
     * This T is the method's own type parameter, separate from the list's element type.
     */
    public <T> T[] toArray(T[] a) {return delegate.toArray(a);}
}
