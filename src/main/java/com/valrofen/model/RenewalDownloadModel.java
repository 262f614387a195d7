/*
 * Holds two int download counts: deadline period and free-days period.
 */
package com.valrofen.model;

public class RenewalDownloadModel {
	public static class RenewalDownloadInfo {
		/**
		 * 截至时间(天)内下载数量
		 */
		public int DeadlineDownLoadCount;
		/**
		 * 免费时段(天)内下载数量
		 */
		public int DaysDownLoadCount;
	}
}
