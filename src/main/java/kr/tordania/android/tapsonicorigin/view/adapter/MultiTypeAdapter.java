/*
 * Base RecyclerView adapter for lists that mix header and track rows. replaceItems wraps each raw
 * object with the view type chosen by typeOf, stores the pairs, and redraws the whole list.
 * RecyclerView then asks getItemViewType so the subclass's onCreateViewHolder can pick a holder,
 * and onBindViewHolder hands the unwrapped value to TypedHolder.bind. setItems copies the entries
 * into the adapter's own list, so later changes to the caller's list are not seen.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.tordania.android.tapsonicorigin.view.adapter.holder.TypedHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.type.HeaderType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.HistoryTrackType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.ManageTrackType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MoreGameHeaderType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MoreGameType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MySongTrackType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MySongsHeaderType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.NewHeaderType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.StoreTrackType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.UnPlayedHeaderType;

public abstract class MultiTypeAdapter extends RecyclerView.Adapter {

    /**
     * Each entry pairs a model object with its view type. The index is the adapter position.
     */
    private List<TypedItem<?>> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder returned by onCreateViewHolder to be a TypedHolder.
        bindItem((TypedHolder) holder, position);
    }

    public void bindItem(TypedHolder holder, int position) {
        // getItem unwraps the entry, so the holder receives the raw model object and not the
        // TypedItem.
        holder.bind(getItem(position));
    }

    public <T> T getItem(int position) {
        // This is an unchecked cast. The caller's T must match the stored object's class, or a
        // ClassCastException is thrown where the result is used.
        return (T) items.get(position).getValue();
    }

    public <T> List<T> getItems() {
        // Returns the adapter's own list rather than a copy, so changes made through it alter what
        // the adapter shows.
        return (List<T>) items;
    }

    public void setItems(List<TypedItem<?>> items) {
        // The list is cleared first, so the result holds exactly the given entries. This method
        // does not notify RecyclerView, so callers other than replaceItems must call a notify
        // method themselves.
        clear();
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void replaceItems(List<Object> items) {
        List<TypedItem<?>> mapToType = new ArrayList();
        for (Object item : items) {
            // Example: [HeaderType, MySongTrackType] becomes entries with view types 0 and 100,
            // and notifyDataSetChanged then rebinds every row.
            mapToType.add(TypedItem.of(item, typeOf(item)));
        }
        setItems(mapToType);
        notifyDataSetChanged();
    }

    // Maps an item to its view type; plain headers and unknown items map to 0.
    public int typeOf(Object item) {
        // The checks run in order and the first match wins, which matters only for an object that
        // implements more than one of these types.
        int type = 0;
        if (item instanceof HeaderType) {
            // plain header keeps type 0
        } else if (item instanceof NewHeaderType) {
            type = 1;
        } else if (item instanceof MySongsHeaderType) {
            type = 2;
        } else if (item instanceof UnPlayedHeaderType) {
            type = 3;
        } else if (item instanceof MySongTrackType) {
            type = 100;
        } else if (item instanceof HistoryTrackType) {
            type = 101;
        } else if (item instanceof StoreTrackType) {
            type = 102;
        } else if (item instanceof ManageTrackType) {
            type = 103;
        } else if (item instanceof MoreGameHeaderType) {
            type = 104;
        } else if (item instanceof MoreGameType) {
            type = 105;
        }
        return type;
    }

    /**
     * Pairs a value with its view type and keeps both once set. The private constructor makes of()
     * the only way to create one.
     */
    public static class TypedItem<T> {

        private T value;
        private int viewType;

        private TypedItem(T value, int viewType) {
            this.value = value;
            this.viewType = viewType;
        }

        public static <ITEM> TypedItem<ITEM> of(ITEM value, int viewType) {
            return new TypedItem<>(value, viewType);
        }

        public T getValue() {
            return value;
        }

        public int getViewType() {
            return viewType;
        }

    }
}
