// Stand-in for EasyRecyclerAdapters (com.carlosdelachica:easyrecycleradapters), which no Maven
// registry serves.
package com.carlosdelachica.easyrecycleradapters.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row whose itemView is inflated from layoutId, showing one item of type T.
 */
public abstract class EasyViewHolder<T> extends RecyclerView.ViewHolder {

    public EasyViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public abstract void bindTo(T value);

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
