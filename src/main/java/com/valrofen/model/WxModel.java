package com.valrofen.model;

public class WxModel {
	/**
	 * WeChat user behind a login code (Tencent/APIWEIXINLOGIN.ashx). MessageCode 0 means success.
	 */
	public static class WxUserInfo {
		public String Message;
		public int MessageCode;
		public String openid;
		public String unionid;
		public String nickname;
		public String headimgurl;
	}

	/**
	 * WeChat pay parameters of an order, copied into the SDK's PayReq.
	 */
	public static class WxPayInfo {
		public String partnerid;
		public String prepayid;
		public String noncestr;
		public String timestamp;
		public String sign;
	}
}
