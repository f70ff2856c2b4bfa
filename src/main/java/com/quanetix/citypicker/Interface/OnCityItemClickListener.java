/*
 * Callback pair for a region pick: the three chosen levels, or a cancel.
 */
package com.quanetix.citypicker.Interface;

import com.quanetix.citypicker.bean.CityBean;

public abstract class OnCityItemClickListener {

    public abstract void onSelected(CityBean province, CityBean city, CityBean district);

    public abstract void onCancel();
}
