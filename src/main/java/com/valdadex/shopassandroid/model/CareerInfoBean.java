/*
 * Holds one career entry as four strings, filled by the setters or the four-argument constructor.
 * Unset fields stay null.
 */
package com.valdadex.shopassandroid.model;

/**
 * The pharmacist's career entries: name, title, introduction and phone.
 */
public class CareerInfoBean {
    private String userName;
    private String userTitle;
    private String userIntroduce;
    private String userPhoneNum;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUserIntroduce() {
        return userIntroduce;
    }

    public void setUserIntroduce(String userIntroduce) {
        this.userIntroduce = userIntroduce;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    /**
     * Declaring the four-argument constructor removes Java's implicit empty one. It is written out
     * so that code can create the bean first and set the fields later.
     */
    public CareerInfoBean() {
    }

    /**
     * Stores the four strings as given, with no null or format checks.
     */
    public CareerInfoBean(String userName, String userTitle, String userIntroduce, String userPhoneNum) {
        this.userName = userName;
        this.userTitle = userTitle;
        this.userIntroduce = userIntroduce;
        this.userPhoneNum = userPhoneNum;
    }

    @Override
    public String toString() {
        // Concatenation prints an unset field as the word null instead of failing.
        return "CareerInfoBean{userName=" + userName + ", userTitle=" + userTitle + ", userIntroduce="
                + userIntroduce + ", userPhoneNum=" + userPhoneNum + "}";
    }
}
