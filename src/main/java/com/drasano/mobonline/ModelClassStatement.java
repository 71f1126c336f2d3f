/*
 * Plain holder for the nine text values of one statement entry. Each value is both a public field
 * and a getter/setter pair, so callers may read or write it either way with the same effect.
 * Nothing is parsed or checked: amounts, ids and dates stay strings exactly as they were set, and
 * any unset field is null.
 */
package com.drasano.mobonline;

public class ModelClassStatement {
    /**
     * Public fields, so writing Date1 directly and calling setDate1 change the same value; no
     * conversion happens on either path.
     */
    public String Date1;
    public String Remark1;
    public String PaymentTypeId1;
    public String Amount1;
    public String UserAmount1;
    public String ServiceName1;
    public String MobileNo1;
    public String TxnId1;
    public String OperatorId1;

    public String getDate1() {
        return Date1;
    }

    public void setDate1(String date1) {
        Date1 = date1;
    }

    public String getRemark1() {
        return Remark1;
    }

    public void setRemark1(String remark1) {
        Remark1 = remark1;
    }

    public String getPaymentTypeId1() {
        return PaymentTypeId1;
    }

    public void setPaymentTypeId1(String paymentTypeId1) {
        PaymentTypeId1 = paymentTypeId1;
    }

    public String getAmount1() {
        return Amount1;
    }

    public void setAmount1(String amount1) {
        Amount1 = amount1;
    }

    public String getUserAmount1() {
        return UserAmount1;
    }

    public void setUserAmount1(String userAmount1) {
        UserAmount1 = userAmount1;
    }

    public String getServiceName1() {
        return ServiceName1;
    }

    public void setServiceName1(String serviceName1) {
        ServiceName1 = serviceName1;
    }

    public String getMobileNo1() {
        return MobileNo1;
    }

    public void setMobileNo1(String mobileNo1) {
        MobileNo1 = mobileNo1;
    }

    public String getTxnId1() {
        return TxnId1;
    }

    public void setTxnId1(String txnId1) {
        TxnId1 = txnId1;
    }

    public String getOperatorId1() {
        return OperatorId1;
    }

    public void setOperatorId1(String operatorId1) {
        OperatorId1 = operatorId1;
    }
}
