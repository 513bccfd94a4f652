// Stand-in for EasyRecyclerAdapters (com.carlosdelachica:easyrecycleradapters), which no Maven
// registry serves.
package com.carlosdelachica.easyrecycleradapters.adapter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Makes the view holder for a model class; subclasses decide which holder each class gets.
 */
public abstract class BaseEasyViewHolderFactory {
    protected Context context;

    public BaseEasyViewHolderFactory(Context context) {
        this.context = context;
    }

    public abstract EasyViewHolder create(Class valueClass, ViewGroup parent);
}
