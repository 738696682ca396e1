/*
 * Plain data holder for the login reply: a token and a nested UserInfo with the account and shop
 * fields. UserUtil.setUserInfo copies the UserInfo fields into preferences under the Constant.SP_*
 * keys. It returns early when userInfo is null, so a reply without user data stores nothing.
 */
package com.lib.user;

/**
 * The login reply's data: {"token": ..., "userInfo": {...}}.
 */
public class LocalUserInfo {
    private String token;
    /**
     * Null when the reply has no user data, in which case UserUtil.setUserInfo writes nothing.
     */
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfo {
        /**
         * An int, so UserUtil.setUserInfo stores it as its decimal string under
         * Constant.SP_ADMIN_ID. An unset value reads as 0.
         */
        private int adminId;
        private String adminName;
        /**
         * UserUtil.setUserInfo stores it twice: under Constant.SP_ADMIN_PHONE and under the
         * "userphone" key.
         */
        private String adminPhone;
        private String adminType;
        private String shopId;
        private String sellerId;
        /** 1, 2 or 3; the screens hide what type 2 may not see. */
        private int shopUserType;
        private String nickName;
        /**
         * UserUtil.setUserInfo stores this and the string fields below as they are. A null value
         * removes the matching key, as outLogin relies on.
         */
        private String status;
        private String createTime;
        private String loginTime;
        private String deleted;
        private String note;

        public int getAdminId() { return adminId; }
        public void setAdminId(int adminId) { this.adminId = adminId; }
        public String getAdminName() { return adminName; }
        public void setAdminName(String adminName) { this.adminName = adminName; }
        public String getAdminPhone() { return adminPhone; }
        public void setAdminPhone(String adminPhone) { this.adminPhone = adminPhone; }
        public String getAdminType() { return adminType; }
        public void setAdminType(String adminType) { this.adminType = adminType; }
        public String getShopId() { return shopId; }
        public void setShopId(String shopId) { this.shopId = shopId; }
        public String getSellerId() { return sellerId; }
        public void setSellerId(String sellerId) { this.sellerId = sellerId; }
        /**
         * Stored with sPutInt under Constant.SP_SHOP_USER_TYPE. outLogin resets that key to 0,
         * which is none of the listed types.
         */
        public int getShopUserType() { return shopUserType; }
        public void setShopUserType(int shopUserType) { this.shopUserType = shopUserType; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getLoginTime() { return loginTime; }
        public void setLoginTime(String loginTime) { this.loginTime = loginTime; }
        public String getDeleted() { return deleted; }
        public void setDeleted(String deleted) { this.deleted = deleted; }
        public String getNote() { return note; }
        public void setNote(String note) { this.note = note; }

        @Override
        public String toString() {
            // Prints only some of the fields. adminType, sellerId, nickName, status, the times,
            // deleted and note are left out.
            return "UserInfo{adminId=" + adminId + ", adminName=" + adminName + ", adminPhone=" + adminPhone
                    + ", shopId=" + shopId + ", shopUserType=" + shopUserType + "}";
        }
    }
}
