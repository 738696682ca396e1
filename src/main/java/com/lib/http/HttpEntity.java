/*
 * Parcelable holder for the server envelope: a numeric code, a message and the data payload kept
 * as raw text. fastjson maps the JSON keys "code", "msg" and "data" onto the fields, and the
 * parcel form writes the same three values in a fixed order.
 */
package com.lib.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class HttpEntity implements Parcelable {

    @JSONField(name = "code")
    private int mCode;

    @JSONField(name = "msg")
    private String mMessage;

    /**
     * The payload is kept as a String, so any nested JSON stays as text until the caller parses it
     * into a concrete type.
     */
    @JSONField(name = "data")
    private String mData;

    public HttpEntity() {
    }

    /**
     * Reads an int and then two strings, in the same order writeToParcel writes them, so the two
     * methods must be changed together.
     */
    protected HttpEntity(Parcel in) {
        mCode = in.readInt();
        mMessage = in.readString();
        mData = in.readString();
    }

    public static final Creator<HttpEntity> CREATOR = new Creator<HttpEntity>() {
        @Override
        public HttpEntity createFromParcel(Parcel in) {
            return new HttpEntity(in);
        }

        @Override
        public HttpEntity[] newArray(int size) {
            return new HttpEntity[size];
        }
    };

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCode);
        dest.writeString(mMessage);
        dest.writeString(mData);
    }
}
