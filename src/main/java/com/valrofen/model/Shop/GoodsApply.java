/*
 * Holds one goods application record as public fields, with no behaviour of its own.
 */
package com.valrofen.model.Shop;

public class GoodsApply {

    /**
     * Non-static inner class, so each instance needs an enclosing GoodsApply, as in new
     * GoodsApply().new v_GoodsApply().
     */
    public class v_GoodsApply{
        public int ID;
        public int GoodsID;
        public int GoodsScoreID;
        public String CreateTime;
        public int UserID;
        public String UserName;
        public String UserPic;
        public String ScoreName;
        public int PurchaseCount;
        public String GoodsTitle;
        public int OrderID;
    }

}
