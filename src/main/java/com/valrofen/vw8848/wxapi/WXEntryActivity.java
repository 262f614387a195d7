/*
 * Handles WeChat's callbacks after a share or a login authorization and decides which screen comes
 * next. onCreate builds the API handle and passes the launching intent to handleIntent, which
 * reports the result through onResp. onNewIntent does the same for intents delivered to an
 * instance that already exists. onResp picks at most one next screen, starts it, and then finishes
 * in every case, so this activity never stays open.
 */
package com.valrofen.vw8848.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrofen.common.Global;
import com.valrofen.common.ToastUtil;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.Share.ShareActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/// <summary>
/// 微信登陆监听
/// </summary>
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // The handle is stored in a field because onNewIntent reuses it for later callbacks.
        api = WXAPIFactory.createWXAPI(this, Global.WeiXinAppID, false);

        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest callback rather than the one that first
        // launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    //微信发送过来的信息
	@Override
	public void onReq(BaseReq req) {
		
	}
	
	//响应后的处理
	@Override
	public void onResp(BaseResp resp) {
		Intent intent = null;
		try{
			//分享的回应：分享成功时领取分享奖励
			if(resp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
				if(resp.errCode==BaseResp.ErrCode.ERR_OK)
					intent=new Intent(this,ShareActivity.class);
			}else
			switch(resp.errCode){
				case BaseResp.ErrCode.ERR_OK:
					//只在未返回openId时进入登录处理
					if(((SendAuth.Resp)resp).openId==null){
						intent=new Intent(this,WeiXinLoginTakeActivity.class);
						intent.putExtra("code", ((SendAuth.Resp)resp).code);
						intent.putExtra("state", ((SendAuth.Resp)resp).state);
					}
					break;
				// Cancelling and refusing both go back to LoginActivity, each with its own toast.
				case BaseResp.ErrCode.ERR_USER_CANCEL:
						intent = new Intent(this,LoginActivity.class);
						msg(getString(R.string.txt_wx_authorization_cancel_login_hint));
						break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
						intent = new Intent(this,LoginActivity.class);
						msg(getString(R.string.txt_wx_authorization_refuse_login_hint));
						break;	
		}	
		}catch(Exception e)
	{
	}
		// Any other error code leaves intent null, so no screen is started.
		if(intent!=null)
		this.startActivity(intent);
	
			// This runs after every path, including a caught exception.
			finish();
	}
	private void msg(String msg){
		ToastUtil.showMsg(this, msg);
	}
	
}
