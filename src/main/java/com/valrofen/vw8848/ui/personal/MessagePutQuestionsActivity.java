/*
 * Posts a question: the screen loads the current user and a list of categories on background
 * threads, lets the user pick a gallery image, and sends title, description, cost, category and
 * image in one upload. Each background job pairs a worker Runnable with a Handler on the main
 * looper, created just before the thread starts. The worker posts what=1 with its result, or
 * what=0 on upload failure, and the handler updates fields and views on the UI thread.
 * submitMessage reads the shared fields UserInfo, putQuestionsType and imagePath, which the other
 * callbacks fill in. onCreate finds the views, sets up the header and the click listeners, and
 * only then starts network work.
 */
package com.valrofen.vw8848.ui.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrofen.API.NewsAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.Path;
import com.valrofen.common.PermissionUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UploadUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.TypeModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

import java.io.File;
import java.util.List;

public class MessagePutQuestionsActivity extends vw8848ColumnActivity {// 诚聘问
    private EditText put_questions_describe //文本描述
            , put_questions_cost //金额（积分）
            , put_questions_title;//标题
    private Button put_questions_but;//提交按钮
    private ImageView put_questions_img_upload, put_questions_img;//上传图片,预览图片
    private RadioGroup put_questions_type;//类型
    private LayoutHeadActivity head;//页头
    private String title, describe//标题,文本描述
            , imagePath;//图片路径
    private String illustrationImg;

    /**
     * These placeholder handlers are replaced by main-looper handlers in submitMessage and
     * TaskCategoryColumn before the matching worker thread starts, so workers always post to the
     * replacement.
     */
    private Handler handlerMessageOutQuestions = new Handler(),
            handlerMessageOutQuestionsUpload = new Handler(), //提交异步送出
            handlerMessageOutQuestionsType = new Handler();//获取类型
    private NewsAPI napi = new NewsAPI();
    /**
     * Starts empty and is replaced when User() delivers its result; submitMessage reads its ID and
     * Password for the upload.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    private MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();
    /**
     * A type of 0 means no category is chosen yet, and submitMessage refuses any value <= 0; cost
     * keeps its last parsed value.
     */
    private int putQuestionsType = 0, //类型
            cost = 0;//金额（积分）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_put_questions);

        try {
            initID();
            initHead();
            ItemOnClick();
            // The header and listeners are set up before this check, so the back button still
            // works offline; when offline, neither the user nor the categories are loaded.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
            TaskCategoryColumn();
        } catch (Exception e) {}
    }

    /**
     * 提交数据
     */
    private void submitMessage() {
        try {
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            // putQuestionsType is set by the category handler, so it stays 0, and blocks
            // submission, until categories have arrived.
            if (putQuestionsType <= 0) {
                msg(getString(R.string.txt_reward_type_hint));
                return;
            }

            // Text "20" gives cost 20. Empty, non-numeric or out-of-int-range text makes parseInt
            // throw, which is ignored, so cost keeps its previous value (0 on the first submit).
            try {
                cost = Integer.parseInt(put_questions_cost.getText().toString());
            } catch (Exception e) {}
            title = put_questions_title.getText().toString();
            // Only the exact empty string is rejected; whitespace-only titles and descriptions
            // pass.
            if ("".equals(title)) {
                msg(getString(R.string.txt_input_reward_title_hint));
                return;
            }
            describe = put_questions_describe.getText().toString();
            if ("".equals(describe)) {
                msg(getString(R.string.txt_input_describe_hint));
                return;
            }

            // The button stays disabled while the upload runs, so repeat taps cannot start a
            // second upload; the result handler or the outer catch enables it again.
            put_questions_but.setClickable(false);
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    File file;

                    try {
                        file = new File(imagePath);
                        // uid, type and cost go into the query string as they are, while the title
                        // and describe pairs are joined and passed together through
                        // Global.encodeUrl; the password is handed to UploadUtil as a separate
                        // named value.
                        MessageInfo = UploadUtil.upload(file, Global.api_url + "User/APIMESSAGEADD.ashx?uid=" + UserInfo.ID + "&type=" + putQuestionsType + "&cost=" + cost + Global.encodeUrl("&title=" + title + "&describe=" + describe), "password", UserInfo.Password);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception lands here, including new File(null) when no image was
                        // picked, and it reports what=0, which the handler turns into the
                        // submit-failed toast.
                        handlerMessageOutQuestionsUpload.sendEmptyMessage(0);
                        return;
                    }

                    try {
                        handlerMessageOutQuestionsUpload.sendMessage(handlerMessageOutQuestionsUpload.obtainMessage(1, MessageInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Runs on the main looper so the toast, finish() and the button state change happen on
            // the UI thread.
            handlerMessageOutQuestionsUpload = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        put_questions_but.setClickable(true);
                        handlerMessageOutQuestionsUpload.removeCallbacks(runnable);
                        // Clears anything still queued on this handler, so each submission's
                        // result is handled once.
                        handlerMessageOutQuestionsUpload.removeCallbacksAndMessages(null);
                        if (msgs.what == 1) {
                            MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                            // Only code 1 closes the screen, with RESULT_OK; every other code
                            // leaves the form filled in so the user can submit again.
                            switch (MessageInfo.MessageCode) {
                                case 1://提交成功
                                    msg(getString(R.string.txt_loading_submit_true_hint));
                                    setResult(RESULT_OK);
                                    finish();
                                    break;
                                case 0://提交失败
                                    msg(getString(R.string.txt_loading_submit_false_hint));
                                    break;
                                case 10://图片保存错误
                                    msg(getString(R.string.txt_image_save_false_hint));
                                    break;
                                default:
                                    msg(getString(R.string.txt_error_kinsfolk_hint));
                                    break;
                            }
                        } else {
                            msg(getString(R.string.txt_loading_submit_false_hint));
                        }
                    } catch (Exception e) {}
                }
            };
            // Started once the handler above is in place, since this worker sends without waiting.
            new Thread(runnable).start();
        } catch (Exception e) {
            // Reached only for exceptions thrown before the worker starts, so the loading view and
            // the button are restored here instead of in the handler.
            LoadingActivity.LoadingViewHide();
            msg(getString(R.string.txt_error_kinsfolk_hint));
            put_questions_but.setClickable(true);
        }
    }

    /**
     * 获取类型
     */
    private void TaskCategoryColumn() {
        try {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    List<TypeModel.TypeJsonModel> TypeInfo = null;
                    try {
                        // Only InterruptedException is caught, so the message is sent only when
                        // this call and the sleep finish normally.
                        TypeInfo = napi.NewsCategoryColumn(1);
                        Thread.sleep(10);
                        handlerMessageOutQuestionsType.sendMessage(handlerMessageOutQuestionsType.obtainMessage(1, TypeInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerMessageOutQuestionsType = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    handlerMessageOutQuestionsType.removeCallbacks(runnable);
                    handlerMessageOutQuestionsType.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        List<TypeModel.TypeJsonModel> TypeInfoList = (List<TypeModel.TypeJsonModel>) msgs.obj;

                        // The first category becomes the checked button and the current type, so a
                        // form can be submitted without a tap; for ids 3, 5, 7 the type is 3 until
                        // another button is clicked.
                        for (int i = 0; i < TypeInfoList.size(); i++) {

                            final TypeModel.TypeJsonModel info = TypeInfoList.get(i);
                            // Inflated without a parent and then added to the RadioGroup below;
                            // the button's view id is set to the category ID.
                            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_redio_button, null);
                            if (i == 0) {
                                putQuestionsType = info.ID;
                                rb.setChecked(true);
                            } else {
                                rb.setChecked(false);
                            }
                            rb.setId(info.ID);
                            rb.setText(info.Name);
                            rb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each listener captures its own info, so a tap sets the type
                                    // to that button's category ID.
                                    putQuestionsType = info.ID;
                                }
                            });
                            put_questions_type.addView(rb);
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            // Hides the loading view if setting up the handler or starting the thread throws.
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * setOnClickListener设置监听
     */
    private void ItemOnClick() {
        OnClick myOnClick = new OnClick();
        put_questions_img_upload.setOnClickListener(myOnClick);
        put_questions_img.setOnClickListener(myOnClick);
        put_questions_but.setOnClickListener(myOnClick);
    }

    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both the upload icon and the preview image open the picker; only the button submits.
            switch (v.getId()) {
                case R.id.put_questions_img_upload:
                    ImgUpload();
                    break;
                case R.id.put_questions_img:
                    ImgUpload();
                    break;
                case R.id.put_questions_but:
                    submitMessage();
                    break;
            }
        }
    }

    /**
     * 打开相册
     */
    private void ImgUpload() {

        // When lacksReadWrite returns true the gallery picker opens; otherwise a dialog offers to
        // request the permission.
        if (new PermissionUtil().lacksReadWrite(this)) {// 判断读写SD卡的权限
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The chosen image comes back through onActivityResult with the same
            // Global.REQUEST_CODE.
            startActivityForResult(intent, Global.REQUEST_CODE);
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icon_warn)
                    .setTitle(R.string.txt_permission_title)
                    .setMessage(R.string.txt_permission_hint_file_image)
                    .setPositiveButton(R.string.txt_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The outcome arrives in onRequestPermissionsResult, which runs the
                            // check again.
                            new PermissionUtil().ReadWrite(MessagePutQuestionsActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    /**
     * 获取图片文件真实路径回调
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a null Intent is the only case that leaves imagePath
        // unchanged.
        if (requestCode == Global.REQUEST_CODE) {
            if (data == null) {
                return;
            }
            // imagePath is stored before decoding, so it is kept for upload even when the preview
            // cannot be decoded.
            imagePath = Path.getPathByUri4kitkat(this, data.getData());

            Bitmap bitmapThe = BitmapFactory.decodeFile(imagePath);
            // decodeFile returns null for an unreadable path, and then the old preview stays.
            if (bitmapThe != null) {
                put_questions_img.setImageBitmap(bitmapThe);
            }
        }
    }

    /**
     * 检查权限后的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限名称
     * @param grantResults 权限返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any requestCode: it re-checks and either opens the picker or shows the
        // permission error toast.
        if (new PermissionUtil().lacksReadWrite(this)) {// 判断读写SD卡的权限
            ImgUpload();
        } else {
            msg(getString(R.string.txt_permission_hint_file_system_error));
        }

    }

    /**
     * 获取Toast提示相关文字的显示
     *
     * @param msg 提示相关文字
     */
    private void msg(String msg) {
        ToastUtil.showMsg(this, msg);
    }

    /**
     * Replaced by a main-looper handler in User() before its worker thread starts.
     */
    Handler handlerUser = new Handler();

    /**
     * 获取用户数据
     */
    private void User() {
        try {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // This local shadows the field; the field is only written in the handler, on
                    // the UI thread.
                    UserModel.UserInfo UserInfo = null;
                    try {
                        UserInfo = new UserData().getUser(MessagePutQuestionsActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, UserInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID below 1, for example 0 from a missing login, counts as not logged
                        // in, so the screen shows a toast and closes.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {}
    }

    /**
     * 初始化页头
     */
    private void initHead() {
        head.setTitle(getString(R.string.txt_quiz));
        head.hideRightIv();
        // The left header button closes the screen without setting a result.
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化ID
     */
    private boolean initID() {

        // Must run before initHead and ItemOnClick, which use these views; the return value is
        // always true and onCreate ignores it.
        head = findViewById(R.id.put_questions_head);
        put_questions_type = findViewById(R.id.put_questions_type);
        put_questions_cost = findViewById(R.id.put_questions_cost); //积分（赏金）
        put_questions_title = findViewById(R.id.put_questions_title); //标题
        put_questions_describe = findViewById(R.id.put_questions_describe);//文本描述
        put_questions_img_upload = findViewById(R.id.put_questions_img_upload);//上传图片
        put_questions_img = findViewById(R.id.put_questions_img);//预览图片
        put_questions_but = findViewById(R.id.put_questions_but);//提交按钮
        return true;
    }
}
