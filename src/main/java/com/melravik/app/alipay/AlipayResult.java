/*
 * Parses the raw payment string on semicolons; null or empty input leaves both values as empty
 * strings.
 */
package com.melravik.app.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果字符串：resultStatus={...};result={...}
 */
public class AlipayResult {

	private String resultStatus = "";
	private String result = "";

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// Checked before "result" because "resultStatus" also starts with "result"; other keys
			// are ignored.
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Takes the text after "key={" up to the part's last "}", e.g. "result={B}" gives "B".
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
