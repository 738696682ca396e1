/*
 * Carries one prescription: its numbers and audit text, the consulter's details, the liver, kidney
 * and pregnancy flags, lists of diagnoses and drugs, and the doctor's and pharmacist's names and
 * dates. Every field has a plain getter and setter with no checks. Age, height and weight are held
 * as strings, so nothing here parses or ranges them.
 */
package com.valdadex.shopassandroid.model;

import java.util.ArrayList;

/**
 * A prescription in full: the patient, the diagnosis, the drugs and the audit state (status 0 to 5).
 */
public class DoctorNormalBean {
    private String prescNo;
    /**
     * Stored as given; nothing here checks that the value lies in the documented range.
     */
    private int status;
    private String checkMsg;
    private String consulerName;
    private String consulerSex;
    private String consulerAge;
    private String consulerHeight;
    private String consulerWeight;
    /**
     * An int left unset stays 0, so a missing flag can't be told from one that is really 0; the
     * same holds for renalStatus and pregnancyStatus.
     */
    private int liverStatus;
    private int renalStatus;
    private String allergicHistory;
    private int pregnancyStatus;
    /**
     * Null, not empty, until set, so callers iterating disease or drug must check first.
     */
    private ArrayList<DiseaseBean> disease;
    private ArrayList<DrugBean> drug;
    private String doctorName;
    private String doctorDate;
    private String pharnacistName;
    private String pharnacistDate;
    private String prescFileUrl;

    public String getPrescNo() {
        return prescNo;
    }

    public void setPrescNo(String prescNo) {
        this.prescNo = prescNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    public void setCheckMsg(String checkMsg) {
        this.checkMsg = checkMsg;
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

    public String getConsulerHeight() {
        return consulerHeight;
    }

    public void setConsulerHeight(String consulerHeight) {
        this.consulerHeight = consulerHeight;
    }

    public String getConsulerWeight() {
        return consulerWeight;
    }

    public void setConsulerWeight(String consulerWeight) {
        this.consulerWeight = consulerWeight;
    }

    public int getLiverStatus() {
        return liverStatus;
    }

    public void setLiverStatus(int liverStatus) {
        this.liverStatus = liverStatus;
    }

    public int getRenalStatus() {
        return renalStatus;
    }

    public void setRenalStatus(int renalStatus) {
        this.renalStatus = renalStatus;
    }

    public String getAllergicHistory() {
        return allergicHistory;
    }

    public void setAllergicHistory(String allergicHistory) {
        this.allergicHistory = allergicHistory;
    }

    public int getPregnancyStatus() {
        return pregnancyStatus;
    }

    public void setPregnancyStatus(int pregnancyStatus) {
        this.pregnancyStatus = pregnancyStatus;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public ArrayList<DiseaseBean> getDisease() {
        return disease;
    }

    /**
     * Keeps the caller's list without copying; later changes to that list show here.
     */
    public void setDisease(ArrayList<DiseaseBean> disease) {
        this.disease = disease;
    }

    public ArrayList<DrugBean> getDrug() {
        return drug;
    }

    public void setDrug(ArrayList<DrugBean> drug) {
        this.drug = drug;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * The dates are kept as text; any parsing or ordering is up to the caller.
     */
    public String getDoctorDate() {
        return doctorDate;
    }

    public void setDoctorDate(String doctorDate) {
        this.doctorDate = doctorDate;
    }

    public String getPharnacistName() {
        return pharnacistName;
    }

    public void setPharnacistName(String pharnacistName) {
        this.pharnacistName = pharnacistName;
    }

    public String getPharnacistDate() {
        return pharnacistDate;
    }

    public void setPharnacistDate(String pharnacistDate) {
        this.pharnacistDate = pharnacistDate;
    }

    /**
     * A plain string; nothing here checks that it is a well-formed address.
     */
    public String getPrescFileUrl() {
        return prescFileUrl;
    }

    public void setPrescFileUrl(String prescFileUrl) {
        this.prescFileUrl = prescFileUrl;
    }

    /** One diagnosis. */
    public static class DiseaseBean {
        private String icdName;

        public String getIcdName() {
            return icdName;
        }

        public void setIcdName(String icdName) {
            this.icdName = icdName;
        }
    }

    /** One prescribed drug. */
    public static class DrugBean {
        private String drugName;
        private String specs;
        /**
         * The quantity as an int, 0 when unset.
         */
        private int number;
        private String usage;

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getUsage() {
            return usage;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }
    }
}
