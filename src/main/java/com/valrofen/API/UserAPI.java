/*
 * Wraps the server's user endpoints: login variants, registration, password recovery and change,
 * profile edits, account binding, following, messages and account cancellation. The request
 * methods build a query string or form body from their arguments and send it through HttpMethod as
 * GET or POST. Each one stores the raw reply in the Json field and parses it with the single Gson
 * instance into its return type. Exceptions inside each try block are caught, and the caller gets
 * either an empty model or list or a model whose MessageCode is -1. User categories are read from
 * a local database and fetched from the server only when that list is empty.
 */
package com.valrofen.API;

import android.content.Context;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.data.LocalUserType.LocalUserTypeDataBase;
import com.valrofen.model.MessageModel.MessageInfo;
import com.valrofen.model.UserModel.UserDetailModel;
import com.valrofen.model.UserModel.UserIndexData;
import com.valrofen.model.UserModel.UserInfo;
import com.valrofen.model.UserModel.UserLoginListJsonModel;
import com.valrofen.model.UserModel.UserReturnModel;
import com.valrofen.model.UserTypeModel.UserTypeJsonModel;
import com.valrofen.model.local.LocalUserType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UserAPI {

	/**
	 * Holds the raw reply of the latest request, and every request method overwrites it before
	 * parsing, so its value only reflects the most recent call.
	 */
	private String Json;
	private Gson gson = new Gson();

	/**
	 * String.valueOf turns a null argument into the text "null" before encoding, so null is sent
	 * as that word instead of throwing; for example "a b&c" becomes "a+b%26c".
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * 获取用户分类
	 * @param context
	 * @return
	 */
	public List<LocalUserType> UserSquareCategory(Context context){
		// The list returned by the local DAO is the one handed back, and entries may be appended
		// to it in place.
		List<LocalUserType> roList = LocalUserTypeDataBase.getLocalUserTypeDao(context).getLocalUserType();
		try {
			// On an empty cache the list gets a leading entry with ID 0 named 不限, followed by the
			// server's categories, while a non-empty cache is returned unchanged.
			if (roList.size() <=0){
				LocalUserType lo = new LocalUserType();
				lo.setID(0);
				lo.setName("不限");
				roList.add(lo);
				Json = HttpMethod.Url_Get(Global.api_url + "APISQUARECATEGORY.ashx");
				// An empty reply makes fromJson return null, addAll then throws, and the catch
				// returns the list holding only the ID 0 entry.
				roList.addAll( gson.fromJson(Json, new TypeToken<List<LocalUserType>>(){}.getType()));
			}
		} catch (Exception e) {
		}
		return roList;
	}

	/**
	 * 用户列表
	 * @param type
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public List<UserReturnModel> UserSquareList(int type,int pageIndex,int pageSize){
		// Stays empty when the request throws, but an empty reply body makes Gson return null, and
		// that null is returned as is.
		List<UserReturnModel> dataList = new ArrayList<UserReturnModel>();
		try {
			Json = HttpMethod.Url_Get(Global.api_url + "APISQUARELIST.ashx?type="+type+"&pageindex="+pageIndex+"&pagesize="+pageSize);
			dataList = gson.fromJson(Json, new TypeToken<List<UserReturnModel>>(){}.getType());
		} catch (Exception e) {
			return dataList;
		}
		return dataList;
	}

	/**
	 * 登录列表
	 * @param UserName
	 * @param Password
	 * @return null 没有登录
	 *         实体 登录的实体
	 */
	public UserLoginListJsonModel UserLoginList(String UserName,String Password){
		UserLoginListJsonModel messageList = new UserLoginListJsonModel();
		try {
			// Both username and password go through encodeParam, so characters such as '&' or '+'
			// in them survive the form body.
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIUSERLOGINLIST.ashx", "username="+encodeParam(UserName)+"&password="+encodeParam(Password));
			messageList = gson.fromJson(Json, new TypeToken<UserLoginListJsonModel>(){}.getType());
		} catch (Exception e) {
			return messageList;
		}
		return messageList;
	}

	/** 
	 * 快速登录
	 * @param Accounts
	 * @param code
	 * @return
	 */
	public UserLoginListJsonModel UserLoginFast(String Accounts,String code){
		UserLoginListJsonModel messageList = new UserLoginListJsonModel();
		try {
			// Accounts and code are placed in the query without encoding, so they must not contain
			// '&', '=' or spaces.
			Json = HttpMethod.Url_Get(Global.api_url + "User/APIUSERFASTLOGINLIST.ashx?accounts="+Accounts+"&code="+code);
			messageList = gson.fromJson(Json, new TypeToken<UserLoginListJsonModel>(){}.getType());
		} catch (Exception e) {
			return messageList;
		}
		return messageList;
	}
	
	/* 
	 * 微信或QQ登录
	 */
	public UserInfo LoginKey(String Key){
		UserInfo messageList = new UserInfo();
		try {
			Json = HttpMethod.Url_Get(Global.api_url + "User/APIUSERLOGINDETAIL.ashx?key="+Key);
			messageList = gson.fromJson(Json, new TypeToken<UserInfo>(){}.getType());
		} catch (Exception e) {
			// A fresh object with MessageCode -1 lets callers tell a client-side failure apart
			// from the server's own codes.
			messageList = new UserInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 登录用户名
	 * @param UserName
	 * @param Password
	 * @return null 没有登录
	 *         实体 登录的实体
	 */
	public UserInfo login(String UserName,String Password){
		// Type 1 sends the username, and the UserID of 0 is not included in the request.
		return User(1, 0, UserName, Password);
	}

	/**
	 * 根据用户ID获取用户信息
	 * @param UserID
	 * @param Password
	 * @return null 没有登录
	 *         实体 登录的实体
	 */
	public UserInfo UserInfo(int UserID,String Password){
		// Type 2 sends uid, and the empty user name is ignored because only type 1 appends it.
		return User(2, UserID, "", Password);
	}

	/**
	 * 刷新用户信息
	 * @param UserID
	 * @param Password
	 * @return null 没有登录
	 *         实体 登录的实体
	 */
	public UserInfo updateUser(int UserID,String Password){
		// Type 3 takes the same uid path as type 2 and differs only in the type value sent.
		return User(3, UserID, "", Password);
	}

	/**
	 * 获取用户信息
	 * @param type 1 登录 2 根据用户ID获取用户信息 3 刷新用户信息
	 * @param Password
	 * @return 0 没有登录
	 *         1 成功
	 *         2 失败
	 *         <0 出错
	 */
	private UserInfo User(int type,int UserID,String UserName,String Password){
		UserInfo messageList = new UserInfo();
		try {
			// The body always starts with type and password, and the branches below add a single
			// extra field: for type 1 with "ann" and "p&w" the body is
			// "type=1&password=p%26w&username=ann", and for type 3 with UserID 42 it is
			// "type=3&password=…&uid=42". Any other type sends only type and password.
			StringBuffer strAPI = new StringBuffer();
			strAPI.append("type=");
			strAPI.append(type);
			strAPI.append("&password=");
			strAPI.append(encodeParam(Password));
			if (type == 1){
				strAPI.append("&username=");
				strAPI.append(encodeParam(UserName));
			}
			if (type == 2 || type==3){
				strAPI.append("&uid=");
				strAPI.append(UserID);
			}
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIUSERDETAIL.ashx", strAPI.toString());
			messageList = gson.fromJson(Json, new TypeToken<UserInfo>(){}.getType());
		} catch (Exception e) {
			// Replaces whatever was built so far with a blank UserInfo carrying -1, the documented
			// error value below zero.
			messageList = new UserInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 注册(账号为手机号,为邮箱)
	 * @param Accounts 账号
	 * @param Code 验证码,读取信息中获得
	 * @return 0 没有登录
	 *         1 成功
	 *         2 失败
	 *         3 发送失败
	 */
	public UserInfo regiseter(String Accounts,String Code){
		UserInfo messageList = new UserInfo();
		try {
			// Both values are form-encoded before being placed into the GET query string.
			Json = HttpMethod.Url_Get(Global.api_url + "User/APIUSERREGISTER.ashx?accounts="+encodeParam(Accounts)+"&code="+encodeParam(Code));
			messageList = gson.fromJson(Json, new TypeToken<UserInfo>(){}.getType());
		} catch (Exception e) {
			messageList = new UserInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 找回密码
	 * @param Accounts
	 * @param Password
	 * @param Code
	 * @return 0 没有登录
	 *         1 成功
	 *         2 失败
	 *         3 发送失败
	 */
	public MessageInfo retrievePwd(String Accounts,String Password,String Code){
		MessageInfo messageList = new MessageInfo();
		try {
			// Only the password is encoded here, so Accounts and Code must already be safe to
			// place in a form body.
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIUSERRETRIEVEPASSWORD.ashx", "accounts="+Accounts+"&password="+encodeParam(Password)+"&code="+Code);
			messageList = gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		} catch (Exception e) {
			messageList = new MessageInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 获取会员主面的数据
	 * @param UserID
	 * @param Password
	 * @return
	 */
	public UserIndexData UserIndex(int UserID,String Password){
		UserIndexData messageList = new UserIndexData();
		try {
			// A failure returns the blank UserIndexData created above with no MessageCode set, so
			// callers cannot rely on a code to detect it.
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIUSERCOSTEXTRACT.ashx", "uid="+UserID+"&password="+encodeParam(Password));
			messageList = gson.fromJson(Json, new TypeToken<UserIndexData>(){}.getType());
		} catch (Exception e) {
			return messageList;
		}
		return messageList;
	}

	/**
	 * 修改密码
	 * @param UserID
	 * @param Password
	 * @param OldPwd
	 * @param NewPwd
	 * @return 0 没有登录
	 *         1 成功
	 *         2 失败
	 *         3 密码错误
	 */
	public MessageInfo UserUpdatePwd(int UserID,String Password,String OldPwd,String NewPwd){
		MessageInfo messageList = new MessageInfo();
		try {
			// The three password fields each go through encodeParam, while the uid fragment goes
			// through Global.encodeUrl.
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIUSERUPDATEPASSWORD.ashx", Global.encodeUrl("uid="+UserID)+"&password="+encodeParam(Password)+"&oldpassword="+encodeParam(OldPwd)+"&newpassword="+encodeParam(NewPwd));
			messageList = gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		} catch (Exception e) {
			// The exception happens before the parse assigns, so this sets -1 on the object
			// created at the start.
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 获取身份列表
	 * @param IdentityID
	 * @return
	 */
	public List<UserTypeJsonModel> getIdentity(int IdentityID){
		List<UserTypeJsonModel> messageList = new ArrayList<UserTypeJsonModel>();
		try {
			// The complete URL, query included, is passed through Global.encodeUrl before the GET.
			Json = HttpMethod.Url_Get(Global.encodeUrl(Global.api_url + "User/APIIDENTITYS.ashx?identityid="+IdentityID));
			messageList = gson.fromJson(Json, new TypeToken<List<UserTypeJsonModel>>(){}.getType());
		} catch (Exception e) {
			return messageList;
		}
		return messageList;
	}

	/**
	 * 修改用户信息
	 * @param UserID
	 * @param Password
	 * @param UseerName
	 * @param Sex // null 为不修改 1,男 2 , 女
	 * @param Phone
	 * @param ProvinceID
	 * @param CityID
	 * @param IdentityID
	 * @param Mark
	 * @param Address
	 * @return 0 没有登录
	 *         1 成功
	 *         2 失败
	 *        -1 出错
	 */
	public MessageInfo UserUpdateMessage(int UserID,String Password,String UseerName,String Sex,String Phone,int ProvinceID,int CityID,int IdentityID,String Mark,String Address){
		MessageInfo messageList = new MessageInfo();
		try {
			StringBuffer strAPI = new StringBuffer();
			strAPI.append(Global.api_url);
			strAPI.append("User/APIUSERUPDATEMESSAGE.ashx");

			StringBuffer strParams = new StringBuffer();
			// Integer ids are appended as plain digits, and the text fields go through
			// encodeParam, so a null Sex is sent as "sex=null".
			strParams.append("uid="+UserID+"" +
					"&password="+Global.encodeUrl(Password)+"" +
					"&username="+encodeParam(UseerName)+"" +
					"&sex="+encodeParam(Sex)+"" +
					"&phone="+encodeParam(Phone)+"" +
					"&provinceid="+ProvinceID+"" +
					"&cityid="+CityID+"" +
					"&identityid="+IdentityID+"" +
					"&mark="+encodeParam(Mark)+"" +
					"&address="+encodeParam(Address));

			Json = HttpMethod.ByPost(strAPI.toString(), strParams.toString());
			messageList = gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		} catch (Exception e) {
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 绑定手机或邮箱
	 * @param UserID
	 * @param Password
	 * @param type 1 绑定手机 2 绑定邮箱
	 * @param Account
	 * @param Code
	 * @return 0 没有登录
	 *         1 成功
	 *         2 失败
	 */
	public MessageInfo UserBindingModileEmail(int UserID,String Password,String type,String Account,String Code){
		MessageInfo messageList = new MessageInfo();
		try {
			// The uid, type, account and code fields are passed through Global.encodeUrl as one
			// string, and the password is encoded separately and appended after them.
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIBINDINGMOBILEEMAIL.ashx", Global.encodeUrl("uid="+UserID+"&type="+type+"&account="+Account+"&code="+Code)+"&password="+encodeParam(Password));
			messageList = gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		} catch (Exception e) {
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * QQ或微信快速登录
	 * @param type 1 QQ 2 微信
	 * @param openid
	 * @param unionid
	 * @param Code 验证码
	 * @return 0 验证码不正确
	 *         1 成功,返回用户信息
	 *         2 失败
	 *       =-1 出错
	 *         4 账号存在,未绑定
	 */
	public UserInfo fastLogin(int type,String openid,String unionid,String Code){
		UserInfo messageList = new UserInfo();
		try {
			// The whole URL, including openid, unionid and code, is passed through
			// Global.encodeUrl before the GET.
			Json = HttpMethod.Url_Get( Global.encodeUrl(Global.api_url + "User/APIUSERFASTLOGIN.ashx?type="+type+"&openid="+openid+"&unionid="+unionid+"&code="+Code));
			messageList = gson.fromJson(Json, new TypeToken<UserInfo>(){}.getType());
		} catch (Exception e) {
			// Unlike the other methods, the catch does not return early; it fills Message with
			// Global.Error and sets code -1, then falls through to the shared return.
			messageList = new UserInfo();
			messageList.Message = Global.Error;
			messageList.MessageCode = -1;
		}
		return messageList;
	}

	/**
	 * 绑定已存在的账号
	 * @param type 1 手机登录,2 QQ登录
	 * @param Account
	 * @param Password
	 * @param openid
	 * @param unionid
	 * @return 0 账号不存在
	 *         1 成功
	 *         2 失败
	 */
	public UserInfo bindingAccount(int type,String Account,String Password,String openid,String unionid){
		UserInfo messageList = new UserInfo();
		try {
			StringBuffer strAPI = new StringBuffer();
			// bindingtype=1 selects binding to an existing account on the same endpoint that
			// bindingNewAccount calls with bindingtype=2.
			strAPI.append("bindingtype=1&type=");
			strAPI.append(type);
			strAPI.append("&account=");
			strAPI.append(Account);
			strAPI.append("&openid=");
			strAPI.append(openid);
			strAPI.append("&unionid=");
			strAPI.append(unionid);


			// The non-password fields are passed together through Global.encodeUrl, and the
			// password is appended after them through encodeParam.
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIUSERFASTLOGINBINDING.ashx", Global.encodeUrl(strAPI.toString()) + "&password=" + encodeParam(Password));
			messageList = gson.fromJson(Json, new TypeToken<UserInfo>(){}.getType());
		} catch (Exception e) {
			messageList = new UserInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 绑定新账号
	 * @param type 1 手机登录,2 QQ登录
	 * @param Account 需要绑定的账号
	 * @param Code
	 * @param openid
	 * @param unionid
	 * @param usernickname 账号昵称
	 * @param figureurl_2 头像
	 * @return 0 验证码不正确
	 *         1 成功
	 *         2 失败
	 */
	public UserInfo bindingNewAccount(int type,String Account,String Code,String openid,String unionid,String usernickname,String figureurl_2){
		UserInfo messageList = new UserInfo();
		try {
			StringBuffer strAPI = new StringBuffer();
			strAPI.append(Global.api_url);
			// This variant puts every field in the query of a GET, bindingtype=2, instead of a
			// POST body.
			strAPI.append("User/APIUSERFASTLOGINBINDING.ashx?bindingtype=2&type=");
			strAPI.append(type);
			strAPI.append("&account=");
			strAPI.append(Account);
			strAPI.append("&code=");
			strAPI.append(Code);
			strAPI.append("&openid=");
			strAPI.append(openid);
			strAPI.append("&unionid=");
			strAPI.append(unionid);
			strAPI.append("&usernickname=");
			strAPI.append(usernickname);
			strAPI.append("&figureurl_2=");
			strAPI.append(figureurl_2);

			Json = HttpMethod.Url_Get( Global.encodeUrl(strAPI.toString()));
			messageList = gson.fromJson(Json, new TypeToken<UserInfo>(){}.getType());
		} catch (Exception e) {
			messageList = new UserInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 查看用户信息
	 */
	public UserDetailModel UserDetail(int UserID,int ThisUserID){
		UserDetailModel messageList = new UserDetailModel();
		try {
			// UserID is sent as userid and ThisUserID as uid.
			Json = HttpMethod.Url_Get(Global.api_url + "UserDetail/APIUSERDETAIL.ashx?userid="+UserID+"&uid="+ThisUserID);
			messageList = gson.fromJson(Json, new TypeToken<UserDetailModel>(){}.getType());
		} catch (Exception e) {
			messageList = new UserDetailModel();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 关注,取关
	 */
	public MessageInfo UserFollow(int type,int UserID,int ThisUserID){
		MessageInfo messageList = new MessageInfo();
		try {
			// The type value is passed through unchanged, and per the method comment it selects
			// follow or unfollow.
			Json = HttpMethod.Url_Get(Global.api_url + "UserDetail/APIUSERFOLLOW.ashx?type="+type+"&userid="+UserID+"&uid="+ThisUserID);
			messageList = gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		} catch (Exception e) {
			messageList = new MessageInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 添加留言
	 */
	public MessageInfo UserAddMessage(String message,int UserID,int ThisUserID,String password){
		MessageInfo messageList = new MessageInfo();
		try {
			StringBuffer strAPI = new StringBuffer();
			strAPI.append(Global.api_url);
			strAPI.append("UserDetail/APIUSERMESSAGEINSERT.ashx");

			Json = HttpMethod.Url_Get(strAPI.toString());

			StringBuffer strParams = new StringBuffer();
			// The message goes through encodeParam, the password through Global.encodeUrl, and the
			// two ids are appended as plain digits.
			strParams.append("message="+encodeParam(message)+"&userid="+UserID+"&uid="+ThisUserID+"&password="+Global.encodeUrl(password));
			Json = HttpMethod.Url_Post(strAPI.toString(), strParams.toString());
			messageList = gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		} catch (Exception e) {
			messageList = new MessageInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 关注列表
	 */
	public List<UserDetailModel> UserFollowList(boolean Follow,int UserID,int pageIndex,int pageSize){
		List<UserDetailModel> messageList = new ArrayList<UserDetailModel>();
		try {
			// The boolean is sent as the text "true" or "false" in the type parameter, for example
			// "type=true".
			Json = HttpMethod.Url_Get(Global.api_url + "UserDetail/APIUSERFOLLOWLIST.ashx?type="+Follow+"&userid="+UserID+"&pageindex="+pageIndex+"&pagesize="+pageSize);
			messageList = gson.fromJson(Json, new TypeToken<List<UserDetailModel>>(){}.getType());
		} catch (Exception e) {
			return messageList;
		}
		return messageList;
	}

	/**
	 * 分享APP下载地址,赠送积分
	 */
	public MessageInfo UserShareAppDown(int type,int UserID,String password){
		MessageInfo messageList = new MessageInfo();
		try {
			// Only the password is encoded, and type and uid are appended as plain digits.
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIUSERSHAREDOWNLOADHREFAWARD.ashx", "type="+type+"&uid="+UserID+"&password="+encodeParam(password));
			messageList = gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		} catch (Exception e) {
			messageList = new MessageInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * APP扫码登录网页
	 */
	public MessageInfo AppWebQrCodeLogin(boolean type,int UserID,String password,String QrCode,String MobileVersion){
		MessageInfo messageList = new MessageInfo();
		try {
			// The boolean type is sent as "true" or "false", and qr_code and mobile_version are
			// appended without encoding, so they must be form-safe.
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIAPPWABQRCODELOGIN.ashx", "type="+type+"&uid="+UserID+"&password="+encodeParam(password)+"&qr_code="+QrCode+"&mobile_version="+MobileVersion);
			messageList = gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		} catch (Exception e) {
			messageList = new MessageInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

	/**
	 * 注销账号
	 */
	public MessageInfo UserCancel(int UserID,String password,String Account,String Code){
		MessageInfo messageList = new MessageInfo();
		try {
			// Account and Code are appended raw, and only the password goes through encodeParam.
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIUSERCANCELACCOUNT.ashx", "uid="+UserID+"&password="+encodeParam(password)+"&account="+Account+"&code="+Code);
			messageList = gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		} catch (Exception e) {
			messageList = new MessageInfo();
			messageList.MessageCode = -1;
			return messageList;
		}
		return messageList;
	}

}
