/*
 * Plain field holders for goods data: v_Goods carries one full goods record plus a MessageCode and
 * Message, while GoodsJson wraps a page of v_GoodsJson summaries with a total count and its own
 * message pair. No class has methods, so nothing validates or derives values, and the code that
 * fills the fields decides what they contain.
 */
package com.valrofen.model.Shop;

import java.util.List;

public class GoodsModel {
    public static class v_Goods{
        public int ID;
        public String Title;
        public int Flag;
        public int UserID;
        public String UserName;
        public String UserPic;
        public int UseLevelID;
        public String UseLevelName;
        public String TypeName;
        public String Tag;
        public String Keyword;
        public String Describe;
        public String Notice;
        /**
         * Boxed Double, unlike the int fields, so Discount and Score stay null rather than 0 when
         * never set; unboxing a null one throws NullPointerException.
         */
        public Double Discount;
        public int TotalCount;
        public String ServicePhone;
        public String ActivityAddress;
        public String startDate;
        public String EndDate;
        public boolean IsShowStockBuyCountBut;
        public int PurchaseCount;
        public int Days;
        public int Hours;
        public int Minutes;
        public int Seconds;
        public String Detail;
        public String CreateTime;
        public int ReadCount;
        public int ZanCount;
        public int CollectCount;
        public int ShareCount;
        public Double Score;
        public int CaiCount;
        public int ApplyCount;
        public String FileRoot;
        public String VirtualRoot;
        public String FilePath;
        public String PicUrl;
        public int MessageCode;
        public String Message;
        public String ArrayName;
    }

    public static class GoodsJson{
        public List<v_GoodsJson> list;
        /**
         * total is assigned separately from list, so it need not equal list.size().
         */
        public int total;
        public int MessageCode;
        public String Message;
    }

    /**
     * Not static, unlike its two siblings, so building one needs a GoodsModel instance, as in new
     * GoodsModel().new v_GoodsJson().
     */
    public class v_GoodsJson{
        public int ID;
        public int ShopType;
        public String Title;
        public String Describe;
        public String Tag;
        public String PicUrl;
        public String startDate;
        public String EndDate;
        public int ApplyCount;
    }

}
