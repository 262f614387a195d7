package com.valrofen.model;

/**
 * The app's own QR code text, a JSON object made from R.string.txt_qr_code_json, e.g.
 * {"_8848QrCode":"shop_order","Content":"123"}.
 */
public class _8848QrCodeModel {
	/**
	 * What the code is for; "shop_order" opens an order.
	 */
	private String _8848QrCode;
	/**
	 * For "shop_order" the order ID.
	 */
	private String Content;

	public String get_8848QrCode() {
		return _8848QrCode;
	}

	public String getContent() {
		return Content;
	}
}
