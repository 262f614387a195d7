/*
 * Receives WeChat payment results and records each one on a locally stored payment record.
 * onCreate opens the DAO before it hands the intent to the API, which reports the result through
 * onResp. onResp turns the result into a status code and a transaction id, writes them with
 * UpdateLocalPayFlag, and finishes the activity.
 */
package com.valrofen.vw8848.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrofen.common.Global;
import com.valrofen.common.ToastUtil;
import com.valrofen.data.LocalPay.LocalPayDao;
import com.valrofen.data.LocalPay.LocalPayDataBase;
import com.valrofen.model.local.LocalPay;
import com.valrofen.vw8848.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/// <summary>
/// 微信支付回调
/// </summary>
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private LocalPayDao localPayDao;
	@Override
	public void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	    // The DAO must exist before handleIntent, because onResp uses it.
	    localPayDao=LocalPayDataBase.getLocalPayDao(this);
	    api = WXAPIFactory.createWXAPI(this, Global.WeiXinAppID, false);   
        api.handleIntent(getIntent(), this);
	} 
	
	@Override
	protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	setIntent(intent);
	api.handleIntent(intent, this);
	}

      //微信发送过来的信息，目前不做处理
	@Override
	public void onReq(BaseReq req) {}

	//响应微信后的处理
	@Override
	public void onResp(BaseResp resp) {
		try{
			// 1 means paid, -2 cancelled and -3 any other failure. A response that is not a
			// payment keeps -1 and an empty transaction id, and these are still written.
			int retCode = -1;
			String inTXN="";
			if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){//微信支付
				if(resp.errCode==BaseResp.ErrCode.ERR_OK){
					// Only a successful payment stores WeChat's transaction id.
					inTXN=resp.transaction;
					retCode=1;
				}else if(resp.errCode== BaseResp.ErrCode.ERR_USER_CANCEL){
					msg(getString(R.string.txt_wx_pay_cancel_hint));
					retCode=-2;
				}else{
					msg(getString(R.string.txt_error_hint));
					retCode=-3;
				}	
			}else{//未知充值
			}
			//更新本地支付记录状态
			List<LocalPay> payList=localPayDao.getLocalPay();
			// The record updated is the first one the DAO returns. A cancel writes ("", -2, that
			// ID). On an empty list, get(0) throws and the update is skipped, but finish still
			// runs.
			localPayDao.UpdateLocalPayFlag(inTXN, retCode, payList.get(0).getID());
		}catch(Exception e){
		}

		//关闭当前页面
		finish();
	}
	private void msg(String msg){
		ToastUtil.showMsg(this, msg);
	}
}
