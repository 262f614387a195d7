/*
 * Field holders for goods orders: v_UserGoodsOrder carries a full order, and
 * v_UserGoodsOrderListJson wraps a list of the shorter v_UserGoodsOrderJson entries with a total
 * and a message pair. All three are static nested classes with public fields and no methods.
 */
package com.valrofen.model.Shop;

import java.util.List;

public class UserGoodsOrderModel {
    public static class v_UserGoodsOrderJson{
        public int ID;
        public String transaction_id;
        public String trade_no;
        public String BankName;
        public String BankCard;
        public String CreateTime;
        public String CreateTime2;
        public int Flag;
    }

    public static class v_UserGoodsOrderListJson{
        public String Message;
        public int MessageCode;
        public List<v_UserGoodsOrderJson> list;
        /**
         * Set independently of list, so it may count more records than list holds.
         */
        public int total;
    }

    public static class v_UserGoodsOrder{
        public int ID;
        public String CreateTime;
        public int UserID;
        public int RelID;
        public int Type;
        public String RealName;
        public String CompanyName;
        public String Occupation;
        public String Address;
        public String Phone;
        public String Mail;
        public int GoodsID;
        public int GoodsScoreID;
        public String GoodsScoreName;
        public double GoodsScoreScore;
        /**
         * UnitCost, ClosingCost and PurchaseCount are stored as given; nothing here computes one
         * from the others.
         */
        public double UnitCost;
        public double ClosingCost;
        public String transaction_id;
        public String BankName;
        public String BankCard;
        public int PurchaseCount;
        public int Status;
        public String UserName;
        public String LeaveWord;
        public int VerifyUserID;
        public String ExpressageName;
        public String ExpressageID;
        public int DeliverGoodsType;
        public String Message;
        public int MessageCode;
        public int Flag;

        public String GoodsTitle;
        public String trade_no;
    }

}
