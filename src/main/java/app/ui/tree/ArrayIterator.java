/*
 * Read-only forward iterator over an h_2 array that keeps its own cursor. hasNext compares the
 * cursor with array.h(). next fetches array.i at the cursor and then advances it. remove always
 * throws.
 */
package app.ui.tree;

import j$.util.Iterator$_CC;
import j$.util.function.Consumer;
import j$.util.function.Consumer$VivifiedWrapper;

import java.util.Iterator;

import o.h_2;

public final class ArrayIterator<T> implements Iterator<T>, hf.a_2, j$.util.Iterator {
    public final h_2<T> array;

    /**
     * Starts at 0 and changes only when next increments it after each read.
     */
    public int index;

    public ArrayIterator(h_2<T> array) {
        q2.c_2.p(array, "array");
        this.array = array;
    }

    @Override
    public final void forEachRemaining(Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, consumer);
    }

    @Override
    public final void forEachRemaining(java.util.function.Consumer consumer) {
        // The platform consumer is wrapped so that both overloads share one default
        // implementation.
        Iterator$_CC.$default$forEachRemaining(this, Consumer$VivifiedWrapper.convert(consumer));
    }

    @Override
    public final boolean hasNext() {
        return this.array.h() > index;
    }

    @Override
    public final T next() {
        return this.array.i(this.index++);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
