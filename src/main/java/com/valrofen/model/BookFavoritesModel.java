package com.valrofen.model;

public class BookFavoritesModel {

	/**
	 * Inner class, so new needs a BookFavoritesModel instance. Most values, page index and file
	 * size included, are strings and must be parsed before any arithmetic.
	 */
	public class BookFavoritesInfo {
		/**
		 * 主键ID
		 */
		public int ID;
		/**
		 * 会员Id
		 */
		public String UserID;
		/**
		 * 标题
		 */
		public String Title;
		/**
		 * 文件名
		 */
		public String FileName;
		/**
		 * 文件路径
		 */
		public String FilePath;
		/**
		 * 临时文件名
		 */
		public String TempFileName;
		/**
		 * 总阅读次数
		 */
		public int ReadCount;
		/**
		 * 标志
		 */
		public String Flag;
		/**
		 * 创建时间
		 */
		public String CreateDate;
		public String Status;
		public String Description;
		public String CID;
		public String FileType;
		public String FavoritesID;
		/**
		 * 页码
		 */
		public String PageIndex;
		/**
		 * 文件大小
		 */
		public String FileSize;
		/**
		 * cpid
		 */
		public String CPID;
		/**
		 * 页面数
		 */
		public String PageCount;
		/**
		 * 价格
		 */
		public String Cost;
		/**
		 * 文件夹Id
		 */
		public String FolderID;
		/**
		 * 关键字
		 */
		public String KeyWords;
		/**
		 * 收藏时间
		 */
		public String FavoritesDate;
		/**
		 * 教学资料包Id
		 */
		public String FavoritesUserID;
		/**
		 * 虚拟目录
		 */
		public String VirtualRoot;
		/**
		 * 图片Url
		 */
		public String PictrueUrl;
		/**
		 * 文件数
		 */
		public String FileCount;
		/**
		 * 播放方式：1 Pc
		 */
		public String ShowType;
	}

	/**
	 * Reduced view of BookFavoritesInfo. ID and ReadCount stay int and FileSize and Flag stay
	 * strings, matching the full record's types.
	 */
	public class BookFavoritesJsonModel {
		/**
		 * 主键ID
		 */
		public int ID;
		/**
		 * 标题
		 */
		public String Title;
		/**
		 * 文件名
		 */
		public String TempFileName;
		/**
		 * 总阅读次数
		 */
		public int ReadCount;
		/**
		 * 文件大小
		 */
		public String FileSize;
		/**
		 * 创建时间
		 */
		public String CreateDate;
		/**
		 * 标志
		 */
		public String Flag;
		/**
		 * 虚拟目录
		 */
		public String VirtualRoot;
		/**
		 * 图片Url
		 */
		public String PictrueUrl;
	}
}
