/*
 * Checks a server for a newer app version and, when one is due, shows a custom dialog with the
 * release notes in a WebView and buttons to download or close. appVersionToast inflates and wires
 * the dialog view, fetches version info on a background thread and hands it to a main-looper
 * Handler. That handler loads the local record for the version ID and asks getAppVersionCode
 * whether to show the dialog. The fields appVersionInfo, localAppVersion, localAppVersionUpdateDao
 * and dialog are filled in by that handler and read later by the click, download, close and
 * record-keeping methods, so those depend on the version path having run. AddlocalAppVersion
 * stores a local record and chains two more thread-to-handler hops to fetch the user and post an
 * update log, then flags the record when the server answers with code 1.
 */
package com.valrofen.vw8848.ui.communal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.API.AppVersionAPI;
import com.valrofen.common.Global;
import com.valrofen.common.PermissionUtil;
import com.valrofen.common.SystemUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.VersionCode;
import com.valrofen.data.LocalAppVersionUpdate.LocalAppVersionUpdateDao;
import com.valrofen.data.LocalAppVersionUpdate.LocalAppVersionUpdateDataBase;
import com.valrofen.model.AppVersionModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalAppVersion;
import com.valrofen.vw8848.R;

import java.util.Date;

public class AppUpdate {

    private Activity activity;
    private View view;
    private Dialog dialog;
    private LinearLayout toast_ll;
    private TextView toast_title;
    private WebView toast_content_wv;
    private TextView toast_submit;
    private TextView toast_close;
    /**
     * Replaced by a new main-looper Handler before each background hop; a background thread sends
     * through whatever instance this field holds when it posts, so each hop's handler is assigned
     * before its thread starts.
     */
    private Handler handlerAppVersion = new Handler();
    /**
     * Installed version code, written by the background fetch and again in getAppVersionCode, and
     * compared with the server's VersionCode in AddlocalAppVersion.
     */
    private int VersionCodes;
    private LocalAppVersionUpdateDao localAppVersionUpdateDao;
    /**
     * Local record for the server's version ID; null or an id <= 0 is treated by getAppVersionCode
     * and AddlocalAppVersion as no record yet.
     */
    private LocalAppVersion localAppVersion;

    //这个是创建一个默认的接收来自服务器的版本信息
    AppVersionModel.AppVersionInfo appVersionInfo = new AppVersionModel.AppVersionInfo();

    //读写权限定时装置
    Handler handler = new Handler();
    /**
     * Polling task set by timingReadWrite; it reposts itself on handler, so
     * handler.removeCallbacks(runnable) stops it.
     */
    Runnable runnable;
    /**
     * Number of one-second polls already made, reset to 0 each time polling starts.
     */
    int ReadWriteCount = 0;


    //isPointOut为true时，不管有没有更新，都会有提示；
    // isPointOut为false时，只是需要检测是否有更新，有更新才会弹出提示
    public void appVersionToast(Activity activitys, boolean isPointOut) {
        activity = activitys;

        // The same inflated view becomes the dialog content, so initID and ItemOnClick must run
        // after this and before the dialog is shown.
        view = LayoutInflater.from(activity).inflate(R.layout.layout_toast_custom, null);
        initID();
        ItemOnClick();

        //这儿用异步去后台获取最新的版本
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    //获取当前APP版本号
                    VersionCodes = VersionCode.getVersionCode(activity);

                    //通过当前版本号去服务器找更新的版本信息
                    AppVersionModel.AppVersionInfo AppVersionData = new AppVersionAPI().GetAppVersion(VersionCodes);

                    // 延迟时间
                    Thread.sleep(10);
                    // what 99999 tags this as the version answer; the handler ignores any other
                    // code.
                    handlerAppVersion.sendMessage(handlerAppVersion.obtainMessage(99999, AppVersionData));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        //接收数据---异步执行
        handlerAppVersion = new Handler(Looper.getMainLooper()) {
            // Runs on the main thread, so the views can be touched here; it first clears every
            // pending callback and message on this handler.
            public void handleMessage(Message msg) {
                handlerAppVersion.removeCallbacks(runnable);
                handlerAppVersion.removeCallbacksAndMessages(null);

                //判断接受消息是否合理（这里判断是来自哪个线程发来的消息）
                if (msg.what == 99999) {
                    // The received object may be null; getAppVersionCode then returns false.
                    appVersionInfo = (AppVersionModel.AppVersionInfo) msg.obj;
                    try {
                        // Any failure in this lookup is swallowed, leaving localAppVersion as it
                        // was; a null appVersionInfo makes the ID read throw here too.
                        localAppVersionUpdateDao = LocalAppVersionUpdateDataBase.getLocalAppVersionUpdateDao(activity);
                        localAppVersion = localAppVersionUpdateDao.getLocalAppVersionDetailVersion(appVersionInfo.ID);
                    } catch (Exception ex) {
                    }
                    //判断当前版本号是否需要更新
                    if (getAppVersionCode(appVersionInfo, isPointOut)) {
                        // The localized title's {0} placeholder is replaced with the server's
                        // version name.
                        toast_title.setText(activity.getString(R.string.txt_update_app_version_replace).replace("{0}", appVersionInfo.Version));
                        toast_submit.setText(R.string.txt_update_1);

                        toast_content_wv.getSettings().setJavaScriptEnabled(true);
                        toast_content_wv.setScrollContainer(false);
                        toast_content_wv.setVerticalScrollBarEnabled(false);
                        toast_content_wv.setHorizontalScrollBarEnabled(false);
                        toast_content_wv.getSettings().setJavaScriptEnabled(true);
                        toast_content_wv.getSettings().setDefaultTextEncodingName("UTF-8");
                        DisplayMetrics display = activity.getResources().getDisplayMetrics();
                        // The page is built from the screen width in pixels, the version name and
                        // its description, then loaded as UTF-8 HTML with a null base URL.
                        String html = Global.HtmlStr(display.widthPixels,appVersionInfo.Version,appVersionInfo.Describe) ;
                        toast_content_wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                        // A new Dialog is built each time an update is shown; AppUpdates and
                        // closeToast dismiss this field, so both rely on this branch having run.
                        dialog = new Dialog(activity);
                        Window window = dialog.getWindow();

                        window.setGravity(Gravity.CENTER);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        // Not cancelable, so the back key and outside taps leave it open; the
                        // submit and close paths are what dismiss it.
                        dialog.setCancelable(false);
                        dialog.setContentView(view);
                        dialog.show();
                    } else {
                        //isPointOut为true时提示已是最新版本
                        if (isPointOut) {
                           // Shown only for a user-requested check, when no dialog was opened.
                           ToastUtil.showMsg(activity,activity.getString(R.string.txt_app_newest_version));
                        }
                    }
                }
            }
        };
        // Started only after handlerAppVersion was replaced above, so the answer reaches the
        // main-looper handler.
        new Thread(runnable).start();
    }

    //设置按钮点击事件
    private void ItemOnClick() {
        // One listener serves both buttons and tells them apart by view ID.
        AppUpdate.OnClick onClick = new AppUpdate.OnClick();
        toast_submit.setOnClickListener(onClick);
        toast_close.setOnClickListener(onClick);
    }

    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.toast_submit:
                    // When lacksReadWrite returns false the user is asked first: open requests the
                    // permission through PermissionUtil.ReadWrite and starts polling, close does
                    // nothing and leaves the update dialog up. Otherwise the download starts at
                    // once.
                    if (!new PermissionUtil().lacksReadWrite(activity)) {
                        new AlertDialog.Builder(activity)
                                .setIcon(R.drawable.icon_warn)
                                .setTitle(R.string.txt_permission_title)
                                .setMessage(R.string.txt_permission_hint_file_app)
                                .setPositiveButton(R.string.txt_open, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtil permissionUtil = new PermissionUtil();
                                        permissionUtil.ReadWrite(activity);
                                        timingReadWrite();
                                    }
                                }).setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    } else {
                        AppUpdates();
                    }
                    ;
                    break;
                case R.id.toast_close:
                    closeToast();
                    break;
                default:
                    break;
            }
        }
    }

    //定时读写权限
    private void timingReadWrite() {
        // Polls once a second on handler: when lacksReadWrite returns true it stops and starts the
        // download, else it reposts until the count passes 10. Example: runs see counts 0 through
        // 10 and repost, and the twelfth run, about 12 seconds in, sees 11 and stops.
        ReadWriteCount = 0;
        runnable = new Runnable() {
            public void run() {
                if (new PermissionUtil().lacksReadWrite(activity)) {
                    handler.removeCallbacks(runnable);
                    AppUpdates();
                    return;
                } else {
                    if (ReadWriteCount > 10) {
                        handler.removeCallbacks(runnable);
                        return;
                    }
                    handler.postDelayed(this, 1000);
                    ReadWriteCount++;
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    //执行下载更新
    private void AppUpdates() {
        // Hands the server's download URL to AppDownload, then closes the update dialog;
        // appVersionInfo and dialog must already be set by the version handler.
        new AppDownload().appVersionUpdate(activity, appVersionInfo.DownloadUrl);
        //关闭弹出窗口
        dialog.dismiss();
    }

    /**
     * Returns true when the update dialog should show. For a valid answer (non-null, ID > 0) it
     * re-reads the installed code; if the server code is higher it returns true when there is no
     * local record, or when a record exists and isPointOut is true. Otherwise it calls
     * AddlocalAppVersion and returns false; any exception also gives false. Example: installed 5,
     * server 6, record present gives true only when isPointOut.
     */
    private boolean getAppVersionCode(AppVersionModel.AppVersionInfo appVersionInfos, boolean isPointOut) {
        // 判断当前的APP版本号与服务器有没有更新，如果有则提示用户更新，否则不提示下载
        try {
            if (appVersionInfos != null && appVersionInfos.ID > 0) {
                appVersionInfos.currentlyVersionCode = VersionCode.getVersionCode(activity);
                VersionCodes = appVersionInfos.currentlyVersionCode;
                if (appVersionInfos.currentlyVersionCode < appVersionInfos.VersionCode) {

                    // 本地没有该版本的记录时提示更新
                    if (localAppVersion == null || localAppVersion.getId() <= 0) {
                        return true;
                    }
                }
                if (VersionCodes < appVersionInfos.VersionCode) {
                    if (isPointOut) {
                        return true;
                    } else {
                        AddlocalAppVersion();
                    }
                } else {
                    AddlocalAppVersion();
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 关闭弹窗，强制更新时退出APP
     */
    private void closeToast() {
        // With a forced update, closing ends the process via System.exit(0); otherwise the version
        // is recorded locally, so a later check with isPointOut false finds the record and shows
        // nothing.
        dialog.dismiss();
        if (appVersionInfo.isUpdateForce) {
            System.exit(0);
        } else {
            AddlocalAppVersion();
        }
    }

    /**
     * 本地增加版本记录，并记录用户升级日志
     */
    private void AddlocalAppVersion() {
        // With no local record, a new one is inserted with the version's ID and name, flag false
        // and the current date, and the method returns without logging. With a record, it returns
        // while the installed code is below the server's or the record is already flagged; only an
        // unflagged record for an installed version goes on to the log upload.
        try {


            if (localAppVersion == null || localAppVersion.getId() <= 0) {
                LocalAppVersion localAppVersionNew = new LocalAppVersion(
                        appVersionInfo.ID,
                        appVersionInfo.Version,
                        false,
                        Global.DateToStr(new Date(System.currentTimeMillis()))
                );

                // The field is set before the insert, so it holds the new record even if the
                // insert throws.
                localAppVersion = localAppVersionNew;
                localAppVersionUpdateDao.insertLocalAppVersion(localAppVersion);
                return;
            } else {
                if (VersionCodes < appVersionInfo.VersionCode || localAppVersion.isVersionUpdate) {
                    return;
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            return;
        }
        //记录升级日志
        try {
            // First hop: loads the current user off the main thread and posts it as 999991.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo userInfo = new UserData().getUser(activity);
                        // 延迟时间
                        Thread.sleep(10);
                        handlerAppVersion.sendMessage(handlerAppVersion.obtainMessage(999991, userInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            //接收数据---异步执行
            handlerAppVersion = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerAppVersion.removeCallbacks(runnable);
                    handlerAppVersion.removeCallbacksAndMessages(null);

                    //判断接受消息是否合理（这里判断是来自哪个线程发来的消息）
                    if (msgs.what == 999991) {
                        UserModel.UserInfo userInfo = (UserModel.UserInfo) msgs.obj;

                        DisplayMetrics display = activity.getResources().getDisplayMetrics();
                        // The log carries the user ID, the version ID, an empty string, the device
                        // brand and model, the system and SDK versions, and the screen width,
                        // height and density.
                        AppVersionModel.AppVersionUserUpdateLogInfo Info = new AppVersionModel.AppVersionUserUpdateLogInfo(
                                userInfo.ID,
                                appVersionInfo.ID,
                                "",
                                SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel(),
                                SystemUtil.getSystemVersion(),
                                SystemUtil.getSdkVersion(),
                                display.widthPixels,
                                display.heightPixels,
                                display.densityDpi);

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Second hop: sends the log to the server and posts the reply
                                    // as 999992.
                                    MessageModel.MessageInfo messageInfo = new AppVersionAPI().AddAppVersionUserUpdate(Info);

                                    // 延迟时间
                                    Thread.sleep(10);
                                    handlerAppVersion.sendMessage(handlerAppVersion.obtainMessage(999992, messageInfo));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        //接收数据---异步执行
                        handlerAppVersion = new Handler(Looper.getMainLooper()) {
                            // A MessageCode of 1 flags the stored record as updated, so once the
                            // record is loaded again AddlocalAppVersion returns early for this
                            // version.
                            public void handleMessage(Message msgs) {
                                LoadingActivity.LoadingViewHide();
                                handlerAppVersion.removeCallbacks(runnable);
                                handlerAppVersion.removeCallbacksAndMessages(null);

                                //判断接受消息是否合理（这里判断是来自哪个线程发来的消息）
                                if (msgs.what == 999992) {
                                    MessageModel.MessageInfo messageInfos = (MessageModel.MessageInfo) msgs.obj;
                                    if (messageInfos.MessageCode == 1) {
                                        localAppVersionUpdateDao.updateLocalAppVersionIsVersionUpdate(true,localAppVersion.getId());
                                    }

                                }

                            }
                        };
                        // Started after the third handler is assigned, so the server reply reaches
                        // it.
                        new Thread(runnable).start();
                    }

                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
        }
    }

    /**
     * Looks up the dialog's views in the inflated layout; must follow the inflate and precede
     * ItemOnClick, which attaches listeners to two of them. Always returns true.
     */
    private boolean initID() {
        toast_ll = view.findViewById(R.id.toast_ll);
        toast_title = view.findViewById(R.id.toast_title);
        toast_content_wv = view.findViewById(R.id.toast_content_wv);
        toast_close = view.findViewById(R.id.toast_close);
        toast_submit = view.findViewById(R.id.toast_submit);
        return true;
    }
}
