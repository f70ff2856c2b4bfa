/*
 * RecyclerView adapter that keeps no data of its own and passes item count, view types and holder
 * creation to its SwipViewTemplet. Each new holder's item view gets the templet as its click and
 * long-click listener.
 */
package com.quanetix.lowbase.customView.templet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanetix.lowbase.customView.templet.SwipViewTemplet;
import com.quanetix.lowbase.customView.templet.viewholder.SwipRecycleViewTempletViewHolder;

public class SwipRecycleViewTempletAdapter<T> extends RecyclerView.Adapter<SwipRecycleViewTempletViewHolder<T>> {
    public SwipViewTemplet<T> mSwipViewTemplet;

    public SwipRecycleViewTempletAdapter(SwipViewTemplet<T> swipViewTemplet) {
        mSwipViewTemplet = swipViewTemplet;
    }

    @Override
    public SwipRecycleViewTempletViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        SwipRecycleViewTempletViewHolder<T> holder = mSwipViewTemplet.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(mSwipViewTemplet);
        holder.itemView.setOnLongClickListener(mSwipViewTemplet);
        return holder;
    }

    @Override
    public void onBindViewHolder(SwipRecycleViewTempletViewHolder<T> holder, int position) {
        T t = mSwipViewTemplet.getT(position);
        // Tagging the view with its item lets the templet's onClick and onLongClick get the item
        // back from the view alone.
        holder.itemView.setTag(t);
        holder.onBindViewHolder(t, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Goes to the templet's one-argument overload, which looks up the item and hands it to the
        // overridable two-argument one.
        return mSwipViewTemplet.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mSwipViewTemplet.getItemCount();
    }
}
