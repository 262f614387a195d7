package com.valrofen.vw8848.alipay;

import java.util.Map;

/**
 * Result map of the Alipay SDK's PayTask.payV2: keys resultStatus ("9000" = paid) and result (the
 * signed reply, JSON).
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
