package com.valrofen.model.Article;

import java.util.List;

//使用
public class ArticleCommentModel {
    //返回类型_评论列表_评论信息
    public class NewsCommentInfo {
        /**
         * ID : 2411
         * Type : 1
         * State : 1
         * Flag : 1
         * CommentUserID : 7506
         * CommentUserName :
         * CommentUserAvatar :
         * UserID : 7506
         * UserName :
         * UserAvatar :
         * RelID : 0
         * RelUserID : 7506
         * ParentID : 0
         * Message :
         * CreateTime : 2018-12-27T14:44:21.77
         * Zan : 0
         * ZanList : 0
         * Cai : 0
         * CaiList : 0
         * CommentCount : 0
         * MessageCount : 0
         * File : []
         * StateFrom : 2
         * NewsCommentCount : 11
         * NewsZanCount : 1
         * FromUserID : 7506
         * FromUserName :
         * FromUserAvatar :
         * NewsTitle : 测试测试
         * GatherImg : []
         * GatherType : ZJ
         * MessageCode : 1
         */

        public int ID;
        public int Type;
        public int State;
        public int Flag;
        public int CommentUserID;
        public String CommentUserName;
        public String CommentUserAvatar;
        public int UserID;
        public String UserName;
        public String UserAvatar;
        public int RelID;
        public int RelUserID;
        public int ParentID;
        public String Message;
        public String CreateTime;
        public int Zan;
        /**
         * ZanList and CaiList are Strings even though the sample holds 0. Zan and Cai carry the
         * counts as ints.
         */
        public String ZanList;
        public int Cai;
        public String CaiList;
        public int CommentCount;
        public int MessageCount;
        public int StateFrom;
        public int NewsCommentCount;
        public int NewsZanCount;
        public int FromUserID;
        public String FromUserName;
        public String FromUserAvatar;
        public String NewsTitle;
        public String GatherType;
        public int MessageCode;
        /**
         * File holds full ArticleFileModel.FileInfo records. GatherImg is also [] in the sample,
         * but it is kept as one String, not a list.
         */
        public List<ArticleFileModel.FileInfo> File;
        public String GatherImg;
    }
}
