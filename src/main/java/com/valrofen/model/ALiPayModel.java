package com.valrofen.model;

/**
 * Both nested types are inner classes, not static ones, so creating one with new needs an
 * enclosing ALiPayModel instance.
 */
public class ALiPayModel {
	public class ALiPayInfo {
		/**
		 * Null until assigned; nothing here creates the nested response object.
		 */
		public alipay_trade_app_pay_responseInfo alipay_trade_app_pay_response;
		public String sign_type;
		public String sign;
	}

	public class alipay_trade_app_pay_responseInfo {
		/**
		 * 网关返回码
		 */
		public int code;
		/**
		 * 网关返回码描述
		 */
		public String msg;
		/**
		 * app_id
		 */
		public long app_id;
		/**
		 * auth_app_id
		 */
		public long auth_app_id;
		/**
		 * 商户网站唯一订单号
		 */
		public String out_trade_no;
		/**
		 * 该交易在支付宝系统中的交易流水号。 最长 64 位。
		 */
		public String trade_no;
		/**
		 * 该笔订单的资金总额，单位为 RMB-Yuan。取值范围为 [ 0.01 ，
		 * 100000000.00 ]，精确到小数点后两位。
		 */
		public float total_amount;
		/**
		 * 收款支付宝用户ID。 如果该值为空，则默认为商户签约账号对应的支付宝用户 ID。收款方与商户的签约主体必须一致--即：
		 * seller_id 只能是签约主体名下的支付宝用户id。
		 */
		public String seller_id;
		/**
		 * 交易创建时间。格式为yyyy-MM-dd HH:mm:ss。
		 */
		public String timestamp;
		/**
		 * 编码格式，如utf-8、gbk、gb2312等。
		 */
		public String charset;
	}

}
