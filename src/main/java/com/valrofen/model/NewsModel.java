/*
 * Defines three static shapes of a news item: a full record with category, review, reply and file
 * fields, and two trimmed list views for the app that keep only display fields.
 */
package com.valrofen.model;

public class NewsModel {
	/**
	 * Many flags and counts here, such as IsDisplay, IsTop, msgcount and status, are Strings.
	 * NewsID, UserID, ReadCount and MsgID are ints.
	 */
	public static class NewsInfo {
		/**
		 * 信息ID
		 */
		public int NewsID;
		/**
		 * 信息标题
		 */
		public String NewsTitle;
		/**
		 * 信息内容
		 */
		public String NewsContent;
		/**
		 * 类别ID
		 */
		public String CategoryID;
		/**
		 * 类别名称
		 */
		public String CategoryName;
		/**
		 * 关键字
		 */
		public String Keywords;
		/**
		 * 管理员或会员ID
		 */
		public int UserID;
		/**
		 * 初次访问量
		 */
		public int ReadCount;
		/**
		 * 日期
		 */
		public String CreateDate;
		/**
		 * 是否显示（0,待审批1，已审批，2，已否决)
		 */
		public String IsDisplay;
		/**
		 * 是否推荐(0,默认,1推荐)
		 */
		public String IsTop;
		/**
		 * 发布人姓名
		 */
		public String UserName;
		/**
		 * 类型(0普通)
		 */
		public String Type;
		public String OrderID;
		/**
		 * 正文地址
		 */
		public String URL;
		/**
		 * 附件
		 */
		public String NewsFile;
		/**
		 * 缩略图路径
		 */
		public String PicUrl;
		/**
		 * 最新留言时间
		 */
		public String MsgReplyDate;
		/**
		 * 留言次数
		 */
		public String msgcount;
		/**
		 * 是否存在(1存在，0，不存在)
		 */
		public String status;
		/**0用户类别
		 * 
		 */
		public String sequence2;
		/**
		0用户类别,1奖励准则
		 * 
		 */
		public String scoretype;
		public String score;
		public String Source;
		/**
		 * 元类型(text,txts,image,pdf,scorm,aduio,video)
		 */
		public String NewsFlag;
		/**
		 * 排序
		 */
		public String Sequence;
		/**
		 * 留言类型（1，视为会员对管理员的留言CategoryID初始值为0，
		 *2表示管理员对会员留言回复,CategoryID分别对应LecturerID
		 */
		public int MsgID;
		public String NewsType;
	}

	/**
	 * Type is an int here, although NewsInfo stores Type as a String, so converting between them
	 * needs parsing.
	 */
	public static class NewsJsonListApp {
		/**
		 * 信息ID
		 */
		public int NewsID;
		/**
		 * 信息标题
		 */
		public String NewsTitle;
		/**
		 * 信息内容
		 */
		public String NewsContent;
		/**
		 * 初次访问量
		 */
		public int ReadCount;
		/**
		 * 日期
		 */
		public String CreateDate;
		/**
		 * 正文地址
		 */
		public String URL;
		/**
		 * 0普通
		 */
		public int Type;

	}

	/**
	 * Here msgcount is an int and score is a float, whereas NewsInfo keeps both as Strings. A
	 * NewsInfo value such as "12" must be parsed to fill msgcount with 12.
	 */
	public static class NewsJsonListApp2 {
		/**
		 * 信息ID
		 */
		public int NewsID;
		/**
		 * 信息标题
		 */
		public String NewsTitle;
		/**
		 * 关键字
		 */
		public String Keywords;
		/**
		 * 留言次数
		 */
		public int msgcount;
		/**
		 * 初次访问量
		 */
		public int ReadCount;
		/**
		 * 类别名称
		 */
		public String CategoryName;
		/**
		 * 发布人姓名
		 */
		public String UserName;
		/**
		 * 日期
		 */
		public String CreateDate;
		/**
		 * 缩略图路径
		 */
		public String PicUrl;
		/**
		 * 正文地址
		 */
		public String URL;
		/**
		 * 附件
		 */
		public String NewsFile;
		/**
		 * score
		 */
		public float score;
	}
}
