/*
 * Pairs an int total with a list of cards. Nothing here ties the two together, so a caller that
 * pages must compare the list's size with total itself.
 */
package com.valdadex.shopassandroid.model;

import java.util.List;

/**
 * A page of prescriptions to audit.
 */
public class LazyAuditBean {
    private int total;
    /**
     * Null when never set; getList returns the stored list, not a copy, so edits through it change
     * this page.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One prescription card; type 1 is a doctor's prescription, 2 a medical record. */
    public static class ListBean {
        /**
         * prescId and prescNo are separate strings, and nothing here links or checks them.
         */
        private String prescId;
        /**
         * Any int is stored; values other than 1 and 2 are kept without complaint.
         */
        private int type;
        private String prescNo;
        private String consulerName;
        private String consulerSex;
        private String consulerAge;
        /**
         * The creation time is text; string order matches time order only if the format has a
         * fixed width.
         */
        private String createTime;
        /**
         * The card's audit status as an int, 0 when absent, with no range check here.
         */
        private int status;
        private String doctorName;

        public String getPrescId() {
            return prescId;
        }

        public void setPrescId(String prescId) {
            this.prescId = prescId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPrescNo() {
            return prescNo;
        }

        public void setPrescNo(String prescNo) {
            this.prescNo = prescNo;
        }

        public String getConsulerName() {
            return consulerName;
        }

        public void setConsulerName(String consulerName) {
            this.consulerName = consulerName;
        }

        public String getConsulerSex() {
            return consulerSex;
        }

        public void setConsulerSex(String consulerSex) {
            this.consulerSex = consulerSex;
        }

        public String getConsulerAge() {
            return consulerAge;
        }

        public void setConsulerAge(String consulerAge) {
            this.consulerAge = consulerAge;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }
    }
}
