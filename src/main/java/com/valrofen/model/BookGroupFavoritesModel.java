/*
 * Two non-static inner data holders for a favourited book group: a full record, and a smaller view
 * with id, name, picture, read count and dates. Because they are inner classes, each instance
 * needs an enclosing BookGroupFavoritesModel object to be created with new.
 */
package com.valrofen.model;

public class BookGroupFavoritesModel {

	public class BookGroupFavoritesInfo {
		/**
		 * 主键ID
		 */
		public int ID;
		/**
		 * 会员ID
		 */
		public int UserID;
		/**
		 * 名称
		 */
		public String Name;
		public String CreateTime;
		public int Flag;
		public String Description;
		/**
		 * 编号
		 */
		public String NodeCode;
		public int CID;
		/**
		 * 审批状态: 0审批 1通过 2不通过 
		 */
		public int Status;
		public int FavoritesID;
		public String FavoritesDate;
		public int FavoritesUserID;
		public int FavoritesFlag;
		public int FolderID;
		/**
		 * 总阅读次数
		 */
		public int ReadCount;
		/**
		 * 图片路径
		 */
		public String Pic;
	}

	public class BookGroupFavoritesJsonModel {
		/**
		 * 主键ID
		 */
		public int ID;
		/**
		 * 总阅读次数
		 */
		public int ReadCount;
		/**
		 * 创建时间
		 */
		public String CreateDate;
		/**
		 * 名称
		 */
		public String Name;
		/**
		 * 图片路径
		 */
		public String Pic;
		public String FavoritesDate;
	}
}
