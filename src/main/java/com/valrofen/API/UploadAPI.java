/*
 * Uploads a Base64 image by POSTing it as a form field and parses the server's JSON reply into a
 * MessageInfo whose MessageCode reports the outcome.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.MessageModel.MessageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;

public class UploadAPI {

	private String Json;
	private Gson gson = new Gson();

	/**
	 * 上传图片
	 * @param ImgBase64 Base64编码的图片
	 * @return 0 没有登录
	 *         1 成功
	 *         2 失败
	 *         3 上传失败
	 */
	public MessageInfo ImgUploadBase64(String ImgBase64){
		MessageInfo messageList = new MessageInfo();
		try {
			StringBuffer strAPI = new StringBuffer();
			strAPI.append(Global.api_url);
			strAPI.append("UPLOAD/APIUPLOADIMAGE.ashx");

			StringBuffer strParams = new StringBuffer();
			strParams.append("imgbase64=");
			// Base64 text may contain '+', '/' and '=', which carry meaning in a form body, so the
			// value is URL-encoded as UTF-8 first.
			strParams.append(URLEncoder.encode(ImgBase64, "UTF-8"));

			Json = HttpMethod.Url_Post(strAPI.toString(), strParams.toString());
			messageList = gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		} catch (Exception e) {
			// Any exception from encoding, the request or parsing is reported as code 3, the
			// documented upload failure.
			messageList.MessageCode = 3;
			return messageList;
		}
		return messageList;
	}
}
