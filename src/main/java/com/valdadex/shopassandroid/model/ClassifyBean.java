package com.valdadex.shopassandroid.model;

/**
 * One option of the order filter grid: its label, the status it stands for, and whether it is ticked.
 */
public class ClassifyBean {
    private String str;
    private int status;
    private boolean checked;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
