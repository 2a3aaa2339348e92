/*
 * Base RecyclerView adapter that holds a list of items behind an optional run of header rows,
 * tracks a selection by item id, and filters or sorts its items in place. Subclasses supply
 * getHeaderCount, getItemId and matches. Every position-based method subtracts the header count.
 * On first use, filter takes a snapshot in originalItems, and each later query rebuilds items from
 * that snapshot.
 */
package com.velretec.music.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class SelectableListAdapter<VH extends SelectableListAdapter.ListViewHolder, E> extends RecyclerView.Adapter<VH> {
    /**
     * Holds the list passed to the constructor, not a copy, so filter, sort and the fragment's
     * clear change the caller's list too.
     */
    public List<E> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Holds item ids from getItemId, not positions, so a selected item stays selected when the
     * list is filtered or sorted.
     */
    public ArrayList<Long> selectedIds = new ArrayList<Long>();
    public ArrayList<E> originalItems;
    public String query;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public SelectableListAdapter(Context context, List<? extends E> items) {
        if (context != null) {
            this.context = context;
            this.items = (List<E>) items;
            inflater = LayoutInflater.from(context);
        } else {
            Toast.makeText(this.context, "Error", Toast.LENGTH_SHORT).show();
            this.context = this.context;
            this.items = (List<E>) items;
            inflater = LayoutInflater.from(this.context);
        }
    }

    /**
     * Replaces the selection with the id of every non-header row now in items; the loop starts
     * after the headers.
     */
    public final void selectAll() {
        selectedIds.clear();
        for (int i = getHeaderCount(); i < getItemCount(); i++) {
            selectedIds.add(getItemId(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Compares each row's getItemId with id in a linear scan, and returns null when no row
     * matches, including when a filter hides that item.
     */
    public final E findItemById(int id) {
        for (int i = getHeaderCount(); i < getItemCount(); i++) {
            if (getItemId(i) == id) {
                return getItem(i);
            }
        }
        return null;
    }

    public static class ListViewHolder<T> extends RecyclerView.ViewHolder {
        public ListViewHolder(View view) {
            super(view);
        }
    }

    public final List<E> getOriginalItems() {
        if (originalItems == null)
            originalItems = new ArrayList<E>(items);
        return originalItems;
    }

    /**
     * By default nothing matches, so unless a subclass overrides this, any non-blank query empties
     * the list.
     */
    public boolean matches(String query, E item) {
        return false;
    }

    /**
     * The query is lower-cased and trimmed before matching, so subclasses receive lower-case text.
     * A blank query restores every snapshot item and returns true even if there are none;
     * otherwise the result says whether any item matched.
     */
    public final boolean filter(String query) {
        this.query = query.toLowerCase().trim();

        if (originalItems == null)
            originalItems = new ArrayList<E>(items);

        items.clear();

        if (this.query.isEmpty()) {
            items.addAll(originalItems);
            notifyDataSetChanged();
            return true;
        }

        for (int position = 0; position < originalItems.size(); position++) {
            E item = originalItems.get(position);

            if (matches(this.query, item)) {
                items.add(item);
            }
        }

        notifyDataSetChanged();
        return !items.isEmpty();
    }

    public final void sort(Comparator<? super E> comparator) {
        if (!items.isEmpty()) {
            Collections.sort(items, comparator);
            notifyDataSetChanged();
        }
    }

    /**
     * remove(id) picks the Object overload, because a long cannot narrow to the int index
     * parameter, so it removes by value.
     */
    public final void toggleSelection(int position) {
        long id = getItemId(position);
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
        notifyItemChanged(position);
    }

    public final int getSelectedCount() {
        return selectedIds.size();
    }

    public int getHeaderCount() {
        return 0;
    }

    @Override
    public final int getItemCount() {
        return items.size() + getHeaderCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    /**
     * Example: with two headers, position 5 reads items.get(3).
     */
    public final E getItem(int position) {
        return items.get(position - getHeaderCount());
    }

    public final boolean isHeader(int position) {
        return position < getHeaderCount();
    }
}
