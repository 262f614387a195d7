package com.valrofen.model;

import java.math.BigDecimal;

/**
 * Level settings. Score is a boxed Float and ScoreExt a BigDecimal, so both are null when unset,
 * and unboxing Score then throws NullPointerException.
 */
public class UserLevelModel {
	/**
	 * Static nested level record. Counters are ints that default to 0 and booleans default to
	 * false, so an unset permission flag reads as not granted. DownLoadDiscount 0 means free and a
	 * fraction means a discount; IsFreeDownLoad and its two siblings use 0 free, 1 normal, 2 not
	 * free.
	 */
	public static class UserLevelInfo {
		public int ID;
		/**
		 * 名称
		 */
		public String Name;
		/**
		 * 描述
		 */
		public String Description;
		/**
		 * 创建时间
		 */
		public String CreateTime;
		/**
		 * 标志
		 */
		public int Flag;
		/**
		 * 金额
		 */
		public int Price;
		/**
		 * 期满续费天数(X)
		 */
		public int RenewalPeriod;
		/**
		 * 续费期内增加天数下载次数(Y)
		 */
		public int RenewalAddDayDownload;
		/**
		 * 续费期内手动下载次数
		 */
		public int RenewalAddDayDownloadCount;
		/**
		 * 续费期内最多增加天数下载次数MAX
		 */
		public int RenewalAddDayDownloadMax;
		/**
		 * 续费后最大增加截至期下载次数(截至日期内下载总次数)(Z)
		 */
		public int RenewalAddMaxDeadlineDownloadCount;
		/**
		 * 等级对应的天数	(X)
		 */
		public int ValidDays;
		/**
		 * 多少积分兑换一元
		 */
		public float ShareScorePrice;
		/**
		 * 积分兑换上传空间比例
		 */
		public float ScorePrice;
		/**
		 * 用户空间
		 */
		public int Space;
		/**
		 * 可上传数量
		 */
		public int UpLoadCount;
		/**
		 * 累计可下载数量
		 */
		public int TotalDownLoadCount;
		/**
		 * 每日超出次数
		 */
		public int DownLoadOverrunTomorrowCount;
		/**
		 * 限定总下载次数
		 */
		public int DownLoadApexLimitCount;
		/**
		 * 限定天数
		 */
		public int DownLoadApexDays;
		/**
		 * 天数限制次数
		 */
		public int DownLoadApexDaysMaxCount;
		/**
		 * 可下载次数
		 */
		public int DownLoadCount;
		/**
		 * 在附图片地址
		 */
		public String picUrl;
		/**
		 * 群组限制
		 */
		public int UserGroupLimit;
		/**
		 * 打折则为小数: 0表示免费
		 */
		public double DownLoadDiscount;
		/**
		 * 来自积分
		 */
		public Float Score;
		/**
		 * 来自积分(小数)
		 */
		public BigDecimal ScoreExt;
		/**
		 * Vip等级
		 */
		public int VipLevel;
		/**
		 * 积分-计费（0免费1不免费 2收费   会员应聘人数）
		 */
		public int IsFreeRead;
		/**
		 * 积分-计费（0免费1不免费 2收费   用户买书）
		 */
		public int IsFullRead;
		/**
		 * 升级周期判断(1认证 ,2认证)
		 */
		public String IsSpecialInspectionUpgrade;
		/**
		 * 特殊考核升级判断：累计收入(=书籍分享收入+课程收入+应发收入)
		 */
		public String AccountNumberRestrict;
		/**
		 * 商品购买折扣比例
		 */
		public String GoodsPurchasedDiscount;
		/**
		 * 当前等级限制最多收入(多少积分兑1元)
		 */
		public int BookPriceLimit;
		/**
		 * 当前等级限制最多收入收费标准(0免费)
		 */
		public float BookPriceLimitMin;
		/**
		 * 当前等级名称	(Y)
		 */
		public String AliasName;
		/**
		 * (1是，0否)立减前一天	(Y)
		 */
		public int IsAutoPass;
		/**
		 * 是否能创建群组
		 */
		public boolean IsGroupPurchase;
		/**
		 * 是否可以添加微信群
		 */
		public boolean IsWeiXinGroup;
		/**
		 * 是否不显示底部广告
		 */
		public int IsNoAd;
		/**
		 * 面临过期立减
		 */
		public int IsAutoPassGroup;
		/**
		 * 0为免费下载,1普通,2为不可免费，以上累计去减
		 */
		public int IsFreeDownLoad;
		/**
		 * 0为免费下载,1普通,2为不可免费，以上累计去减
		 */
		public int IsFreeDownLoadDays;
		/**
		 * 0为免费下载,1普通,2为不可免费，以上累计去减
		 */
		public int IsFreeDownLoadTotal;
		/**
		 * 是否允许申请等级membership
		 */
		public int IsAllowUserApply;
		/**
		 * 技术支持是否享受奖励
		 */
		public boolean IsTechnicalSupportReward;
		/**
		 * 是否启用在线阅读功能
		 */
		public boolean IsFreeOnLineRead;
		/**
		 * 课程购买折扣比例
		 */
		public String CurriculumStudyDiscount;
		/**
		 * 是否能特殊权限：如：上传书可收费   LeVIP2
		 */
		public String IsCurriculumStudyAuthority;
		/**
		 * 是否专家推荐
		 */
		public boolean IsExpertRecommend;
		/**
		 * 是否线下教学
		 */
		public boolean IsOfflineStudyAuthority;
		/**
		 * 是否手动作修改密码
		 */
		public boolean IsManuaPasswordUP;
		/**
		 * 是否有手动客服提供
		 */
		public boolean IsManuaCustomService;
		/**
		 * 是否有专家辅导
		 */
		public boolean IsManualWorkAssist;
		/**
		 * 是否可强制写应聘人留言
		 */
		public boolean IsCoerceWriteUserMessage;
	}
}
