/*
 * Wheel adapter over a fixed array; only the array is kept, not the Context. Counts and texts come
 * straight from it, so indexes must be below its length.
 */
package com.quanetix.citypicker.style.citypickerview.widget.wheel.adapters;

import android.content.Context;

/**
 * Shows each array item's toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return items[index].toString();
    }
}
