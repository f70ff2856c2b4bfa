/*
 * Holds the picker's display settings, filled through a fluent Builder whose setters each write
 * one field of a single CityConfig and return the builder for chaining.
 */
package com.quanetix.citypicker.citywheel;

public class CityConfig {

    public enum WheelType {PRO_CITY_DIS}

    public String title;
    /**
     * Rows each wheel shows; CityPickerView passes it to every wheel's setVisibleItems, so it also
     * sets each wheel's requested height.
     */
    public int visibleItemsCount = 5;
    public boolean provinceCyclic, cityCyclic, districtCyclic;
    public WheelType wheelType = WheelType.PRO_CITY_DIS;

    public static class Builder {
        /**
         * build() returns this same instance, not a copy, so a setter called after build still
         * changes the config already handed out.
         */
        private final CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            config.visibleItemsCount = count;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.districtCyclic = cyclic;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            config.wheelType = type;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
