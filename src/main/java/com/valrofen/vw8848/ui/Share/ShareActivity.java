/*
 * Runs a share-reward step for the stored user and then closes. onCreate wires the header and,
 * when a network connection exists, calls User, which reads the stored user on a worker thread and
 * hands it to the main thread. A user with an ID below 1 closes the screen; otherwise Share runs.
 * Share compares the saved share URL with Global.AppDownUrl and, on a match, reports the share to
 * the server in the background. Because Share calls finish right after starting that worker, the
 * reply and the follow-up user refresh are handled only after the screen has already been asked to
 * close.
 */
package com.valrofen.vw8848.ui.Share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.valrofen.API.UserAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ShareUrlSetUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;

public class ShareActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;
    /**
     * Filled by the handler in User. Share's worker reads its ID and Password, so Share must run
     * only after this is set.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * Replaced in Share before its worker starts. The worker sends through whatever this field
     * holds at that moment.
     */
    private Handler handlerShareAppDown = new Handler();
    Handler handlerUser=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        try {
            initHead();

            // Without a connection a toast is shown and User is never called, so the screen stays
            // open until the header is tapped.
            if (!NetworkUtil.isNetworkConnected(this))
            {
                ToastUtil.showMsg(ShareActivity.this,getString(R.string.txt_server_error));
                return;
            }
            User();

        } catch (Exception ex) {
            //no msg
        }
    }

    private void User()
    {
        try {

            // Reads the stored user on a worker thread and passes it as the obj of a message with
            // what 1. Only InterruptedException is caught here.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo mInfo = new UserData().getUser(ShareActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, mInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Assigned before the thread starts, so the worker's send reaches this main-looper
            // handler and not the placeholder from the field initialiser.
            handlerUser = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);

                    if (msgs.what == 1) {
                        UserInfo = ((UserModel.UserInfo) msgs.obj);
                        // An ID below 1, for example 0, is treated as no user: the screen closes
                        // without sharing.
                        if (UserInfo.ID<1)
                            finish();
                        else
                            Share();
                    }
                }
            };
            new Thread(runnable).start();
        }
        catch (Exception e)
        {
            //no msg
        }
    }

    public void Share()
    {
        try {
            String ShareUrl=new ShareUrlSetUtil().getShareUrl(this);
            // Both sides are lower-cased, so values that differ only in case, such as "Abc" and
            // "abc", match and trigger the report.
            if (ShareUrl.toLowerCase().equals(Global.AppDownUrl.toLowerCase()))
            {
                Runnable runnableShareAppDown = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MessageModel.MessageInfo MessageInfo = new UserAPI().UserShareAppDown(2, UserInfo.ID, UserInfo.Password);
                            Thread.sleep(10);
                            handlerShareAppDown.sendMessage(handlerShareAppDown.obtainMessage(2, MessageInfo));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                handlerShareAppDown = new Handler(Looper.getMainLooper()) {
                    public void handleMessage(Message msgs) {
                        try {
                            handlerShareAppDown.removeCallbacks(runnableShareAppDown);
                            handlerShareAppDown.removeCallbacksAndMessages(null);

                            if (msgs.what == 2) {
                                MessageModel.MessageInfo MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                                // Codes 1 and 2 both show the server's text and refresh the stored
                                // user on another thread. Any other code is dropped without a
                                // message.
                                if (MessageInfo.MessageCode==1 || MessageInfo.MessageCode==2)
                                {
                                    msg(MessageInfo.Message);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                new UserData().updateUser(ShareActivity.this, UserInfo.ID, UserInfo.Password);
                                                Thread.sleep(10);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            //no msg
                        }
                    }
                };
                new Thread(runnableShareAppDown).start();
            }


            // Runs whether or not the URL matched. The stored share URL is overwritten with an
            // empty string, and the screen finishes without waiting for the server's reply.
            new ShareUrlSetUtil().saveShareUrl("",this);
            finish();
        }
        catch (Exception ex)
        {
            //no msg
        }
    }
    private void msg(String Message) {
        ToastUtil.showMsg(ShareActivity.this,Message);
    }

    private void initHead() {
        head=findViewById(R.id.share_head);
        // Tapping anywhere on the header view closes the screen.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
