/*
 * Calls the version endpoints: one looks up version info for the running version code, the other
 * posts a device and user record of an update. Both parse the JSON reply with Gson and overwrite
 * the shared Json field. On failure the lookup returns an empty info object and the update report
 * returns a message with MessageCode -1.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.AppVersionModel;
import com.valrofen.model.MessageModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class AppVersionAPI {
	
	private String Json;
	private Gson gson = new Gson();
	
	/**
	 * 获取版本信息
	 * 
	 * @param VersionCode
	 *            当前版本号
	 * @return
	 */
	public AppVersionModel.AppVersionInfo GetAppVersion(int VersionCode)
	{
		AppVersionModel.AppVersionInfo VersionInfo = new AppVersionModel.AppVersionInfo();
		try
		{
			// phonemodeltype is always sent as 1; only the version code varies.
			Json=HttpMethod.Url_Get(Global.api_url+"APIAPPVERSION.ashx?phonemodeltype=1&versioncode="+VersionCode);
			VersionInfo = gson.fromJson(Json, new TypeToken<AppVersionModel.AppVersionInfo>(){}.getType());
		}catch (Exception e)
		{
			
		}
		// On any exception the empty object created above is returned.
		return VersionInfo;
	}
	
	/**
	 * 添加用户更新记录
	 * 
	 * @param Info
	 * @return
	 */
	public MessageModel.MessageInfo AddAppVersionUserUpdate(AppVersionModel.AppVersionUserUpdateLogInfo Info)
	{
		MessageModel.MessageInfo Data=new MessageModel.MessageInfo();
		try
		{
			//提交的URL
			String Url=Global.api_url+"APIAPPVERSIONUSERUPDATELOG.ashx";
			//处理需要POST的数据
			StringBuffer sb_post=new StringBuffer();
			// The form body is built as name=value pairs joined by &, for example
			// uid=5&versionid=2&mac=...
			sb_post.append("uid=").append(Info.UserID).append("&versionid=").append(Info.AppVersionID)
			.append("&mac=").append(Info.MAC).append("&mobile_version=").append(Info.MobileVersion)
			.append("&system_version=").append(Info.SystemVersion).append("&sdk_version=").append(Info.SdkVersion)
			.append("&width=").append(Info.MobileScreenWidth).append("&height=").append(Info.MobileScreenHeight)
			.append("&dpi=").append(Info.MobileScreenDpi);
			// The whole assembled body, not each value separately, is passed through
			// Global.encodeUrl before posting.
			Json=HttpMethod.Url_Post(Url, Global.encodeUrl(sb_post.toString()));
			
			Data = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
		}catch (Exception e)
		{
			// Marks the failure for callers, which could not be told apart from an unparsed
			// default otherwise.
			Data.MessageCode=-1;
		}
		
		return Data;
	}
}
