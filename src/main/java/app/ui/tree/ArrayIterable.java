/*
 * Iterable view over an h_2 array. Each iterator call starts a fresh ArrayIterator at index zero.
 */
package app.ui.tree;

import java.util.Iterator;

import o.h_2;

public final class ArrayIterable<T> implements Iterable<T>, hf.a_2 {

    public final h_2<T> array;

    public ArrayIterable(h_2<T> array) {
        this.array = array;
    }

    @Override
    public final Iterator<T> iterator() {
        return (Iterator) (new ArrayIterator(this.array));
    }
}
