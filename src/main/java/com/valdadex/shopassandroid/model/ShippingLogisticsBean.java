/*
 * Holds a parcel's tracking result as plain data: a state code, the shipper and tracking codes,
 * and the list of tracking steps. TracesBean holds one step's time and station. Trace, elsewhere
 * in the model, has the same two fields for display.
 */
package com.valdadex.shopassandroid.model;

import java.util.List;

/**
 * A parcel's tracking: state "2" on the way, "3" signed for, "4" a problem.
 */
public class ShippingLogisticsBean {
    /**
     * A String, not an int, so comparisons must use "3".equals(state) rather than ==.
     */
    private String state;
    /**
     * Shipper code and tracking number are stored as given and are not checked here.
     */
    private String shipperCode;
    private String logisticCode;
    /**
     * The steps are kept in the order set; nothing here sorts them by time, and the list may be
     * null.
     */
    private List<TracesBean> traces;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public List<TracesBean> getTraces() {
        return traces;
    }

    public void setTraces(List<TracesBean> traces) {
        this.traces = traces;
    }

    /** One step of the parcel. */
    public static class TracesBean {
        /**
         * Time and station are both strings, and neither is parsed.
         */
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
    }
}
