/*
 * Groups two static nested data holders for app versions: one describes a published version with
 * its download details, and the other records a user's device when that user updates to a version.
 * Neither holds logic. Values arrive through public fields or, for the update log, through its
 * constructor.
 */
package com.valrofen.model;

public class AppVersionModel {
	public static class AppVersionInfo {
		public int ID;
		/**
		 * 版本号
		 */
		public String Version;
		/**
		 * 版本类型
		 */
		public int VersionCode;
		/**
		 * 版本名称
		 */
		public String VersionName;
		/**
		 * 描述
		 */
		public String Describe;
		/**
		 * 标志
		 */
		public int Flag;
		/**
		 * 下载Url地址
		 */
		public String DownloadUrl;
		/**
		 * 统计下载数量
		 */
		public int DownloadCount;
		/**
		 * 创建时间
		 */
		public String CreateDate;
		/**
		 * 是否强制更新
		 */
		public boolean isUpdateForce;
		/**
		 * 当前版本
		 */
		public String currentlyVersion;
		/**
		 * 版本类型
		 */
		public int currentlyVersionCode;
	}

	public static class AppVersionUserUpdateLogInfo {

		/**
		 * Copies the nine device and identity arguments into the fields of the same names. ID, IP
		 * and CreateDate are not set here, so they stay 0 or null until assigned directly. Because
		 * no no-argument constructor is declared, every instance must be created through this one.
		 */
		public AppVersionUserUpdateLogInfo(int UserID, int AppVersionID,
				String MAC, String MobileVersion, String SystemVersion,
				int SdkVersion, int MobileScreenWidth, int MobileScreenHeight,
				int MobileScreenDpi) {
			this.UserID = UserID;
			this.AppVersionID = AppVersionID;
			this.MAC = MAC;
			this.MobileVersion = MobileVersion;
			this.SystemVersion = SystemVersion;
			this.SdkVersion = SdkVersion;
			this.MobileScreenWidth = MobileScreenWidth;
			this.MobileScreenHeight = MobileScreenHeight;
			this.MobileScreenDpi = MobileScreenDpi;
		}

		/**
		 * 主键ID
		 */
		public int ID;
		/**
		 * 创建更新用户ID
		 */
		public int UserID;
		/**
		 * 用户更新版本ID
		 */
		public int AppVersionID;
		/**
		 * 用户登录ip
		 */
		public String IP;
		/**
		 * 每个网络端口都有全一的MAC地址
		 */
		public String MAC;
		/**
		 * 用户手机版本名
		 */
		public String MobileVersion;
		/**
		 * 用户手机系统版本名(美国是不需要)
		 */
		public String SystemVersion;
		/**
		 * 用户手机软件版本号
		 */
		public int SdkVersion;
		/**
		 * 用户手机分辨率 - 宽度
		 */
		public int MobileScreenWidth;
		/**
		 * 用户手机分辨率 - 高度
		 */
		public int MobileScreenHeight;
		/**
		 * 用户手机分辨率 - dpi
		 */
		public int MobileScreenDpi;
		/**
		 * 创建时间
		 */
		public String CreateDate;
	}
}
