/*
 * Lets the logged-in user pick, crop and upload a profile picture. `onCreate` binds the views,
 * header and click listener, then loads the stored user on a worker thread and shows the current
 * picture with Glide. Tapping the image or the header text button runs `ImgUpload`, which opens
 * the gallery. The gallery result is cropped by UCrop, and the crop result fills `path_` and
 * previews the image. The save button uploads `path_` with the user's ID and password; on success
 * `UserUpdate` refreshes the stored user, then returns `RESULT_OK` and closes. Both network paths
 * post to main-looper handlers created just before their worker starts.
 */
package com.valrofen.vw8848.ui.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.Path;
import com.valrofen.common.PermissionUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UploadUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class UserPhotoActivity extends vw8848ColumnActivity{
    private LayoutHeadActivity head;
    private ImageView user_photo_img;
    private Button user_photo_but;
    /**
     * File path of the cropped image, set when the crop result arrives. If nothing was cropped,
     * `new File(null)` in `save` throws, the catch logs it, and the earlier `MessageInfo` is still
     * posted.
     */
    private String path_;

    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * Starts as an empty instance so that the message posted after a failed upload still carries
     * an object to cast and check.
     */
    private MessageModel.MessageInfo MessageInfo =new MessageModel.MessageInfo();

    /**
     * Placeholder that `save` replaces before each upload.
     */
    private Handler saveUserPhoto = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_photo);
        initID();
        initHead();
        ItemOnClick();

        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        User();
    }
    private void ItemOnClick(){
        OnClick click =new OnClick();
        user_photo_img.setOnClickListener(click);
        user_photo_but.setOnClickListener(click);
    }
    Handler handlerUserUp = new Handler();
    /**
     * Asks `UserData.updateUser` for fresh data with the current ID and password, writing
     * `UserInfo` from the worker thread. The main-looper handler then returns `RESULT_OK` to the
     * caller and closes the screen.
     */
    private void UserUpdate() {
        try{

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData userData = new UserData();
                        UserInfo = userData.updateUser(UserPhotoActivity.this,UserInfo.ID,UserInfo.Password);

                        Thread.sleep(10);
                        handlerUserUp.sendMessage(handlerUserUp.obtainMessage(11, UserInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUserUp = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    if (msgs.what == 11) {
                        setResult(RESULT_OK);//返回数据
                        finish();//关闭当前 activity
                    }

                    handlerUserUp.removeCallbacks(runnable);
                    handlerUserUp.removeCallbacksAndMessages(null);
                }
            };
            new Thread(runnable).start();
        }catch (Exception ex){
        }

    }

    private void save(){
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        // Disables the button so a second upload cannot start while one runs. The handler
        // re-enables it after the reply is read.
        user_photo_but.setClickable(false);
        LoadingActivity.LoadingViewShow(1000,getString(R.string.txt_loading_handle_hint));

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(path_);
                    // The upload URL is `Global.api_url` plus the photo-update path with the user
                    // ID as the `uid` query value. The password is handed to `UploadUtil.upload`
                    // under the field name `password`.
                    MessageInfo = UploadUtil.upload(file, Global.api_url+"User/APIUSERPHOTOUPDATE.ashx?uid=" + UserInfo.ID, "password", UserInfo.Password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 上传失败时也通知界面，以便关闭加载框
                try {
                    saveUserPhoto.sendMessage(saveUserPhoto.obtainMessage(10, MessageInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        saveUserPhoto = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msgs) {
                LoadingActivity.LoadingViewHide();
                saveUserPhoto.removeCallbacks(runnable);
                saveUserPhoto.removeCallbacksAndMessages(null);

                if (msgs.what == 10) {
                    try {
                        MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                        // A `MessageCode` of 1 is success; any other value shows the failure toast
                        // and keeps the screen open.
                        if(MessageInfo.MessageCode!=1) msg(getString(R.string.txt_update_false_hint));
                        else{
                            // The refresh runs asynchronously, so the success toast appears at
                            // once and the screen closes later, when the refresh message arrives.
                            UserUpdate();//修改最新的数据

                            msg(getString(R.string.txt_update_true_hint));
                        }
                        user_photo_but.setClickable(true);
                    } catch (Exception ex) {

                    }
                }
            }
        };
        new Thread(runnable).start();

    }
    private void ImgUpload(){
        // When `lacksReadWrite` returns true, it opens the image picker for `MediaStore` images
        // with `Global.REQUEST_CODE`; otherwise it shows the permission dialog.
        if(new PermissionUtil().lacksReadWrite(this)){//检测权限 有权限！打开相册选择图片
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, Global.REQUEST_CODE);

        }else{//检测权限 无权限！申请权限

            // The positive button asks `PermissionUtil.ReadWrite` to request access, and the
            // negative button only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icon_warn)
                    .setTitle(R.string.txt_permission_title)
                    .setMessage(R.string.txt_permission_hint_file_image_user)
                    .setPositiveButton(R.string.txt_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new PermissionUtil().ReadWrite(UserPhotoActivity.this);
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
     * Does not check `requestCode`. After any permission reply it repeats the `lacksReadWrite`
     * test and either reopens the picker through `ImgUpload` or shows the file-access error.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,grantResults);

        if(new PermissionUtil().lacksReadWrite(this)){//检测权限 有权限！打开相册选择图片
            ImgUpload();
        }else{
            msg(getString(R.string.txt_permission_hint_file_system_error));
        }
    }
    /**
     * Handles both the gallery pick and the crop result. A picked image is sent to UCrop, and the
     * crop output becomes `path_` and the preview.
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Global.REQUEST_CODE) {
            //获取图片路径
            if (data == null) {
                // A null intent means the pick was cancelled, so nothing is cropped.
                return;
            }
            Uri uri = data.getData();
            /*
             * 图片裁剪处理
             */

            //验证文件是否选择错误
            String path = Path.getPathByUri4kitkat(UserPhotoActivity.this,uri); //这里的url是图片的Uri

            // Decoding the resolved path tests that the choice is a readable image; when it fails,
            // the crop is skipped without a message.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if(bitmap!=null){
                //裁剪图片
                UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), "tx_"+System.currentTimeMillis()+".jpg")))
                        .withAspectRatio(4, 4)//设置裁剪框的宽高比例
                        .withMaxResultSize(300, 300)//设置裁剪框的最大宽高
                        .start(UserPhotoActivity.this);
            }

        }
        final int REQUEST_CROP = 69;
        // The crop result is recognised by the local `REQUEST_CROP` code together with
        // `RESULT_OK`. Only the preview changes here; the upload waits for the save button.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            path_  = Path.getPathByUri4kitkat(UserPhotoActivity.this,resultUri);
            user_photo_img.setImageURI(resultUri);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);

        }
    }

    /*
    获取用户的基础信息
     */
    Handler handlerUser = new Handler();
    /**
     * Loads the stored user off the main thread. The handler hides the loading view and closes the
     * screen for an ID below 1; otherwise Glide loads `PicUrl` into the image view.
     */
    private void User() {
        try{
            LoadingActivity.LoadingViewShow();

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData userData = new UserData();
                        // `UserInfo` is written here on the worker thread and again in the handler
                        // from the message object.
                        UserInfo = userData.getUser(UserPhotoActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, UserInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUser = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);

                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        if(UserInfo.ID<1){
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                            return;
                        }

                        Glide.with(UserPhotoActivity.this).load(UserInfo.PicUrl).into(user_photo_img);//加载个人图片

                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception ex){

        }

    }

    /**
     * One listener shared by the image and the save button, dispatching by view ID: the image
     * opens the picker and the button starts the upload.
     */
    class OnClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.user_photo_img:
                    ImgUpload();
                    break;
                case R.id.user_photo_but:
                    save();
                    break;
            }
        }
    }

    private void msg(String hint){ ToastUtil.showMsg(this,hint);}
    /**
     * Sets the title, hides search and shows a text button labelled with `txt_select` that opens
     * the picker; back closes the screen.
     */
    private void initHead(){
        head.setTitle(getString(R.string.txt_head_portrait_title));
        // 搜索按钮
        head.head_Right_but_search_showHide(false);
        head.setmTop_Right_head_txt(getString(R.string.txt_select));
        head.head_Right_but_txt_showHide(true);
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgUpload();
            }
        });

        //返回
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Must run before `initHead` and `ItemOnClick`, which use the views bound here; the returned
     * true is ignored.
     */
    private boolean initID() {
        head = findViewById(R.id.user_photo_head);//title

        user_photo_img = findViewById(R.id.user_photo_img);
        user_photo_but = findViewById(R.id.user_photo_but);


        return true;
    }

}
