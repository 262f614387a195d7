package com.valrofen.model;

//使用
public class ArticleCategoryModel {
    //返回类型_文章分类
    public static class CategoryInfo{
        /**
         * ID : 1
         * Parent : 0
         * Name : 默认分类
         * Level : 1
         * Sequence : 0
         * IsTop : true
         * IsDel : true
         * CreateTime : 2018-01-12T15:02:12.133
         * Message :
         * MessageCode : 1
         */

        public int ID;
        public int Parent;
        public String Name;
        public int Level;
        public int Sequence;
        public boolean isTop;
        public boolean isDel;
        /**
         * CreateTime is kept as the reply's text, for example 2018-01-12T15:02:12.133; nothing
         * here parses it.
         */
        public String CreateTime;
        public String Message;
        public int MessageCode;
    }
}
