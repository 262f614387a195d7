package com.valrofen.model.Article;

import java.util.List;

//使用
public class ArticleModel {
    //返回类型_用户收藏列表
    public class UserCollectInfo{
        /**
         * NewsID : 2377
         * NewsType : 3
         * OriginalTitle : 测试
         * NewsTitle : 测试
         * NewsSource : 测试
         * NewsSourceType : 测试
         * NewsDescribe : 测试
         * NewsContent : 测试
         * Keyword : 测试
         * ColumnID : 25
         * WebType : 1
         * videoFileId : 310
         * FileID : 312
         * Format : 1
         * Publisher :
         * PublisherIP : NetWork
         * PublisherUserId : 7506
         * isDel : 0
         * Seq : 10000
         * CreateTime : 2018-12-25 14:41:07
         * UpdateTime : 2018-12-25 14:41:07
         * ReadCount : 6
         * ReleaseDate : 2018-12-25 14:41:07
         * isTop : 0
         * FileImg : []
         * FileName :
         * FilePath :
         * Message : 获取收藏列表成功
         * MessageCode : 1
         * File : [{"Id":312,"TypeId":2377,"FileType":1,"VirtualRoot":"","FilePath":"https://oss-hz.aliyuncs.com/wenku/2018/12/25/2018122514410476-9299676.txt?Expires=1557194248&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE","FileRoot":"","FileName":"2018122514410476-9299676.txt","Url":"/wenku/2018/12/25/2018122514410476-9299676.txt","FileSize":9,"FileFormat":".txt","CreateDate":"2018-12-25T14:41:04.583","Message":"","MessageCode":1,"FileTypeName":5}]
         * CollectUserId : 7506
         * CollectUserName :
         * CollectClassifyId : 73
         * CollectClassifyName : 默认分组
         * NewsSource : 测试
         * NewsSourceType : 测试
         * isDel : 0
         * ZanCount : 1
         * CommentCount : 11
         * Keyword : 测试
         * Seq : 10000
         * ThirdpartyUrl : GatherNews200026032RW9ZA
         * GatherTime : 2018-12-25 14:40
         * GatherType : ZJ
         * GatherImg : [{"id":2}]
         * GatherMVideo : [{"id":310}]
         */

        public int NewsID;
        /**
         * Unlike Articleinfo, this class keeps WebType, isDel, Seq, ReadCount, isTop, ZanCount and
         * CommentCount as Strings. The sample sends isDel and isTop as 0, not true or false.
         */
        public int NewsType;
        public String OriginalTitle;
        public String NewsTitle;
        public String NewsSource;
        public String NewsSourceType;
        public String NewsDescribe;
        public String NewsContent;
        public String Keyword;
        public int ColumnID;
        public String WebType;
        public String videoFileId;
        /**
         * FileID here is a String spelled with a capital D. Articleinfo uses FileId. Code that
         * copies between the two must map them by hand.
         */
        public String FileID;
        public int Format;
        public String Publisher;
        public String PublisherIP;
        public int PublisherUserId;
        public String isDel;
        public String Seq;
        public String CreateTime;
        public String UpdateTime;
        public String ReadCount;
        public String ReleaseDate;
        public String isTop;
        public String Message;
        public int MessageCode;
        public int CollectUserId;
        public String CollectUserName;
        public int CollectClassifyId;
        public String CollectClassifyName;
        public String ZanCount;
        public String CommentCount;
        public String ThirdpartyUrl;
        public String GatherTime;
        public String GatherType;
        /**
         * The sample shows GatherImg and GatherMVideo as JSON arrays of objects, yet both are kept
         * as single Strings. Any reader has to split them itself.
         */
        public String GatherImg;
        public int ColumnParentID;
        public String GatherMVideo;

        /**
         * FileImg is a list of plain Strings, while File carries full FileInfo records. The two
         * are filled separately.
         */
        public List<String> FileImg;
        public List<ArticleFileModel.FileInfo> File;
    }

    //返回类型_文章列表_文章信息
    public static class Articleinfo{
        /**
         * NewsID : 7837
         * NewsType : 3
         * OriginalTitle : 测试时间
         * NewsTitle : 测试时间
         * NewsSource : 111222
         * NewsSourceType : hksjkbksb
         * NewsDescribe : 测试测试
         * NewsContent : 测试测试
         * Keyword : 测试测试
         * ColumnID : 259
         * WebType : 100
         * videoFileId : 0
         * FileID : 0
         * Format : 0
         * Publisher :
         * PublisherIP :
         * PublisherUserId : 0
         * isDel : false
         * Seq : 0
         * CreateTime : 2019-04-29T21:12:03.603
         * UpdateTime : 2019-04-29T21:12:03.603
         * ReadCount : 0
         * ReleaseDate : 2019-05-13T21:00:00
         * isTop : 0
         * Message : 更新成功
         * MessageCode : 1
         * FileId :
         * FilePath :
         * FileName :
         */

        public int NewsID;
        public String OriginalTitle;
        public String NewsTitle;
        public String NewsSource;
        public String NewsSourceType;
        public String NewsDescribe;
        public String NewsContent;
        public String Keyword;
        public int ColumnID;
        public int ColumnParentID;
        /**
         * CategoryName, CategoryID and the fields after File do not appear in the sample. Expect
         * them to be null or 0 when the reply omits them.
         */
        public String CategoryName;
        public int CategoryID;
        public int WebType;
        public int videoFileId;
        /**
         * FileId is text here but videoFileId is an int, so the two ids cannot be compared
         * directly.
         */
        public String FileId;
        public int Format;
        public String Publisher;
        public String PublisherIP;
        public boolean isDel;
        public int Seq;
        public String CreateTime;
        public String UpdateTime;
        public int ReadCount;
        public String ReleaseDate;
        public boolean isTop;
        public String Message;
        public int MessageCode;
        public String FilePath;
        public String FileName;
        /**
         * FileSize and videoFileSize are Strings here, while ArticleFileModel.FileInfo keeps
         * FileSize as an int.
         */
        public String FileSize;
        public List<ArticleFileModel.FileInfo> File;
        public String GatherMVideo;
        public List<String> FileImg;
        public int CommentCount;
        public int ZanCount;
        public String GatherTime;
        public String GatherType;
        public String videoFileName;
        public String videoFilePath;
        public String videoFileSize;
        public int WenKuUserID;
        public String UserAvatar;
        public String ZanList;
        public String GatherImg;
        public String ThirdpartyUrl;
        public int UserId;
        public int AppComposingType;
        public int Flag;
        public int CommentFlag;
        public String RejectCause;
        public String GetDate;
        public int LoginUserID;
    }
}
