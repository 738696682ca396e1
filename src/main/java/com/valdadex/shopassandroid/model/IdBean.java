/*
 * Carries the fields read off an ID card, all strings, age included. Setters fill them and
 * toString prints them.
 */
package com.valdadex.shopassandroid.model;

/**
 * What OCR read off an ID card.
 */
public class IdBean {
    private String name;
    private String gender;
    private String id_no;
    /**
     * Held as text, not a number, so nothing here checks or computes it.
     */
    private String age;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    @Override
    public String toString() {
        // Prints every field, the ID number in full; unset fields print as null.
        return "IdBean{name=" + name + ", gender=" + gender + ", id_no=" + id_no + ", age=" + age + "}";
    }
}
