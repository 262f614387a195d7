/*
 * Holds one payment record as a mutable bean that can only be created through its five-argument
 * constructor, since no no-argument constructor is declared. ID and ThirdPayOrderNumber are not
 * constructor parameters, so they stay 0 and null until their setters run.
 */
package com.valrofen.model.local;

public class LocalPay {

    private int ID;
    private String ThirdPayOrderNumber;
    private int UserID;
    private String PayType;
    private String OrderNumber;
    /**
     * Flag is stored as given; nothing here restricts its values.
     */
    private int Flag;
    private String CreateTime;

    /**
     * Parameters run UserID, OrderNumber, PayType, not field order; both middle ones are String,
     * so passing them swapped still compiles.
     */
    public LocalPay(int UserID, String OrderNumber, String PayType, int Flag, String CreateTime) {
        this.UserID = UserID;
        this.PayType = PayType;
        this.OrderNumber = OrderNumber;
        this.Flag = Flag;
        this.CreateTime = CreateTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public String getThirdPayOrderNumber() {
        return ThirdPayOrderNumber;
    }

    public void setThirdPayOrderNumber(String thirdPayOrderNumber) {
        ThirdPayOrderNumber = thirdPayOrderNumber;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
