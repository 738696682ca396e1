package com.valdadex.shopassandroid.model;

/**
 * One pharmacist title of the dictionary.
 */
public class MasterJobBean {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
