package com.valrofen.model.Article;

//使用
public class ArticleFileModel {
    //保存文件
    public static class FileInfo_1{
        /**
         * FilePath : https://oss-hz.aliyuncs.com/wenku/2019/4/22/20190422110332727-2064890.jpg?Expires=1555926531&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE
         * FileSize : 312180
         * FileName : images/integral_pic2@3x.png
         * Url : aliImg/2019/4/22/20190422110332727-2064890.jpg
         * Message : 上传成功
         * MessageCode : 1
         */

        public String FilePath;
        /**
         * An int tops out at 2,147,483,647, so FileSize cannot hold anything larger.
         */
        public int FileSize;
        public String FileName;
        /**
         * In the sample, FilePath is a full address with query parameters, while Url is a path
         * without a host.
         */
        public String Url;
        public String Message;
        public int MessageCode;
    }

    //返回类型_文章文件
    public static class FileInfo{
        /**
         * Id : 1
         * TypeId : 1
         * FileType : 0
         * VirtualRoot : attachfile
         * FilePath : 20170406173656938-1414116.gif
         * FileRoot : attachfile/d98bc10a-1ffd-4f67-abfb-38bbe3080941/20170406/20170406173656938-1414116.gif
         * FileName : 20170406173656938-1414116.gif
         * Url : /attachfile/d98bc10a-1ffd-4f67-abfb-38bbe3080941/20170406/20170406173656938-1414116.gif
         * FileSize : 70780
         * FileFormat : .gif
         * CreateDate : 2017-04-06T17:36:59.437
         * Message : 文件添加成功
         * MessageCode : 1
         * FileTypeName : 5
         */

        public int Id;
        /**
         * In the sample, FileRoot and Url hold the same path, with Url adding a leading slash.
         * FilePath holds only the file name.
         */
        public int TypeId;
        public int FileType;
        public String VirtualRoot;
        public String FilePath;
        public String FileRoot;
        public String FileName;
        public String Url;
        public int FileSize;
        public String FileFormat;
        public String CreateDate;
        public String Message;
        public int MessageCode;
        public int FileTypeName;
    }
}
