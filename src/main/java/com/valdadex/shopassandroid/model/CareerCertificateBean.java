/*
 * Mutable holder for three URL strings, filled either by the three-argument constructor or field
 * by field after the no-argument one; nothing checks that the strings are well-formed URLs.
 */
package com.valdadex.shopassandroid.model;

public class CareerCertificateBean {
    String professionalUrl;
    String certificateUrl;
    String appointmentUrl;

    /**
     * Leaves all three URLs null until the setters run.
     */
    public CareerCertificateBean() {
    }

    public CareerCertificateBean(String professionalUrl, String certificateUrl, String appointmentUrl) {
        this.professionalUrl = professionalUrl;
        this.certificateUrl = certificateUrl;
        this.appointmentUrl = appointmentUrl;
    }

    public String getProfessionalUrl() {
        return professionalUrl;
    }

    public void setProfessionalUrl(String professionalUrl) {
        this.professionalUrl = professionalUrl;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public String getAppointmentUrl() {
        return appointmentUrl;
    }

    public void setAppointmentUrl(String appointmentUrl) {
        this.appointmentUrl = appointmentUrl;
    }

    @Override
    public String toString() {
        // Wraps each URL in single quotes, so an unset field prints as 'null'.
        return "CareerCertificateBean{" +
                "professionalUrl='" + professionalUrl + '\'' +
                ", certificateUrl='" + certificateUrl + '\'' +
                ", appointmentUrl='" + appointmentUrl + '\'' +
                '}';
    }
}
