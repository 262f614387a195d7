/*
 * Starts a WeChat login. It registers the app, then sends a SendAuth request with a timestamp
 * state if WeChat is installed; otherwise it shows a hint and opens LoginActivity. The activity
 * finishes inside onCreate either way, and WXEntryActivity.onResp receives the result.
 */
package com.valrofen.vw8848.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valrofen.common.Global;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;

public class WeiXinLoginActivity extends vw8848ColumnActivity{
	private IWXAPI api ;
	/**
	 * Formatted once, when the activity is constructed, to seconds precision. WeChat echoes it
	 * back, and it is passed on as the "state" extra.
	 */
	String state=Global.DateToStr(new Date(), "yyyyMMddHHmmss");
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		regToWx();
		if(!api.isWXAppInstalled()){
			msg(getString(R.string.txt_wx_install_not_hint));
			this.startActivity(new Intent(this,LoginActivity.class));
		}else{
			SendAuth.Req req=new SendAuth.Req();
			req.scope="snsapi_userinfo";
			req.state=state;
			api.sendReq(req);
		}
		finish();
	}
	private void regToWx()
	{
		api = WXAPIFactory.createWXAPI(this, Global.WeiXinAppID, false);
			// Registration happens in onCreate before sendReq is called.
			api.registerApp(Global.WeiXinAppID);
	}
	private void msg(String msg){
		ToastUtil.showMsg(this, msg);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets result code -2, finishes, and returns false without calling super.
			setResult(-2);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
