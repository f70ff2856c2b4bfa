/*
 * Told the wheel, old index and new index after each change.
 */
package com.quanetix.citypicker.style.citypickerview.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
