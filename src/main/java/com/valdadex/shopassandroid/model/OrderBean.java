/*
 * Holds one page of orders as plain data: a total count plus the orders on the page. Each ListBean
 * carries an order number, status and freight type codes, a total amount, the buyer's phone, a
 * creation time and its goods lines as OrderItemsBean. No logic runs here. Getters return the
 * fields as set, so either list stays null until its setter runs, and the list passed in is the
 * one kept.
 */
package com.valdadex.shopassandroid.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * A page of orders.
 */
public class OrderBean {
    /**
     * A count kept apart from list; nothing here ties it to the list's size.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One order of the list. */
    public static class ListBean {
        private String orderNo;
        /**
         * Status and freight type are bare int codes; this class gives them no meaning or range.
         */
        private int status;
        private int freightType;
        /**
         * BigDecimal keeps the exact decimal amount, so sums of prices don't drift the way double
         * arithmetic can.
         */
        private BigDecimal totalAmount;
        private String userPhone;
        /**
         * Kept as a string; nothing here parses or checks its format.
         */
        private String createTime;
        private List<OrderItemsBean> orderItems;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getFreightType() {
            return freightType;
        }

        public void setFreightType(int freightType) {
            this.freightType = freightType;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public void setOrderItems(List<OrderItemsBean> orderItems) {
            this.orderItems = orderItems;
        }
    }
}
