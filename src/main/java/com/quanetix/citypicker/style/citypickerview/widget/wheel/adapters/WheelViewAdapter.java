/*
 * Item count and per-index text that WheelView draws from.
 */
package com.quanetix.citypicker.style.citypickerview.widget.wheel.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
