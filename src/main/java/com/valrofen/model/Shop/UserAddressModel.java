/*
 * Holds one user address record, plus the owning user's name, picture and level, as public fields
 * in a static nested class that needs no outer instance.
 */
package com.valrofen.model.Shop;

public class UserAddressModel {
    public static class v_UserAddress{
        public int ID;
        public String CreateTime;
        public int UserID;
        public String RealName;
        public String Address;
        public String CompanyName;
        public String Phone;
        public String Mail;
        public String Occupation;
        public int Flag;
        public String UserName;
        public String UserPic;
        public int UseLevelID;
        public String UseLevelName;
    }

}
