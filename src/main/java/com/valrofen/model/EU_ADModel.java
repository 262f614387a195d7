package com.valrofen.model;

public class EU_ADModel {
	/**
	 * Static nested client form; adTypeID is an int here, while EU_ADInfo keeps AdTypeID as a
	 * String.
	 */
	public static class EU_ADJsonInfo {
		/**
		 * Id
		 */
		public int ListID;
		/**
		 * url
		 */
		public String Url;
		/**
		 * 广告类别ID 1轮播广告 2图标 3定时弹出 4全局
		 */
		public int adTypeID;
		/**
		 * 广告标题
		 */
		public String AdName;
		/**
		 * 是否缓存到本地
		 */
		public boolean isLocalCaching;
		/**
		 * 图片路径
		 */
		public String ImagePath;
	}

	/**
	 * Inner class, so new needs an EU_ADModel instance. Width, Height and ADplayTime are strings
	 * and need parsing before use.
	 */
	public class EU_ADInfo {
		/**
		 * 主键ID
		 */
		public String ListID;
		/**
		 * 图片路径
		 */
		public String ImagePath;
		/**
		 * 内容
		 */
		public String Content;
		/**
		 * 广告标题
		 */
		public String AdName;
		/**
		 * 广告背景图片宽度
		 */
		public String Width;
		/**
		 * 广告背景图片高度
		 */
		public String Height;
		/**
		 * 广告列表ID
		 */
		public String AdColumnID;
		/**
		 * 广告类别ID 1轮播广告 2图标 3定时弹出 4全局
		 */
		public String AdTypeID;
		/**
		 * 图片外包管道背景色
		 */
		public String BgColor;
		/**
		 * 图文类别(1热门书籍 2热门教程 3站点导航 44最新文章)
		 */
		public String BookCategory;
		/**
		 * 公司ID
		 */
		public String CompanyID;
		/**
		 * 注册时间
		 */
		public String RegTime;
		/**
		 * url
		 */
		public String Url;
		/**
		 * 用户层级
		 */
		public String UserType;
		/**
		 * 标志
		 */
		public String Flag;
		public String class1;
		public String OrderID;
		public int Figure;
		/**
		 * 广告显示时间	(秒)
		 */
		public String ADplayTime;
		/**
		 * 是否缓存到本地
		 */
		public boolean isLocalCaching;
	}

}
