package com.valrofen.model;

public class MessageModel {
	/**
	 * Status pair reused across responses; MessageCode defaults to 0.
	 */
	public static class MessageInfo {
		/**
		 * 信息
		 */
		public String Message;
		/**
		 * 信息代码
		 */
		public int MessageCode;
	}

	/**
	 * Static listing form; zan defaults to 0.
	 */
	public static class MessageJsonModel {
		/**
		 * ID
		 */
		public int ID;
		/**
		 * 发送会员id
		 */
		public int FromUserID;
		/**
		 * 发送会员
		 */
		public String UserName;
		/**
		 * 发送时间
		 */
		public String CreateTime;
		/**
		 * 内容
		 */
		public String Message;
		/**
		 * 点赞
		 */
		public int zan;
		/**
		 * 发送会员图片
		 */
		public String PicUrl;
		/**
		 * 发送会员Name
		 */
		public String FromUserName;
	}

	public static class MessageDetailModel {
		/**
		 * 标题
		 */
		public String Title;
		/**
		 * 内容
		 */
		public String Content;
		/**
		 * 信息代码
		 */
		public int MessageCode;
		/**
		 * 信息
		 */
		public String Message;
	}

	/**
	 * Inner class, so new needs a MessageModel instance. ZanList is a single String of user ids,
	 * while zan is the int count.
	 */
	public class MessageJsonInfo {
		/**
		 * ID
		 */
		public int ID;
		/**
		 * 发送会员id
		 */
		public int FromUserID;
		/**
		 * 会员ID
		 */
		public int UserID;
		/**
		 * 发送会员
		 */
		public String UserName;
		/**
		 * 标题
		 */
		public String Name;
		/**
		 * 发送时间
		 */
		public String CreateTime;
		/**
		 * 内容
		 */
		public String Message;
		/**
		 * 点赞用户Id集合
		 */
		public String ZanList;
		/**
		 * 缩略图
		 */
		public String PicUrl;
		/**
		 * url
		 */
		public String Url;
		/**
		 * 点赞
		 */
		public int zan;
		public int RelID;
		/**
		 * 0自定义 1 文件分享
		 */
		public int Type;
		/**
		 * 回复
		 */
		public String Answer;
		/**
		 * 发送会员Name
		 */
		public String FromUserName;
		/**
		 * 1 已读
		 */
		public int ToUserIsRead;
		public int Flag;
	}
}
