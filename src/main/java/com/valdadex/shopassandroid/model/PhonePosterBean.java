/*
 * Holds the shop's posters as plain data, wrapped in one list. Each AllListBean carries an id, an
 * image URL, a type code, a status code, a creation time and a theme. Nothing here filters by
 * status or type, so callers get every poster as set, and the list stays null until setAllList
 * runs.
 */
package com.valdadex.shopassandroid.model;

import java.util.List;

/**
 * The shop's posters.
 */
public class PhonePosterBean {
    /**
     * The list passed to setAllList is kept and returned as it is.
     */
    private List<AllListBean> allList;

    public List<AllListBean> getAllList() {
        return allList;
    }

    public void setAllList(List<AllListBean> allList) {
        this.allList = allList;
    }

    /** One poster. */
    public static class AllListBean {
        /**
         * An int id, so an unset id reads 0.
         */
        private int id;
        /**
         * The poster's image address as a string; nothing here checks it.
         */
        private String posterUrl;
        /**
         * Type and status are int codes; this class gives them no meaning.
         */
        private int posterType;
        private int status;
        /**
         * Creation time as a string, not parsed here.
         */
        private String createTime;
        private String posterTheme;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public int getPosterType() {
            return posterType;
        }

        public void setPosterType(int posterType) {
            this.posterType = posterType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPosterTheme() {
            return posterTheme;
        }

        public void setPosterTheme(String posterTheme) {
            this.posterTheme = posterTheme;
        }
    }
}
