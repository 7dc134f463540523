package com.zaldeza.connector.model;

/**
 * Holds one overview tile: an int photo, a name, a count and a percentage, all fixed by the
 * constructor and read through getters. Because percentage is an int, a fraction must be rounded
 * before it is passed, e.g. 2 of 3 as 66 or 67.
 */
public class OverviewData {
    private int photo;
    private String name;
    private int count;
    private int percentage;

    public OverviewData(int photo, String name, int count, int percentage) {
        this.photo = photo;
        this.name = name;
        this.count = count;
        this.percentage = percentage;
    }

    public int getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getPercentage() {
        return percentage;
    }
}
