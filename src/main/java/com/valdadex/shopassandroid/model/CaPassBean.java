/*
 * Mutable pair of booleans, audit and exist, set together by the constructor and one at a time by
 * the setters; toString prints both as name=value pairs.
 */
package com.valdadex.shopassandroid.model;

public class CaPassBean {
    boolean audit;
    boolean exist;

    public boolean isAudit() {
        return audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    /**
     * There is no no-argument constructor, so both flags must be chosen when an instance is
     * created.
     */
    public CaPassBean(boolean audit, boolean exist) {
        this.audit = audit;
        this.exist = exist;
    }

    @Override
    public String toString() {
        return "CaPassBean{" +
                "audit=" + audit +
                ", exist=" + exist +
                '}';
    }
}
