/*
 * Holds one score option of a goods item as public fields; Discount and Score are primitive
 * doubles, so unset values read 0.0.
 */
package com.valrofen.model.Shop;

public class GoodsScore {

    public class v_GoodsScore{
        public int ID;
        public int GoodsID;
        public String GoodsTitle;
        public String ScoreName;
        public double Discount;
        public double Score;
        public int TotalCount;
        public int PurchaseCount;
        public String ScoreDescribe;
        public int Flag;
    }

}
