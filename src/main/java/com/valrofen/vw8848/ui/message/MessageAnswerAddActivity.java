/*
 * Screen where the user writes a comment or a reply on a message thread and sends it. onCreate
 * reads ids from the intent extras, finds the views, starts a background load of the current user,
 * and attaches the input and send listeners. Both the user load and the submit run on worker
 * threads and post their results to main-looper handlers, which hide the loading view and then
 * act. A non-zero MsgID switches the submission to a reply. A user id below 1 opens LoginActivity,
 * and any OK result from it reloads the user.
 */
package com.valrofen.vw8848.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrofen.API.MessageAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

public class MessageAnswerAddActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;
    private EditText message_detail_add_edit;
    private TextView message_detail_add_edit_count;
    private Button message_detail_add_but;
    private String message;

    /**
     * All three are read from the intent extras. getInt yields 0 for a missing key, and a MsgID of
     * 0 keeps the submission as a comment.
     */
    private int ID, MsgID, MsgUserID;
    /**
     * This handler is only a placeholder. submitMessage replaces it before any worker posts to it.
     */
    private Handler handlerMessageAnswerAdd = new Handler();
    private MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * The value becomes 2 once MsgID is non-zero and is never set back to 1 on this screen.
     */
    private int type = 1;//1 评论，2 回复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_answer_add);
        // initID must run first, because initHead and MessageAdd use the views it looks up. Any
        // exception from these steps is swallowed.
        try {
            initID();//获取控件编号
            initHead();//初始化头部导航栏
            User();//检测是否登录
            MessageAdd();
        } catch (Exception e) {
        }
    }

    //消息新增
    private void MessageAdd() {

        //会话编号判断
        if (ID <= 0) {
            finish();
        }

        //文本输入事件
        message_detail_add_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input over 500 characters is cut back. For example, pasting to 503 characters
                // shows a toast, keeps the first 500 and calls setText. That setText fires this
                // watcher again, which now sees 500 and only updates the counter.
                message = message_detail_add_edit.getText().toString();
                if (message.length() > 500) {
                    msg(getString(R.string.txt_hint_input_str_exceed_del).replace("{0}","500"));
                    message = message.length() > 500 ? message.substring(0, 500) : message;
                    message_detail_add_edit.setText(message);
                }
                // The counter shows the length after any truncation.
                message_detail_add_edit_count.setText(message.length() + "");
            }
        });
        //输入完毕
        message_detail_add_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sending fires on the Send or Done IME action, or on an Enter key-down. Returning
                // false lets the editor go on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submitMessage();
                }
                return false;
            }
        });
        //发送数据
        message_detail_add_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMessage();
            }
        });
    }

    //数据提交处理
    private void submitMessage() {
        try {
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            // message stays null until the first text change, so sending before typing shows the
            // input hint.
            if (message == null || message.isEmpty()) {
                msg(getString(R.string.txt_input_str_hint));
                return;
            }
            if (MsgID != 0) {
                type = 2;
            }
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The network call runs off the main thread and uses the user id loaded by
                        // User() as the sender. The result is posted with what = 1.
                        MessageModel.MessageInfo info = new MessageAPI().messageDetailAnswerAdd(ID, type, MsgID, UserInfo.ID, MsgUserID, message);
                        Thread.sleep(10);
                        handlerMessageAnswerAdd.sendMessage(handlerMessageAnswerAdd.obtainMessage(1, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The main-looper handler is assigned before the worker starts.
            handlerMessageAnswerAdd = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    //加载关闭
                    LoadingActivity.LoadingViewHide();
                    // This drops anything still queued on this handler once the result has
                    // arrived.
                    handlerMessageAnswerAdd.removeCallbacks(runnable);
                    handlerMessageAnswerAdd.removeCallbacksAndMessages(null);

                    if (msg.what == 1) {
                        MessageInfo = (MessageModel.MessageInfo) msg.obj;
                        // Code -6 shows the server's own message and keeps the screen open. Code 1
                        // sets RESULT_OK and closes. Code 0 shows a failure toast and closes
                        // without a result. Any other code shows a generic error and stays open.
                        switch (MessageInfo.MessageCode) {
                            case -6:
                                msg(MessageInfo.Message);
                                break;
                            case 1:
                                msg(type == 1 ? getString(R.string.txt_comment_true_hint) : getString(R.string.txt_reply_true_hint));
                                setResult(RESULT_OK);
                                finish();
                                break;
                            case 0:
                                msg(type == 1 ? getString(R.string.txt_comment_false_hint) : getString(R.string.txt_reply_false_hint));
                                finish();
                                break;
                            default:
                                msg(getString(R.string.txt_error_sorry_hint));
                                break;
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
        }
    }

    //用户检测
    Handler handlerUser = new Handler();

    /**
     * The current user is loaded through UserData on a worker thread, and the result is delivered
     * to the main-looper handler created below.
     */
    private void User() {
        try {
            //显示加载
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo user = new UserData().getUser(MessageAnswerAddActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    //加载关闭
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);

                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // An id below 1 starts LoginActivity for a result. onActivityResult then
                        // runs User() again when the result is OK.
                        if (UserInfo.ID < 1) {
                            Intent intent = new Intent(MessageAnswerAddActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the logged-in user, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            User();
        }
    }

    //弹出提示信息
    private void msg(String str) {
        ToastUtil.showMsg(this, str);
    }

    //头部导航
    private void initHead() {
        // The left header button closes the screen, and the right icon is hidden.
        head.setTitle(getString(R.string.txt_reply_message_title));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.hideRightIv();
    }

    //获取编号
    private boolean initID() {

        // If there are no extras, the getInt calls throw and the exception is caught. The ids then
        // stay 0 and no notification is closed.
        Bundle extras = getIntent().getExtras();
        try {
            ID = extras.getInt("ID");
            MsgUserID = extras.getInt("MsgUserID");
            MsgID = extras.getInt("MsgID");

            //关闭消息
            int notification_id = extras.getInt("notification_id");
            // This closes the notification whose id came in the extras, so opening this screen
            // from a notification clears it.
            AppNotification.Notification_8848_Close(this, notification_id);
        } catch (Exception e) {

        }
        //控件匹配
        head = findViewById(R.id.message_detail_add_head);
        message_detail_add_edit = findViewById(R.id.message_detail_add_edit);
        message_detail_add_edit_count = findViewById(R.id.message_detail_add_edit_count);
        message_detail_add_but = findViewById(R.id.message_detail_add_but);
        return true;
    }
}
