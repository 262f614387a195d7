package com.valrofen.vw8848.alipay;

import java.util.Map;

/**
 * Result map of the Alipay SDK's AuthTask.authV2: keys resultStatus ("9000" = done) and result, a
 * '&'-separated list such as success="true"&auth_code="..."&result_code="200".
 */
public class AuthResult {
	private String resultStatus;
	private String result;

	/**
	 * @param removeBrackets strip the double quotes around each value of result
	 */
	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		if (removeBrackets && result != null) {
			result = result.replace("\"", "");
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
