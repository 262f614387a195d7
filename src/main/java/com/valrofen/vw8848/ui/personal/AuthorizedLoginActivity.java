/*
 * Asks the signed-in user to confirm or refuse a QR-code login; the code arrives as the "qr_code"
 * intent extra. onCreate reads that extra and wires both buttons. When the network is up, it also
 * loads the stored user on a worker thread, and a main-looper handler either keeps that user or
 * closes the screen. Either button records the choice in type and calls contentView. contentView
 * sends the choice, the user's ID and password, the code and a device label to UserAPI on another
 * thread, then shows a toast for the returned code and finishes.
 */
package com.valrofen.vw8848.ui.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrofen.API.UserAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.SystemUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

public class AuthorizedLoginActivity  extends vw8848ColumnActivity {

    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    private Button al_login_but;
    private TextView al_cancel_but;
    /**
     * True after the login button and false after the cancel button; contentView's worker sends it
     * and its result handler picks the code-1 hint from it.
     */
    private boolean type = false;
    private String QrCode = "";
    Handler handlerAppQrCodeLogin = new Handler();
    Handler handlerUser = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorized_login);

        // Any exception thrown while setting up or starting the user load shows a toast and closes
        // the screen.
        try {
            initID();
            ItemOnClick();
            // Returning here skips User(), so UserInfo keeps the default object created with the
            // field, and that is what a later button press sends.
            if(!NetworkUtil.isNetworkConnected(this)){
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
        }catch (Exception e){
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }

    }

    private void ItemOnClick(){
        OnClick onClick = new OnClick();
        al_login_but.setOnClickListener(onClick);
        al_cancel_but.setOnClickListener(onClick);
    }

    class OnClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Both buttons share one path; only the stored choice differs before contentView sends
            // it.
            switch (v.getId()){
                case R.id.al_login_but:
                    type = true;
                    break;
                case R.id.al_cancel_but:
                    type = false;
                    break;
            }
            contentView();
        }
    }

    private void contentView() {
       	
       	
        try{
			// The worker reads the handler field when it posts, so it reaches the main-looper
			// handler assigned below rather than the one created with the field.
			final Runnable runnable = new Runnable() {
				MessageModel.MessageInfo MessageInfo = null;
    			@Override
    				public void run() {
					
				try {
					MessageInfo = new UserAPI().AppWebQrCodeLogin(
							type,
							UserInfo.ID,
							UserInfo.Password,
							QrCode,
							SystemUtil.getDeviceBrand()+" "+SystemUtil.getSystemModel());

					Thread.sleep(10);
					handlerAppQrCodeLogin.sendMessage(handlerAppQrCodeLogin.obtainMessage(2, MessageInfo));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		// Assigned before the thread starts, so the worker's message is handled on the main
		// looper, where toasts and finish run.
		handlerAppQrCodeLogin = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msgs) {
				handlerAppQrCodeLogin.removeCallbacks(runnable);
				// Drops anything else still queued on this handler before the result is acted on.
				handlerAppQrCodeLogin.removeCallbacksAndMessages(null);

				if(msgs.what==2){
					MessageModel.MessageInfo MessageInfo = (MessageModel.MessageInfo) msgs.obj;
	 				// Code 1 shows a hint chosen by type; for example, type true gives the login
	 				// hint and false the cancelled hint. Codes 0, -5, -4 and -3 each have their
	 				// own refresh hint, and any other code gets the general one.
	 				switch (MessageInfo.MessageCode) {
	 					case 1:
	 						String qr_code_login_hint = "";
	 						if(type)
	 							qr_code_login_hint = getString(R.string.txt_qr_code_login_true_hint);
	 						else
	 							qr_code_login_hint = getString(R.string.txt_qr_code_login_have_cancel_hint);
	 						msg(qr_code_login_hint);
	 						break;
	 					case 0:
	 						msg(getString(R.string.txt_qr_code_login_fail_refresh_hint));
	 						break;
	 					case -5:
	 						msg(getString(R.string.txt_qr_code_login_past_refresh_hint));
	 						break;
	 					case -4:
	 						msg(getString(R.string.txt_qr_code_login_invalid_refresh_hint));
	 						break;
						case -3:
	 						msg(getString(R.string.txt_qr_code_login_error_refresh_hint));
	 						break;
	 					default:
	 						msg(getString(R.string.txt_qr_code_login_appear_error_refresh_hint));
	 						break;
	 				}
	 				// The screen closes after every result, whatever code came back.
	 				finish();
				}
			}
		};
		new Thread(runnable).start();
        }catch (Exception e){

        }
    }

    private void User(){
        try {
            LoadingActivity.LoadingViewShow();
			final Runnable runnable = new Runnable() {
    			@Override
    				public void run() {
					
				try {
					UserModel.UserInfo  UserInfo = new UserData().getUser(AuthorizedLoginActivity.this);
					Thread.sleep(10);
					handlerUser.sendMessage(handlerUser.obtainMessage(1, UserInfo));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		handlerUser= new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msgs) {
				LoadingActivity.LoadingViewHide();
				handlerUser.removeCallbacks(runnable);
				handlerUser.removeCallbacksAndMessages(null);
				if(msgs.what ==1){
					UserModel.UserInfo UserInfo = (UserModel.UserInfo) msgs.obj;
					AuthorizedLoginActivity.this.UserInfo = UserInfo;
					// An ID below 1, for example 0, shows the not-logged-in hint and closes the
					// screen; a valid user is simply kept for the button handlers.
					if (AuthorizedLoginActivity.this.UserInfo.ID < 1){
						msg(getString(R.string.txt_login_not_hint));
						finish();
					}
				}
			}
		};
		new Thread(runnable).start();
        }catch (Exception e){
            LoadingActivity.LoadingViewHide();
        }
    }


	/**
	 * 弹出提示信息
	 *
	 * @param msg 提示信息
	 */
	private void msg(String msg) {
		ToastUtil.showMsg(this, msg);
	}

	/**
	 * 初始化ID
	 *
	 * @return 根据初始化结果得到相应的bool值
	 */
	private boolean initID() {

		try{
			// getExtras() returns null when no extras were passed, so this throws and the catch
			// shows an error and finishes; the buttons below are still looked up and true is still
			// returned.
			QrCode = getIntent().getExtras().getString("qr_code");
		}catch (Exception e){
            msg(getString(R.string.txt_error_hint));
            finish();
        }

		al_login_but = findViewById(R.id.al_login_but);
		al_cancel_but = findViewById(R.id.al_cancel_but);

		return true;
	}
}
