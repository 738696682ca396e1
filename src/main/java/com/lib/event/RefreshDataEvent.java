/*
 * Event object posted through EventBus that carries a message tag plus, optionally, an index, a
 * data string, a JSONObject or any other object. Each constructor fills only some of these fields,
 * and the rest keep their Java defaults (0 or null). JsonConverter posts it with only the tag set.
 */
package com.lib.event;

import com.alibaba.fastjson.JSONObject;

public class RefreshDataEvent {
    private int mIndex;
    private String mMsg;

    public int getmIndex() {
        return mIndex;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public String getmMsg() {
        return mMsg;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public RefreshDataEvent(String msg) {
        this.mMsg = msg;
    }

    public RefreshDataEvent(int index,String msg) {
        this.mIndex = index;
        this.mMsg = msg;
    }

    private String data;
    public RefreshDataEvent(String msg,String data) {
        this.mMsg = msg;
        this.data = data;
    }
    public void setData(String data) {
        this.data = data;
    }

    public RefreshDataEvent() {
    }


    private JSONObject jsonObject;
    public RefreshDataEvent(String msg,JSONObject objects) {
        this.mMsg = msg;
        this.jsonObject = objects;
    }

    /**
     * getIndex/setIndex read and write the same mIndex field as getmIndex/setmIndex.
     */
    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * obj is public, so it can be changed directly as well as through setObj.
     */
    public Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return mMsg;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
