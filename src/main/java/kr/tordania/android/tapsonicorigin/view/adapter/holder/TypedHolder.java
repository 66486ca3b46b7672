/*
 * Base for row holders whose bind takes one specific item type, so an adapter can bind every row
 * the same way.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TypedHolder<T> extends RecyclerView.ViewHolder {
    public TypedHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T type);
}
