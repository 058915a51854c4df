/*
 * Holds one withdrawal record as plain strings, with a no-arg constructor and a getter and setter
 * for every field that read and write it unchanged. Amounts, dates and state stay text, so nothing
 * here parses or checks them. The underscored fields alipay_account and state_message keep their
 * underscores in their accessor names.
 */
package com.wellevel.shang.entity;

/**
 * One withdrawal request, from the "data" array of getAuditTiXianDetail.
 */
public class PriceToMerchant {
    private String createTime;//申请时间
    /**
     * Kept as text, so callers that do arithmetic must parse it themselves, and no number format
     * is enforced.
     */
    private String totalPrice;//提现金额
    private String startDate;//结算开始日期
    private String endDate;//结算结束日期
    private String realname;//收款人姓名
    private String alipay_account;//支付宝账号
    /**
     * Stored and compared as a string, so callers must match "0", "1" or "2" rather than ints; any
     * other value is passed through as is.
     */
    private String state;//状态：0审核中，1已转账，2转账失败
    private String processTime;//处理时间
    /**
     * Set and returned whatever the state is; nothing in this class ties it to the failed state.
     */
    private String state_message;//失败原因

    /**
     * Leaves every field null until its setter runs, so any getter may return null.
     */
    public PriceToMerchant() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getProcessTime() {
        return processTime;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public String getState_message() {
        return state_message;
    }

    public void setState_message(String state_message) {
        this.state_message = state_message;
    }
}
