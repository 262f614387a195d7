/*
 * Fetches app notifications from the server and keeps a local record of each one so that it is
 * reported once per device. Both methods send a GET request, parse the reply with Gson, look each
 * notification up by ID through LocalAppNotificationDao and insert a local copy. A notification
 * already on record is hidden: replaced by a blank model with ID 0 in the single fetch, or left
 * out of the list. Every call overwrites the shared Json field, and any exception is swallowed.
 */
package com.valrofen.API;

import android.content.Context;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.data.LocalAppNotification.LocalAppNotificationDao;
import com.valrofen.data.LocalAppNotification.LocalAppNotificationDataBase;
import com.valrofen.model.AppNotificationModel;
import com.valrofen.model.local.LocalAppNotification;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppNotificationAPI {
	private String Json;
	private Gson gson = new Gson();
	
	/**
	 * 获取应用通知，已在本地记录过的通知返回ID为0
	 * @param context
	 * @return
	 */
	public AppNotificationModel GetAppNotification(Context context)
	{
		AppNotificationModel AppNotification = new AppNotificationModel();
		try
		{
			
			Json = HttpMethod.Url_Get(Global.api_url+"APIAPPNOTIFICATION.ashx");
			AppNotification = gson.fromJson(Json, new TypeToken<AppNotificationModel>(){}.getType());
			// Only notifications with a positive ID are checked against or written to the local
			// store.
			if (AppNotification.ID>0)
			{
				LocalAppNotificationDao AppNotification_Dao = LocalAppNotificationDataBase.getLocalAppNotificationDao(context);
				LocalAppNotification AppNotification_local = AppNotification_Dao.getLocalAppNotification(AppNotification.ID);//查看本地是否已存在此通知记录
				
				// Already on record, so the caller gets a blank model with ID 0 and shows nothing.
				if (AppNotification_local != null && AppNotification_local.getID() > 0)
				{
					AppNotification = new AppNotificationModel();
					AppNotification.ID = 0;
				}
				
				// The local record is parsed from the raw response text, not from AppNotification,
				// which may have been reset just above.
				LocalAppNotification locallook = gson.fromJson(Json, new TypeToken<LocalAppNotification>(){}.getType());
				AppNotification_Dao.insertLocalAppNotification(locallook);//添加本地通知记录
				
			}
		}catch (Exception e)
		{
			
		}
		
		// If an exception is thrown before parsing, the blank model created at the start is
		// returned.
		return AppNotification;
	}
	
	/**
	 * 获取本地尚未记录的应用通知列表
	 * @param context
	 * @return
	 */
	public List<AppNotificationModel> GetAppNotificationList(Context context)
	{
		List<AppNotificationModel> AppNotificationList = new ArrayList<AppNotificationModel>();
		try
		{
			
			// top=3 asks the server for a list rather than a single notification.
			Json = HttpMethod.Url_Get(Global.api_url+"APIAPPNOTIFICATION.ashx?top=3");
			List<AppNotificationModel> AppNotificationListTemp = gson.fromJson(Json, new TypeToken<List<AppNotificationModel>>(){}.getType());
			if (AppNotificationListTemp.size()>0)
			{
				for (AppNotificationModel AppNotification : AppNotificationListTemp) {
					
					LocalAppNotificationDao AppNotification_Dao = LocalAppNotificationDataBase.getLocalAppNotificationDao(context);
					LocalAppNotification AppNotification_local = AppNotification_Dao.getLocalAppNotification(AppNotification.ID);//查看本地是否已存在此通知记录
					
					// Notifications already on record fall into the empty branch and are skipped.
					if (AppNotification_local != null && AppNotification_local.getID() > 0)
					{
						
					}else
					{
						AppNotificationList.add(AppNotification);
						
						// Serialising and re-parsing copies the fields with matching names into a
						// LocalAppNotification; this local Json hides the field.
						String Json=gson.toJson(AppNotification);//过渡一下
						LocalAppNotification locallook = gson.fromJson(Json, new TypeToken<LocalAppNotification>(){}.getType());
						AppNotification_Dao.insertLocalAppNotification(locallook);//添加本地通知记录
					}
				}
				
			}
		}catch (Exception e)
		{
			
		}
		// An exception partway through the loop still returns the notifications added so far.
		return AppNotificationList;
	}
}
