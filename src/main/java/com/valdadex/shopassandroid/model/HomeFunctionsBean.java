/*
 * Mutable holder for one entry made of two int ids, an int count and two strings, all set by the
 * single five-argument constructor and changeable through setters. The class only stores these
 * values and does not interpret any of them.
 */
package com.valdadex.shopassandroid.model;

public class HomeFunctionsBean {
    int funThumbId;
    int funOffThumbId;
    int funUnDoNum;
    String funKinds;
    String funType;

    /**
     * The three ints come first, in the order funThumbId, funOffThumbId, funUnDoNum, so swapped
     * arguments still compile; check the order at each call site.
     */
    public HomeFunctionsBean(int funThumbId, int funOffThumbId, int funUnDoNum, String funKinds, String funType) {
        this.funThumbId = funThumbId;
        this.funOffThumbId = funOffThumbId;
        this.funUnDoNum = funUnDoNum;
        this.funKinds = funKinds;
        this.funType = funType;
    }

    public int getFunOffThumbId() {
        return funOffThumbId;
    }

    public void setFunOffThumbId(int funOffThumbId) {
        this.funOffThumbId = funOffThumbId;
    }

    public int getFunThumbId() {
        return funThumbId;
    }

    public void setFunThumbId(int funThumbId) {
        this.funThumbId = funThumbId;
    }

    public int getFunUnDoNum() {
        return funUnDoNum;
    }

    public void setFunUnDoNum(int funUnDoNum) {
        this.funUnDoNum = funUnDoNum;
    }

    public String getFunKinds() {
        return funKinds;
    }

    public void setFunKinds(String funKinds) {
        this.funKinds = funKinds;
    }

    public String getFunType() {
        return funType;
    }

    public void setFunType(String funType) {
        this.funType = funType;
    }

    @Override
    public String toString() {
        return "HomeFunctionsBean{" +
                "funThumbId=" + funThumbId +
                ", funOffThumbId=" + funOffThumbId +
                ", funUnDoNum=" + funUnDoNum +
                ", funKinds='" + funKinds + '\'' +
                ", funType='" + funType + '\'' +
                '}';
    }
}
