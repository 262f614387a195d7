/*
 * Holds payment start data in an inner class: a timestamp, a nonce string, a signature, prepay and
 * partner ids, a return URL, an int Cost, and the order number with its description.
 */
package com.valrofen.model;

public class PayMessageModel {
	public class PayMessageInfo {
		/**
		 * 时间错
		 */
		public String timestamp;
		/**
		 * 随机字符串
		 */
		public String noncestr;
		/**
		 * 签名
		 */
		public String key;
		/**
		 * 预付ID
		 */
		public String prepayid;
		/**
		 * 商户号
		 */
		public String partnerid;
		/**
		 * 第三方支付返回的Url
		 */
		public String  ThirdPartyUrl;
		/**
		 * 金额
		 */
		public int Cost;
		/**
		 * 订单号
		 */
		public String OrderNumber;
		/**
		 * 订单号描述
		 */
		public String OrderNumberDescribe;
	}
}
