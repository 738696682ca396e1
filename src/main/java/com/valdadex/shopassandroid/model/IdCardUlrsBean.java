/*
 * Mutable holder for two URL strings, cardPositiveUrl and cardReverseUrl, set by the two-argument
 * constructor or by the setters after the empty one.
 */
package com.valdadex.shopassandroid.model;

public class IdCardUlrsBean {
    String cardPositiveUrl;
    String cardReverseUrl;

    public String getCardPositiveUrl() {
        return cardPositiveUrl;
    }

    public void setCardPositiveUrl(String cardPositiveUrl) {
        this.cardPositiveUrl = cardPositiveUrl;
    }

    public String getCardReverseUrl() {
        return cardReverseUrl;
    }

    public void setCardReverseUrl(String cardReverseUrl) {
        this.cardReverseUrl = cardReverseUrl;
    }

    /**
     * Leaves both URLs null, so each getter returns null until its setter has run.
     */
    public IdCardUlrsBean(){

    }

    public IdCardUlrsBean(String cardPositiveUrl, String cardReverseUrl) {
        this.cardPositiveUrl = cardPositiveUrl;
        this.cardReverseUrl = cardReverseUrl;
    }

    @Override
    public String toString() {
        return "IdCardUlrsBean{" +
                "cardPositiveUrl='" + cardPositiveUrl + '\'' +
                ", cardReverseUrl='" + cardReverseUrl + '\'' +
                '}';
    }
}
