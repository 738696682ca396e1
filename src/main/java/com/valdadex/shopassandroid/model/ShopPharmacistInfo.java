/*
 * Mutable certification record: ids, a status, a timestamp and names stored as ints and strings,
 * plus a nested PharmacistBean holding seven image URLs and its own certId. The outer record is
 * built by one of two constructors that differ only in whether cardNo is supplied. The nested
 * class is static, so it is created on its own and then passed in or set with setPicList; nothing
 * links its certId to the outer one.
 */
package com.valdadex.shopassandroid.model;

public class ShopPharmacistInfo {
    int adminId;
    String caUrl;
    /**
     * Independent of picList.certId; no code here copies or compares the two, so they can differ.
     */
    int certId;//  	证书id
    /**
     * Stored as given; this class defines no named values for it.
     */
    int certStatus;//	认证状态
    String createTime;// 	创建时间,
    String failMessage;// 	认证失败原因,
    int shopId;//	药店id,
    String shopName;//	药店名称,
    String updateBy;//	更新人,
    String userName;//	用户姓名,
    String userTitle;// 	用户title
    /**
     * Despite the name, this holds one PharmacistBean, not a collection, and it is null if the
     * constructor received null.
     */
    PharmacistBean picList;
    /**
     * Not set by the first constructor, so it stays null unless the second constructor or
     * setCardNo supplies it.
     */
    String cardNo;//身份证号码

    /**
     * Sets every field except cardNo; picList is the last argument.
     */
    public ShopPharmacistInfo(int adminId, String caUrl, int certId, int certStatus, String createTime, String failMessage, int shopId, String shopName, String updateBy, String userName, String userTitle, PharmacistBean picList) {
        this.adminId = adminId;
        this.caUrl = caUrl;
        this.certId = certId;
        this.certStatus = certStatus;
        this.createTime = createTime;
        this.failMessage = failMessage;
        this.shopId = shopId;
        this.shopName = shopName;
        this.updateBy = updateBy;
        this.userName = userName;
        this.userTitle = userTitle;
        this.picList = picList;
    }



    /**
     * Prints cardNo just before picList, then appends picList through its own toString, or the
     * word null when it is unset.
     */
    @Override
    public String toString() {
        return "ShopPharmacistInfo{" +
                "adminId=" + adminId +
                ", caUrl='" + caUrl + '\'' +
                ", certId=" + certId +
                ", certStatus=" + certStatus +
                ", createTime='" + createTime + '\'' +
                ", failMessage='" + failMessage + '\'' +
                ", shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", userName='" + userName + '\'' +
                ", userTitle='" + userTitle + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", picList=" + picList +
                '}';
    }

    /**
     * Thirteen parameters against the first form's twelve, with cardNo inserted before picList, so
     * the argument count decides which form runs.
     */
    public ShopPharmacistInfo(int adminId, String caUrl, int certId, int certStatus, String createTime, String failMessage, int shopId, String shopName, String updateBy, String userName, String userTitle, String cardNo, PharmacistBean picList) {
        this.adminId = adminId;
        this.caUrl = caUrl;
        this.certId = certId;
        this.certStatus = certStatus;
        this.createTime = createTime;
        this.failMessage = failMessage;
        this.shopId = shopId;
        this.shopName = shopName;
        this.updateBy = updateBy;
        this.userName = userName;
        this.userTitle = userTitle;
        this.cardNo = cardNo;
        this.picList = picList;
    }

    /**
     * Returns null for instances made with the first constructor unless setCardNo was called.
     */
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public String getCaUrl() {
        return caUrl;
    }

    public void setCaUrl(String caUrl) {
        this.caUrl = caUrl;
    }

    public int getCertId() {
        return certId;
    }

    public void setCertId(int certId) {
        this.certId = certId;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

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

    /**
     * Returns the nested object itself, so changes made through its setters show up in this
     * record.
     */
    public PharmacistBean getPicList() {
        return picList;
    }

    public void setPicList(PharmacistBean picList) {
        this.picList = picList;
    }

    /**
     * Static nested class, so it needs no ShopPharmacistInfo instance; it holds seven URL strings
     * and an int certId, all set at once by its only constructor.
     */
    public static class PharmacistBean {
        String appointmentUrl;//	聘书附件,
        String cardPositiveUrl;// 	身份证正面,
        String cardReverseUrl;//	身份证反面,
        String certificateUrl; //执业证书,
        String faceUrl;// 	人脸识别地址,
        String professionalUrl;// 	职称证书,
        String signatureFigureUrl;// 	人像照片 ,
        /**
         * Primitive, so it cannot be null; it is the only non-String field of this class.
         */
        int certId;// 	认证表id

        /**
         * Lists fields in declaration order, each URL in single quotes, so an unset one prints as
         * 'null'.
         */
        @Override
        public String toString() {
            return "PharmacistBean{" +
                    "appointmentUrl='" + appointmentUrl + '\'' +
                    ", cardPositiveUrl='" + cardPositiveUrl + '\'' +
                    ", cardReverseUrl='" + cardReverseUrl + '\'' +
                    ", certificateUrl='" + certificateUrl + '\'' +
                    ", faceUrl='" + faceUrl + '\'' +
                    ", professionalUrl='" + professionalUrl + '\'' +
                    ", signatureFigureUrl='" + signatureFigureUrl + '\'' +
                    ", certId=" + certId +
                    '}';
        }

        /**
         * Seven String parameters in a row, so transposing two URLs compiles without warning; the
         * order here matches the field declaration order.
         */
        public PharmacistBean(String appointmentUrl, String cardPositiveUrl, String cardReverseUrl, String certificateUrl, String faceUrl, String professionalUrl, String signatureFigureUrl, int certId) {
            this.appointmentUrl = appointmentUrl;
            this.cardPositiveUrl = cardPositiveUrl;
            this.cardReverseUrl = cardReverseUrl;
            this.certificateUrl = certificateUrl;
            this.faceUrl = faceUrl;
            this.professionalUrl = professionalUrl;
            this.signatureFigureUrl = signatureFigureUrl;
            this.certId = certId;
        }

        public String getAppointmentUrl() {
            return appointmentUrl;
        }

        public void setAppointmentUrl(String appointmentUrl) {
            this.appointmentUrl = appointmentUrl;
        }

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

        public String getCertificateUrl() {
            return certificateUrl;
        }

        public void setCertificateUrl(String certificateUrl) {
            this.certificateUrl = certificateUrl;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getProfessionalUrl() {
            return professionalUrl;
        }

        public void setProfessionalUrl(String professionalUrl) {
            this.professionalUrl = professionalUrl;
        }

        public String getSignatureFigureUrl() {
            return signatureFigureUrl;
        }

        public void setSignatureFigureUrl(String signatureFigureUrl) {
            this.signatureFigureUrl = signatureFigureUrl;
        }

        public int getCertId() {
            return certId;
        }

        public void setCertId(int certId) {
            this.certId = certId;
        }
    }
}
