/*
 * Mutable holder for every CLSingleData report, with no checks of its own; each report reads only
 * the fields it needs. In the tests a report shows a toast instead of reporting when a needed
 * field is unset, and unset strings are null and unset ints 0.
 */
package com.dranodex.clsdk.bean;

/**
 * A game event for CLSingleData; amount is in fen (1/100 CNY).
 */
public class Statistics {

    /**
     * The order number for both the order report and the payment report.
     */
    private String orderNo;
    private String paymentType;
    private String productId;
    /**
     * Passed to AppLog as both content type and content name, and to ReYunGame as the item name.
     */
    private String productName;
    private String virCurrency;
    /**
     * In fen: 650 is reported as 6.5 in CNY, that is, divided by 100.
     */
    private int amount;
    /**
     * Sent to ReYunGame's payment and economy reports as the virtual coin amount, e.g. 60.
     */
    private int virAmount;
    private String userID;
    private String roleName;
    /**
     * ReYunGame's register report takes it as the login server, and its login report takes it as
     * the server id.
     */
    private String serverId;
    /**
     * Sent as the level to ReYunGame's payment, login and economy reports.
     */
    private int roleLevel;
    private String customEvent;
    /**
     * Reported by onAdShow and onAdClick together with the configured cl_ad_sdk_name.
     */
    private String adSpaceId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getVirCurrency() {
        return virCurrency;
    }

    public void setVirCurrency(String virCurrency) {
        this.virCurrency = virCurrency;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getVirAmount() {
        return virAmount;
    }

    public void setVirAmount(int virAmount) {
        this.virAmount = virAmount;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getCustomEvent() {
        return customEvent;
    }

    public void setCustomEvent(String customEvent) {
        this.customEvent = customEvent;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }
}
