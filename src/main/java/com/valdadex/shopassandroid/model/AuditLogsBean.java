/*
 * Mutable holder for six strings: a date and a name for the doctor, a date and a name for the
 * pharmacist, a prescription status and a general status. Values are stored exactly as passed, so
 * dates stay as text and statuses are not checked against any set of allowed values.
 */
package com.valdadex.shopassandroid.model;

public class AuditLogsBean {
    String doctorDate;
    String doctorName;
    String pharnacistDate;
    String pharnacistName;
    String prescStatus;
    String status;

    public String getDoctorDate() {
        return doctorDate;
    }

    public void setDoctorDate(String doctorDate) {
        this.doctorDate = doctorDate;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPharnacistDate() {
        return pharnacistDate;
    }

    public void setPharnacistDate(String pharnacistDate) {
        this.pharnacistDate = pharnacistDate;
    }

    public String getPharnacistName() {
        return pharnacistName;
    }

    public void setPharnacistName(String pharnacistName) {
        this.pharnacistName = pharnacistName;
    }

    public String getPrescStatus() {
        return prescStatus;
    }

    public void setPrescStatus(String prescStatus) {
        this.prescStatus = prescStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The only constructor, so every instance needs all six values up front; the argument order
     * matches the field order, and a null simply leaves that field null.
     */
    public AuditLogsBean(String doctorDate, String doctorName, String pharnacistDate, String pharnacistName, String prescStatus, String status) {
        this.doctorDate = doctorDate;
        this.doctorName = doctorName;
        this.pharnacistDate = pharnacistDate;
        this.pharnacistName = pharnacistName;
        this.prescStatus = prescStatus;
        this.status = status;
    }
}
