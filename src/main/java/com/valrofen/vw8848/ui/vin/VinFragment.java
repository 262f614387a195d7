/*
 * Runs a Fragment screen that looks up a vehicle by a 17-character VIN, either typed in or read
 * from a photo. onCreateView binds the views, sets up the header and, when online, reads the
 * stored user on a worker thread. A user with ID below 1 is sent to login and polled every 2.5
 * seconds, while a logged-in user gets a clickable list of past searches. Each lookup (history,
 * VIN search, image recognition) has a worker thread call the API and post its result to a
 * main-looper Handler, which hides the loading view and updates the UI. A VIN search opens
 * VinContentActivity with the VIN and a chosen LevelID, and a recognized image result is written
 * into the input box and fed into that same search.
 */
package com.valrofen.vw8848.ui.vin;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.valrofen.API.Vin.VinAPI;
import com.valrofen.API.Vin.VinUserHistoryAPI;
import com.valrofen.common.Base64Util;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.Path;
import com.valrofen.common.PermissionUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.model.LyVinImgModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.VinLyVehicleModel;
import com.valrofen.model.VinUserHistoryModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * vin业务
 */
public class VinFragment extends Fragment {

    /**
     * Inflated view of this fragment; every findViewById, context lookup and toast goes through
     * it, so it must be set before any other method runs.
     */
    View root;
    private LayoutHeadActivity head;//头文件布局
    private ImageView vin_img;
    private TextView vin_txt;
    private EditText vin_edit;
    private Button vin_but;
    private LinearLayout vin_search_hist;
    private RelativeLayout vin_img_select_rl;
    private LinearLayout vin_camera_ll;
    private LinearLayout vin_picture_ll;
    private RelativeLayout vin_level_select_rl;
    private RadioGroup vin_level_select_rg;

    /**
     * Starts as a Handler on the creating thread's looper; timingUser posts its polling runnable
     * here and onDestroyView removes it, while contentVinSearchView replaces it with a new
     * main-looper Handler for history results.
     */
    private Handler handler = new Handler();
    /**
     * Polling task of timingUser, kept in a field so onDestroyView can cancel it.
     */
    private Runnable runnable;//定时器
    /**
     * Placeholder only; GetVin assigns a new main-looper Handler before it starts its worker
     * thread.
     */
    private Handler handlerVinDetail = new Handler();
    /**
     * Placeholder only; UploadFile assigns a new main-looper Handler before it starts its worker
     * thread.
     */
    private Handler handlerVinImgDetail = new Handler();

    /**
     * Starts as a default object; an ID below 1 is treated as not logged in by User, timingUser
     * and both click paths, and the ID and Password are sent with every API call.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();//用户信息
    private List<VinUserHistoryModel.VinUserHistoryInfo> VinUserHistoryInfoList;//用户历史记录
    private List<VinLyVehicleModel.VinLyVehicleInfo> VinLyVehicleList;//Vin信息内容

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * gallery result from the camera result.
     */
    public static final int PICTURE_CODE = 20232;//调用系统相册的标识码
    public static final int CAMERA_CODE = 20231;//请求打开系统相机的标识码
    /**
     * For the camera it is the MediaStore entry created before launch, which the photo is read
     * back from; for the gallery it is replaced by the picked URI.
     */
    private Uri imageUri;//图片路径
    private LyVinImgModel.VinImgJson VinImgJsonInfo;//vin码识别对象
    public String VinLevelID = "";//检索的vin对应的级别id

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.vin_fragment, container, false);

        // initID must run first because initHead and ItemOnClick use the views it looks up; any
        // exception is swallowed, so the view is still returned.
        try {
            //内容中的控件
            initID();
            //头文件
            initHead();
            //点击事件绑定
            ItemOnClick();
            //页面内容主体
            if (NetworkUtil.isNetworkConnected(root.getContext())) {
                // Reads the login state; it is skipped when offline, so UserInfo keeps its default
                // ID and the click paths send the user to login.
                User();
            } else {
                msg(getString(R.string.txt_server_error));
            }
        } catch (Exception ex) {

        }
        return root;
    }

    /**
     * 用户状态
     */
    private void User() {
        // Shows the loading view, reads the stored user on a worker thread and handles it on the
        // main thread, because the UI can only be changed there.
        try {
            LoadingActivity.LoadingViewShow();//显示进度条
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 这里写将要执行的线程
                    try {
                        UserData userData = new UserData();
                        UserModel.UserInfo user = userData.getUser(root.getContext());
                        // An interrupt lands in the catch below and skips the send, so
                        // handleMessage does not run for that call.
                        Thread.sleep(10);//休眠0.01秒
                        //向handler发送消息,更新UI
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Assigned before the thread starts; the worker reads the field handlerUser when it
            // runs, so its message reaches this handler and not the placeholder.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();//隐藏进度条
                    handlerUser.removeCallbacks(runnable);//移除回调
                    // Drops any other messages still queued on this handler, so each User call
                    // acts on one result.
                    handlerUser.removeCallbacksAndMessages(null);//清空所有消息
                    if (msg.what == 1) {//接收msg的what参数，UI线程根据what参数判断需要更新的是哪个UI
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // Not logged in: the login screen is opened and polling starts; once
                        // polling sees a logged-in user it calls User again, which then loads the
                        // history.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not));
                            //跳转到登录页面
                            startActivityForResult(new Intent(root.getContext(), LoginActivity.class), 1);
                            // Polling is needed because a login finished elsewhere only shows up
                            // as a change in the stored user.
                            timingUser();
                        } else {
                            //用户查询历史Vin
                            contentVinSearchView();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();//隐藏进度条
        }
    }

    /**
     * Placeholder; each User call replaces it with a main-looper handler.
     */
    Handler handlerUser = new Handler();

    /**
     * 定时刷新登录状态
     */
    private void timingUser() {
        // Each run rereads the stored user and posts itself again after 2.5 seconds while the ID
        // is below 1. For example, a login at 6 s is seen at the 7.5 s check (after 2.5 and 5.0
        // fail), and User then runs.
        runnable = new Runnable() {
            @Override
            public void run() {
                UserData userDB = new UserData();
                UserInfo = userDB.getUser(root.getContext());
                if (UserInfo.ID < 1) {
                    handler.postDelayed(this, 2500);//循环调用自身，定时器间隔 2.5 秒
                } else {
                    User();//登录成功，加载页面内容
                    // The run that reaches this branch has not reposted itself, so this clears any
                    // other pending post of the same runnable.
                    handler.removeCallbacks(runnable);//停止定时器
                }
            }
        };
        handler.postDelayed(runnable, 2500);//延时 2.5 秒
    }

    @Override
    public void onDestroyView() {
        // Stops polling when the view goes away, so the runnable no longer reads root after the
        // view is destroyed.
        handler.removeCallbacks(runnable);//停止定时器
        super.onDestroyView();
    }

    /**
     * 用户查询历史Vin
     */
    private void contentVinSearchView() {
        // Checked before any thread starts; offline only shows a toast and leaves the history area
        // empty.
        if (!NetworkUtil.isNetworkConnected(root.getContext())) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 这里写将要执行的线程
                    try {
                        VinUserHistoryAPI vinUserHistory = new VinUserHistoryAPI();
                        List<VinUserHistoryModel.VinUserHistoryInfo> historyList = vinUserHistory
                                .GetVinUserHistory(UserInfo.ID, UserInfo.Password);
                        Thread.sleep(10);//休眠0.01秒
                        //向handler发送消息,更新UI
                        handler.sendMessage(handler.obtainMessage(3, historyList));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Replaces the shared handler field; the worker reads it at run time, so the history
            // list is delivered here, on the main thread.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handler.removeCallbacks(runnable);//移除回调
                        handler.removeCallbacksAndMessages(null);//清空所有消息
                        if (msg.what == 3) {//接收msg的what参数，UI线程根据what参数判断需要更新的是哪个UI
                            int i = 0;
                            VinUserHistoryInfoList = (List<VinUserHistoryModel.VinUserHistoryInfo>) msg.obj;
                            // An empty list adds nothing. A non-empty list adds one title line
                            // followed by one row per entry, appended to whatever vin_search_hist
                            // already holds.
                            if (VinUserHistoryInfoList.size() > 0) {
                                TextView title = new TextView(getActivity());
                                // Padding in pixels: 60 above the title and 20 below it.
                                title.setPadding(0, 60, 0, 20);
                                vin_search_hist.addView(title);

                                title.setText(getString(R.string.txt_search_hist));
                                for (i = 0; i < VinUserHistoryInfoList.size(); i++) {
                                    title.setTextColor(root.getContext().getColor(R.color.color_999999));
                                    title.setTextSize(18);
                                    final VinUserHistoryModel.VinUserHistoryInfo info
                                            = VinUserHistoryInfoList.get(i);
                                    View view = getLayoutInflater()
                                            .inflate(R.layout.layout_vin_search_list, null);
                                    TextView vinTV = view.findViewById(R.id.vin_list_left_tv);
                                    TextView vehicleTV = view.findViewById(R.id.vin_list_right_tv);
                                    vinTV.setText(info.Vin);
                                    vehicleTV.setText(info.VinVehicleModelName);

                                    // A row click copies its stored VIN into the input box and
                                    // runs the same search as the search button.
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            vin_edit.setText(info.Vin);
                                            GetVin();
                                        }
                                    });

                                    vin_search_hist.addView(view);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
        }
    }

    /**
     * vin码查询内容
     */
    private void GetVin() {
        try {
            if (!NetworkUtil.isNetworkConnected(root.getContext())) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            // Read once here and captured by the worker, so later edits of the box do not change
            // this request.
            String vinStr = vin_edit.getText().toString();
            if (vinStr.equals("")) {
                msg("请输入vin码！");
                return;
            }
            if (vinStr.length() != 17 || vinStr.indexOf("O") != -1 || vinStr.indexOf("I") != -1
                    || vinStr.indexOf("Q") != -1) {//车辆vin码长度是17位
                msg("vin码识别错误，请检查对比输入框中的vin码是否正确！");
                return;
            }

            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 这里写将要执行的线程
                    try {
                        //调用接口查询vin码
                        VinAPI vinAPI = new VinAPI();
                        List<VinLyVehicleModel.VinLyVehicleInfo> vehicleList
                                = vinAPI.GetVinLevelID(UserInfo.ID, UserInfo.Password, vinStr);
                        Thread.sleep(10);//休眠0.01秒
                        //向handlerVinDetail发送消息,更新UI
                        handlerVinDetail.sendMessage(handlerVinDetail.obtainMessage(1, vehicleList));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Rebuilt for each search before the thread starts, so the worker's result goes to the
            // handler of this call.
            handlerVinDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerVinDetail.removeCallbacks(runnable);//移除回调
                    handlerVinDetail.removeCallbacksAndMessages(null);//清空所有消息
                    if (msg.what == 1) {//接收msg的what参数，UI线程根据what参数判断需要更新的是哪个UI
                        VinLyVehicleList = (List<VinLyVehicleModel.VinLyVehicleInfo>) msg.obj;
                        // Clears the buttons of the previous search, so results never pile up
                        // across searches.
                        vin_level_select_rg.removeAllViews();
                        // No match: only a toast is shown and the level layer stays hidden.
                        if (VinLyVehicleList.size() < 1) {
                            msg("很抱歉，没有查到当前车架号相关的内容，请检查车架号是否正确！");
                        } else {
                            // With several entries, a non-zero MessageCode on the first one is
                            // shown as an error and the method returns before any button is built.
                            if (VinLyVehicleList.size() > 1) {
                                final VinLyVehicleModel.VinLyVehicleInfo info = VinLyVehicleList.get(0);
                                if (info.MessageCode != 0) {
                                    msg(info.Message);
                                    return;
                                }
                            }
                            for (int i = 0; i < VinLyVehicleList.size(); i++) {
                                final VinLyVehicleModel.VinLyVehicleInfo Info;
                                Info = VinLyVehicleList.get(i);
                                RadioButton radioButton
                                        = (RadioButton) getLayoutInflater()
                                        .inflate(R.layout.layout_pay_vip, null);

                                //只有一个结果时直接选中并跳转详情
                                if (VinLyVehicleList.size() == 1) {
                                    // A single entry with MessageCode 0 is checked and opens the
                                    // details at once; its button is still added, so the list is
                                    // there on return. A non-zero code shows its message and
                                    // breaks before the button is added.
                                    if (Info.MessageCode == 0) {
                                        radioButton.setChecked(true);
                                        VinIntent(Info.LevelID);
                                    } else {
                                        msg(Info.Message);
                                        break;
                                    }
                                }
                                // Uses the list index as the view id, so the buttons get ids 0 to
                                // n-1.
                                radioButton.setId(i);
                                // Renders manufacturer and model on the first line and the sales
                                // name on a second line.
                                radioButton.setText(Html.fromHtml(Info.Manufacturers + " - " + Info.Models + "<br />" + Info.SalesName, Html.FROM_HTML_MODE_LEGACY));
                                radioButton.setWidth(16777215);

                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each button captures its own entry, so a click opens the
                                        // details for that entry's LevelID.
                                        VinIntent(Info.LevelID);
                                    }
                                });

                                vin_level_select_rg.addView(radioButton);
                            }
                            if (VinLyVehicleList.size() > 1) {
                                msg("查询到多个结果，请选择查看详情");
                            }
                            // Reached for every non-empty list unless the first-entry check above
                            // returned.
                            vin_level_select_rl_ShowHide(true);//显示品控等级选项列表
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            msg("很抱歉，车架号查询失败！");
        }
    }

    /**
     * 跳转到详情页面
     * @param LevelID 品控等级
     */
    private void VinIntent(String LevelID) {
        // Reads the box at call time, so the VIN sent is whatever the box holds when the choice is
        // made.
        String vinStr = vin_edit.getText().toString();
        Intent intent = new Intent(
                root.getContext(),
                VinContentActivity.class);//实例化一个意图对象
        intent.putExtra("Vin", vinStr);//传值
        intent.putExtra("LevelID", LevelID);//传值
        startActivity(intent);//跳转到VIN详情页面
    }

    /**
     * 文件上传
     * @param ImgBase64 图片Base64
     */
    private void UploadFile(String ImgBase64) {
        // Sends a Base64 image for VIN recognition, using the same worker-thread and
        // main-looper-handler pattern as GetVin.
        try {
            if (!NetworkUtil.isNetworkConnected(root.getContext())) {
                msg(getString(R.string.txt_server_error));
                return;
            }

            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 这里写将要执行的线程
                    try {
                        //调用接口识别图片中的vin码
                        VinAPI vinAPI = new VinAPI();
                        LyVinImgModel.VinImgJson imgJson = vinAPI.GetVinImg(UserInfo.ID, UserInfo.Password, ImgBase64);
                        Thread.sleep(10);//休眠0.01秒
                        //向handlerVinImgDetail发送消息,更新UI
                        handlerVinImgDetail.sendMessage(handlerVinImgDetail.obtainMessage(1, imgJson));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Rebuilt for each upload before the thread starts, so the recognition result goes to
            // the handler of this call.
            handlerVinImgDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerVinImgDetail.removeCallbacks(runnable);//移除回调
                    handlerVinImgDetail.removeCallbacksAndMessages(null);//清空所有消息
                    if (msg.what == 1) {//接收msg的what参数，UI线程根据what参数判断需要更新的是哪个UI
                        VinImgJsonInfo = (LyVinImgModel.VinImgJson) msg.obj;
                        // A null Result is skipped; only a non-empty recognition result fills the
                        // box and runs the search.
                        if (VinImgJsonInfo.Result != null && !VinImgJsonInfo.Result.equals("")) {
                            vin_edit.setText(VinImgJsonInfo.Result);
                            GetVin();//识别完成后提交搜索
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            msg("很抱歉，图片识别失败！");
        }
    }
    /**
     * 绑定点击事件
     */
    private void ItemOnClick() {
        // One listener instance serves all six views and picks its action by view id.
        OnClick oc = new OnClick();
        vin_img.setOnClickListener(oc);
        vin_img_select_rl.setOnClickListener(oc);
        vin_but.setOnClickListener(oc);
        vin_camera_ll.setOnClickListener(oc);
        vin_picture_ll.setOnClickListener(oc);
        vin_level_select_rl.setOnClickListener(oc);
    }

    /**
     * 点击事件
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This login check returns, so the switch below does not run for a user who is
            // not logged in.
            if (UserInfo.ID < 1) {
                msg(getString(R.string.txt_login_not));
                //跳转到登录页面
                startActivity(new Intent(
                        root.getContext(),
                        LoginActivity.class));
                // Also moves this fragment's navigation to home, so leaving the login screen does
                // not return to the VIN page.
                Navigation.findNavController(v).navigate(R.id.navigation_home);
                return;
            }
            switch (v.getId()) {
                case R.id.vin_img:
                    // The photo button and the layer itself toggle the picture-choice layer: the
                    // button shows it and a tap on the layer hides it.
                    vin_img_select_rl_ShowHide(true);
                    break;
                case R.id.vin_img_select_rl:
                    vin_img_select_rl_ShowHide(false);
                    break;
                case R.id.vin_but:
                    GetVin();
                    break;
                case R.id.vin_camera_ll:
                    Camera();
                    break;
                case R.id.vin_picture_ll:
                    Picture();
                    break;
                case R.id.vin_level_select_rl:
                    //点其他地方关掉等级选择窗口
                    vin_level_select_rl_ShowHide(false);
                    break;
            }
        }
    }

    /**
     * 功能:打开系统相机
     * 使用content提供者的方式创建文件
     */
    private void Camera() {
        // When lacksCamera returns true the camera is opened; otherwise a dialog offers to request
        // the permission.
        if (new PermissionUtil().lacksCamera(root.getContext())) {
            Intent camera = new Intent();
            //调用android内置的相机
            camera.setAction("android.media.action.IMAGE_CAPTURE");
            //ContentValues是我们希望这条记录被创建时包含的数据信息
            ContentValues values = new ContentValues();
            // Inserts an empty image row into external MediaStore to get a URI the camera writes
            // the photo to; onActivityResult reads the photo back from it.
            imageUri = root.getContext().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(camera, CAMERA_CODE);
        } else {
            new AlertDialog.Builder(root.getContext())
                    .setIcon(R.drawable.icon_warn)
                    .setTitle(R.string.txt_permission_title)
                    .setMessage(R.string.txt_permission_hint_camera_vin)
                    .setPositiveButton(
                            R.string.txt_open,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //判断权限或直接打开拍照权限
                                    PermissionUtil getPermission = new PermissionUtil();
                                    // The permission result arrives in onRequestPermissionsResult
                                    // of the activity or this fragment, depending on how
                                    // PermissionUtil asks.
                                    getPermission.Camera(getActivity());
                                }
                            })
                    .setNegativeButton(R.string.txt_close,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
        }
    }

    /**
     * 功能:打开系统相册
     */
    private void Picture() {
        // When lacksReadWrite returns true the picker opens; otherwise a dialog offers to request
        // read/write access.
        if (new PermissionUtil().lacksReadWrite(root.getContext())) {
            //启动相册浏览
            Intent gallery = new Intent(Intent.ACTION_PICK, null);
            //筛选 图片
            gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");//相片类型
            // The picked image comes back through onActivityResult under PICTURE_CODE.
            startActivityForResult(gallery, PICTURE_CODE);
        } else {
            new AlertDialog.Builder(root.getContext())
                    .setIcon(R.drawable.icon_warn)
                    .setTitle(R.string.txt_permission_title)
                    .setMessage(R.string.txt_permission_hint_file_image_vin)
                    .setPositiveButton(
                            R.string.txt_open,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //判断权限或直接打开读写权限
                                    PermissionUtil getPermission = new PermissionUtil();
                                    getPermission.ReadWrite(getActivity());
                                }
                            })
                    .setNegativeButton(R.string.txt_close,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
        }
    }

    /**
     * 打开相机/相册回调
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // resultCode is not checked; requestCode alone decides the branch, and a cancelled pick
        // shows up as null data or an unreadable camera URI.
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the picture layer whatever request returned.
        vin_img_select_rl_ShowHide(false);//图片选择按钮选择框隐藏
        Bitmap bitmap = null;
        switch (requestCode) {
            case PICTURE_CODE://确认“相册”回调
                // Null data is treated as a cancelled pick and only a toast is shown.
                if (data == null) {
                    msg(getString(R.string.txt_cancel_select_img_hint));
                } else {
                    imageUri = data.getData();//路径位置
                    // Turns the content URI into a file path so BitmapFactory can decode the file;
                    // a null decode leaves bitmap null and nothing is uploaded.
                    final String path
                            = Path.getPathByUri4kitkat(root.getContext(), imageUri);
                    bitmap = BitmapFactory.decodeFile(path);//获取图片
                }
                break;
            case CAMERA_CODE://确认“相机”回调
                // Reads the photo back from the MediaStore URI made in Camera; try-with-resources
                // closes the stream, and a missing entry shows the cancelled-camera toast.
                try (InputStream in = root.getContext().getContentResolver()
                        .openInputStream(imageUri)) {
                    //将拍摄的照片显示出来
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    msg(getString(R.string.txt_cancel_camera_hint));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Request codes -1 and -2 are handled as well. The login started with request code 1
            // in User matches no case, so bitmap stays null and nothing more happens.
            case -1:
                User();//重载
                break;

            // Opens MainActivity and calls onBackPressed twice on the host activity; it is the
            // last case, so having no break has no effect.
            case -2:
                startActivity(new Intent(
                        root.getContext(),
                        MainActivity.class));
                getActivity().onBackPressed();
                getActivity().onBackPressed();
        }
        // A decoded bitmap from either source is shown in vin_img, then encoded and sent for
        // recognition.
        if (bitmap != null) {
            vin_img.setImageBitmap(bitmap);
            String ImgBase64 = Base64Util.bitmapToBase64(bitmap, 20);
            UploadFile(ImgBase64);
        }
    }

    /**
     * 动态申请权限后进行回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode and grantResults are not inspected; the read/write check alone decides
        // whether the picker opens, even after a camera permission request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (new PermissionUtil().lacksReadWrite(root.getContext())) {
            Picture();
        } else {
            msg(getString(R.string.txt_permission_hint_file_system_error));
        }
    }

    /**
     * vin码等级选择层的显示/隐藏
     *
     * @param isShow 是否显示
     */
    protected void vin_level_select_rl_ShowHide(boolean isShow) {
        // GONE takes the layer out of the layout, not only out of sight.
        if (isShow) {
            vin_level_select_rl.setVisibility(View.VISIBLE);
        } else {
            vin_level_select_rl.setVisibility(View.GONE);
        }
    }

    /**
     * vin码图片选择层的显示/隐藏
     *
     * @param isShow 是否显示
     */
    protected void vin_img_select_rl_ShowHide(boolean isShow) {
        // GONE takes the layer out of the layout, so it takes no space while hidden.
        if (isShow) {
            vin_img_select_rl.setVisibility(View.VISIBLE);
        } else {
            vin_img_select_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 消息提示框
     *
     * @param message 内容
     */
    private void msg(String message) {
        // Needs root, so it can be used only after onCreateView has inflated the view.
        ToastUtil.showMsg(root.getContext(), message);
    }

    /**
     * 头文件布局
     */
    private void initHead() {
        // The header shows only its text button on the right, labelled for picture recognition.
        head.head_Right_but_search_showHide(false);//头文件右边按钮(搜索)隐藏
        head.head_Right_but_index_showHide(false);//头文件右边按钮(首页)隐藏
        head.head_Right_but_txt_showHide(true);//头文件右边按钮(文字)显示

        head.setTitle(getString(R.string.txt_vin_title));//头文件标题
        head.setmTop_Right_head_txt(getString(R.string.txt_vin_img_title));//头文件右按钮文字

        //返回首页
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow navigates to home through the navigation controller instead of
                // popping the back stack.
                Navigation.findNavController(v).navigate(R.id.navigation_home);
            }
        });
        //图片识别
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login and home, and the picture choice
                // layer is not shown.
                if (UserInfo.ID < 1) {
                    msg(getString(R.string.txt_login_not));
                    //跳转到登录页面
                    startActivity(new Intent(
                            root.getContext(),
                            LoginActivity.class));
                    Navigation.findNavController(v).navigate(R.id.navigation_home);
                    return;
                }
                // Reached only for a logged-in user; the camera and gallery rows on the layer then
                // lead to Camera and Picture.
                vin_img_select_rl_ShowHide(true);
            }
        });
    }

    /**
     * vin布局内容数据、初始化控件
     */
    private boolean initID() {
        /**
         * 页面
         */
        head = root.findViewById(R.id.vin_head);
        //页面内容
        vin_img = root.findViewById(R.id.vin_img);
        vin_txt = root.findViewById(R.id.vin_txt);
        vin_edit = root.findViewById(R.id.vin_edit);
        vin_but = root.findViewById(R.id.vin_but);
        vin_search_hist = root.findViewById(R.id.vin_search_hist);
        vin_img_select_rl = root.findViewById(R.id.vin_img_select_rl);
        // Must follow its own findViewById, because the show/hide helper uses the field it sets.
        vin_img_select_rl_ShowHide(false);//图片选择按钮选择框隐藏
        vin_camera_ll = root.findViewById(R.id.vin_camera_ll);
        vin_picture_ll = root.findViewById(R.id.vin_picture_ll);
        vin_level_select_rl = root.findViewById(R.id.vin_level_select_rl);
        // The level layer starts hidden and is shown only by GetVin's result handler.
        vin_level_select_rl_ShowHide(false);//vin码等级选择层默认隐藏
        vin_level_select_rg = root.findViewById(R.id.vin_level_select_rg);

        // Always returns true, and onCreateView ignores the result.
        return true;
    }
}
