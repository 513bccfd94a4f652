// Stand-in for EasyRecyclerAdapters (com.carlosdelachica:easyrecycleradapters), which no Maven
// registry serves.
package com.carlosdelachica.easyrecycleradapters.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of mixed items. Each bound model class is its own view type (its index in the order
 * of bind calls), and the factory makes the holder for it. Callers notify after adding.
 */
public class EasyRecyclerAdapter extends RecyclerView.Adapter<EasyViewHolder> {
    private final BaseEasyViewHolderFactory factory;
    private final List<Class> valueClasses = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private EasyViewHolder.OnItemClickListener onClickListener;

    public EasyRecyclerAdapter(BaseEasyViewHolderFactory factory) {
        this.factory = factory;
    }

    /**
     * Gives valueClass a view type. Which holder it gets is up to the factory.
     */
    public void bind(Class valueClass, Class<? extends EasyViewHolder> viewHolderClass) {
        if (!valueClasses.contains(valueClass)) {
            valueClasses.add(valueClass);
        }
    }

    public void add(Object item) {
        items.add(item);
    }

    /**
     * Removes every item and notifies the list.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public Object get(int position) {
        return items.get(position);
    }

    public void setOnClickListener(EasyViewHolder.OnItemClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return valueClasses.indexOf(items.get(position).getClass());
    }

    @Override
    public EasyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factory.create(valueClasses.get(viewType), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final EasyViewHolder holder, int position) {
        holder.bindTo(items.get(position));
        if (onClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onItemClick(holder.getAdapterPosition(), view);
                }
            });
        }
    }
}
