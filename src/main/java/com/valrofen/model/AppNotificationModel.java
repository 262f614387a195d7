/*
 * Holds one app notification record as public fields with no behaviour; each int stays 0 and each
 * String stays null until a caller assigns it.
 */
package com.valrofen.model;

public class AppNotificationModel {
	public int ID;
	public int UserID;
	/**
	 * 发布方式: 1.通用
	 */
	public int ReleaseType;
	/**
	 * 发布时间 注：不可排期时间
	 */
	public String ReleaseTime;
	public String Title;
	public String Description;
	public String Message;
	public String Url;
	/**
	 * Url方式, 0：跳转书籍详情页，1：跳转书籍阅读页，2：打开浏览器，10：跳转星座运势页
	 */
	public int UrlType;
	/**
	 * 标志
	 */
	public int Flag;
	public String CreateDate;
	public String UserName;
	/**
	 * 发布方式：0非指定人发送，1指定人发送
	 */
	public int MessageCode;
}
