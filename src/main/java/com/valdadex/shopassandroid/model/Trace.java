/*
 * Holds one tracking step as the display list uses it: a time string and a station string, set
 * through the constructor or the setters.
 */
package com.valdadex.shopassandroid.model;

/**
 * One step of a parcel as the tracking list shows it.
 */
public class Trace {
    private String acceptTime;
    private String acceptStation;

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    /**
     * The only constructor, so every Trace starts with both values. One can be built from a step
     * as new Trace(t.getAcceptTime(), t.getAcceptStation()).
     */
    public Trace(String acceptTime, String acceptStation) {
        this.acceptTime = acceptTime;
        this.acceptStation = acceptStation;
    }
}
