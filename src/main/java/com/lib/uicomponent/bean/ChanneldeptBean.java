package com.lib.uicomponent.bean;

/**
 * One tag of TagPagerView; check marks the tapped one.
 */
public class ChanneldeptBean {
    private String id;
    private String name;
    /** Marked with a badge; null counts as not special. */
    private Boolean special;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSpecial() {
        return special;
    }

    public void setSpecial(Boolean special) {
        this.special = special;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
