/*
 * RecyclerView view holder that subclasses fill in through onBindViewHolder, which the templet
 * adapter calls with the item and its position.
 */
package com.quanetix.lowbase.customView.templet.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class SwipRecycleViewTempletViewHolder<T> extends RecyclerView.ViewHolder {
    public SwipRecycleViewTempletViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(T t, int position);
}
