package com.galmera.dailynews.ui.ydmain.BizEntity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

/**
 * The weather of today and tomorrow, shown as the head of a list (ListAdapter type 41).
 */
public class WeatherBean implements HomeMultiItemEntity {

    private Day today;
    private Day tomorrow;

    @Override
    public int getItemType() {
        return ITEM_41;
    }

    public Day getToday() {
        return today;
    }

    public Day getTomorrow() {
        return tomorrow;
    }

    /**
     * The weather of one day; temperatures are kept as the text received.
     */
    public static class Day {

        private String weather;
        private String temperature;
        private String maxTemperature;
        private String minTemperature;
        private String windDirection;
        private String windLevel;

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getMaxTemperature() {
            return maxTemperature;
        }

        public String getMinTemperature() {
            return minTemperature;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public String getWindLevel() {
            return windLevel;
        }
    }
}
