package com.quanetix.citypicker.bean;

import java.util.List;

/**
 * A region: value is its administrative code, label its name, children the regions under it.
 */
public class CityBean {
    public String value;
    public String label;
    public List<CityBean> children;

    @Override
    public String toString() {
        return label;
    }
}
