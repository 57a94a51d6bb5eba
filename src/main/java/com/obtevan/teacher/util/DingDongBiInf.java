/*
 * Serializable data for one coin ledger entry, filled through setters and read by
 * MyDingDongBiAdapter. Every value is kept as the string it was given, with no parsing or checks
 * here. The adapter reads type, amount, time and fhname: type "1" is shown as income and time is
 * parsed as seconds.
 */
package com.obtevan.teacher.util;

import java.io.Serializable;

/**
 * 一条叮咚币（资金）记录：type为1是收益、2是支出，time为秒数，orderNo和balance为交易单号和交易后的余额
 */
public class DingDongBiInf implements Serializable {

    /**
     * Fields are package-private, so classes in this package can reach them directly; txamount and
     * tixian_status have setters but no getters.
     */
    String txamount;
    String type;
    String CONSUME_TYPE;
    String PAY_TYPE;
    String INCOME_TYPE;
    String fhname;
    String audit_status;
    String tixian_status;
    String amount;
    /**
     * Seconds as text; MyDingDongBiAdapter multiplies it by 1000 and shows the raw text when it is
     * not a number.
     */
    String time;
    String orderNo;
    String balance;

    public void setTxamount(String txamount) {
        this.txamount = txamount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCONSUME_TYPE() {
        return CONSUME_TYPE;
    }

    public void setCONSUME_TYPE(String CONSUME_TYPE) {
        this.CONSUME_TYPE = CONSUME_TYPE;
    }

    public String getPAY_TYPE() {
        return PAY_TYPE;
    }

    public void setPAY_TYPE(String PAY_TYPE) {
        this.PAY_TYPE = PAY_TYPE;
    }

    public String getINCOME_TYPE() {
        return INCOME_TYPE;
    }

    public void setINCOME_TYPE(String INCOME_TYPE) {
        this.INCOME_TYPE = INCOME_TYPE;
    }

    public String getFhname() {
        return fhname;
    }

    public void setFhname(String fhname) {
        this.fhname = fhname;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public void setTixian_status(String tixian_status) {
        this.tixian_status = tixian_status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
