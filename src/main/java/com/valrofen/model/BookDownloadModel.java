/*
 * Holds one result of a download check for a member: a repeat flag, per-day and total quota
 * counts, a double discount factor, and a message with its code. Every count is an int that
 * defaults to 0.
 */
package com.valrofen.model;

public class BookDownloadModel {
	public static class BookDownloadInfo {
		public boolean isRepeatDownLoad;// 当天是否下载过
		public int DeadlineDownLoadDaysCount;// 截至时间（天）内会员可下载的书籍数量
		public int IsFreeDownLoadDaysResidue;// 免费下载期限内会员剩余可下载书籍数量
		public double BookScoreDiscount;// 会员身份折扣
		public int Full_DownLoadLimitDays;// 是否用完下载额度（天）
		public int IsFreeDownLoadDays;// 免费期内会员可下载书籍数量
		public int Full_DownLoadLimitTimes;// 当天会员为下载超出上限次数(单日)
		public int IsFreeDownLoadTotalResidue;//  会员剩余可下载书籍数量
		public int IsFreeDownLoadTotal;// 会员可下载书籍数量(总次数)
		public String Message;// 信息
		public int MessageCode;// 信息代码
		public String DownLoadHint;// 下载提示
	}
}
