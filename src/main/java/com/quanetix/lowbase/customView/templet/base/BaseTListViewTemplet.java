/*
 * Holds the list data for a templet and sends each change to dispatchDataSetChanged, which the
 * subclass uses to refresh its view.
 */
package com.quanetix.lowbase.customView.templet.base;

import java.util.ArrayList;

public abstract class BaseTListViewTemplet<T> extends BaseViewTemplet {
    public ArrayList<T> datas;

    public ArrayList<T> getDatas() {
        return datas;
    }

    /**
     * Returns null instead of throwing when the list is null or empty, or the position is past its
     * end.
     */
    public T getT(int position) {
        if (datas != null && datas.size() > 0 && position < datas.size()) {
            return datas.get(position);
        }
        return null;
    }

    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * The reference is stored as given, so later changes to newDatas show up in this templet.
     */
    public void notifyDataSetChanged(ArrayList<T> newDatas) {
        datas = newDatas;
        dispatchDataSetChanged();
    }

    public void remove(T t) {
        if (datas != null && datas.contains(t)) {
            if (datas.remove(t)) {
                dispatchDataSetChanged();
            }
        }
    }

    public void add(int index, T t) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (datas == null) {
            return;
        }
        // Duplicates are ignored, and an index outside 0 to size makes ArrayList.add throw.
        if (!datas.contains(t)) {
            datas.add(index, t);
            dispatchDataSetChanged();
        }
    }


    public abstract void dispatchDataSetChanged();

}
