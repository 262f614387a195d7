package com.valrofen.model;

public class RankingModel {
	/**
	 * Inner class; DocType 1 is a person and 2 a company, and DocID holds the user id.
	 */
	public class RankingInfo {
		/**
		 * 1 个人 2 公司
		 */
		public int DocType;
		/**
		 * 名称
		 */
		public String Name;
		/**
		 * 颜色
		 */
		public String colour;
		/**
		 * 名次
		 */
		public int numerical;
		/**
		 * 次数
		 */
		public String Counts;
		/**
		 * 用户头像
		 */
		public String PicUrl;
		/**
		 * 用户ID
		 */
		public int DocID;
		/**
		 * 会员层级名称
		 */
		public String UsersLevelName;
		/**
		 * 会员层级id
		 */
		public String UserLevelID;
		/**
		 * 会员层级图片
		 */
		public String UserLevelPicUrl;
	}
}
