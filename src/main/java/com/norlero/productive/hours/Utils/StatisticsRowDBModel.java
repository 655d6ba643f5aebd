package com.norlero.productive.hours.Utils;

/**
 * One weekday row of the statistic chart: groupName is the weekday number 0-6, values its total.
 */
public class StatisticsRowDBModel {

    float values;
    String groupName;

    public StatisticsRowDBModel() {
    }

    public float getValues() {
        return values;
    }

    public void setValues(float values) {
        this.values = values;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
