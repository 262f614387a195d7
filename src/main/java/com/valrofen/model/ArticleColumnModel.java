package com.valrofen.model;

//使用
public class ArticleColumnModel {
    //返回类型_文章栏目
    public static class ColumnInfo{
        /**
         * ColumnID : 259
         * ColumnTitle : 法律法规
         * ColumnUrl : 0
         * ColumnLevel : 1
         * ColumnParent : 0
         * CreateName : 系统添加
         * CreateDate : 2018-12-15T21:08:48.497
         * Description :
         * Keywords :
         * style :
         * WebType : 100
         * PcShow : true
         * WabShow : true
         * AppShow : false
         * ColumnTitleEn : flfg
         * Message : 创建成功
         * MessageCode : 1
         * isDel : false
         */

        public int ColumnID;
        public String ColumnTitle;
        /**
         * ColumnUrl is a String even though the sample value is 0, so compare it as text.
         */
        public String ColumnUrl;
        public int ColumnLevel;
        public int ColumnParent;
        public String CreateName;
        public String CreateDate;
        public String Description;
        public String Keywords;
        public String style;
        public int WebType;
        /**
         * There are three separate show flags. The sample reply has PcShow and WabShow true and
         * AppShow false.
         */
        public boolean PcShow;
        public boolean WabShow;
        public boolean AppShow;
        public String ColumnTitleEn;
        public String Message;
        public int MessageCode;
        public boolean isDel;

    }
}
