/*
 * Holds payment outcomes in two forms. The inner PayInfo has the message, order numbers, the
 * third-party msg and sub_msg, a PayBool result and a Flag. The static PayAppInfo has only the
 * first five of those fields.
 */
package com.valrofen.model;

public class PayModel {
	public class PayInfo {
		/**
		 * 信息代码
		 */
		public int MessageCode;
		/**
		 * 信息
		 */
		public String Message;
		/**
		 * 第三方订单号
		 */
		public String ThirdPayOrderNumber;
		/**
		 * 订单号
		 */
		public String OrderNumber;
		public String msg;
		public String sub_msg;
		/**
		 * 第三方支付结果
		 */
		public boolean PayBool;
		public int Flag;
	}

	public static class PayAppInfo {
		/**
		 * 信息代码
		 */
		public int MessageCode;
		/**
		 * 信息
		 */
		public String Message;
		/**
		 * 第三方订单号
		 */
		public String ThirdPayOrderNumber;
		/**
		 * 订单号
		 */
		public String OrderNumber;
		/**
		 * 0终端，1会员端
		 */
		public String msg;
	}
}
