/*
 * Shows the signed-in user's locally downloaded files as a paged, pull-to-refresh list backed by a
 * local database. It can also scan the public Downloads folder under Global.save_path and record
 * files that are not yet in the database. onCreate binds the views and, when a network is present,
 * fetches the user on a worker thread. A main-looper handler then either sends the user to login
 * or checks all-files access before contentView loads the first page. A scan walks the folder
 * recursively and inserts each new file into the database and the in-memory page, while a 500 ms
 * timer watches an insert counter to decide when the scan has settled; the auto-scan checkbox is
 * saved in shared preferences as "true" or "false".
 */
package com.valrofen.vw8848.ui.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.PermissionUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.data.LocalDownload.LocalDownloadDao;
import com.valrofen.data.LocalDownload.LocalDownloadDataBase;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalDownload;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.list.layout.LayoutDownloadListActivity;
import com.valrofen.vw8848.ui.personal.MyBookDownloadActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 *  <p>本地下载列表</p>
 *
 */
public class LocalDownloadListActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    private TextView local_download_scan_file;
    private CheckBox local_download_voluntarily_file;
    /* 数据库来的 */
    private LocalDownloadDao localDownloadDao;
    /*来自数据库检索本地数据*/
    private List<LocalDownload> listB;
    private XRecyclerView xrecy;
    /**
     * One-based page number passed to the DAO; refresh and scan reset it to 1, and load-more adds
     * one.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Counts files inserted during the current scan; once it is above 1, contentView only notifies
     * the adapter instead of querying again. localCount2 holds the timer's last snapshot of it.
     */
    private int localCount = 0;
    private int localCount2 = 0;
    /*RecyclerView适配器*/
    private LayoutDownloadListActivity DownloadListActivity;
    /*RecyclerView数据来源*/
    private List<LocalDownload> list;
    /*404错误页面*/
    private LinearLayout layout_404_ll;
    /**
     * Drives both the scan timer and the header double-tap reset.
     */
    private Handler handler = new Handler();
    private Runnable r;
    /*用户信息*/
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * Header taps counted inside a 3-second window.
     */
    private int returnPageTop = 0;

    /**
     * Stored auto-scan setting, lowercased; it stays empty when nothing was stored or the read
     * failed.
     */
    private String VoluntarilyScanFileStr = "";
    private SharedPreferences fetchShare;
    private SharedPreferences.Editor writeShare;
    /**
     * Mirrors the checkbox and decides whether an empty first page starts a scan automatically.
     */
    boolean isClick = false;
    /**
     * Replaced by a main-looper handler each time User() runs, before its worker thread starts.
     */
    Handler handlerUser = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        try {
            // initID returns true in every case, so the header and click listeners are always set
            // up.
            if (initID()) {
                initHead();
                ItemOnClick();
                //检查网络
                if (!NetworkUtil.isNetworkConnected(LocalDownloadListActivity.this)) {
                    // When offline the user is never fetched, so no list is loaded on this path.
                    msg(getString(R.string.txt_server_error));
                } else {
                    //开启异步用户登陆
                    User();
                }
            }

            try {
                fetchShare = getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE);
                // Any exception leaves the string empty, which the check below treats as enabled.
                VoluntarilyScanFileStr = fetchShare.getString(Global.VoluntarilyScanFile, "").toLowerCase();
            } catch (Exception ignored) {
            }
            // Auto-scan is on when no value was stored or the value is "true"; any other value,
            // such as "false", keeps the default of false.
            if ("".equals(VoluntarilyScanFileStr)) {
                isClick = true;
            } else {
                if ("true".equals(VoluntarilyScanFileStr)){
                    isClick = true;
                }
            }
            // Makes the checkbox match isClick before the user touches it.
            voluntarily_file_click();

        } catch (Exception ignored) {
        }
    }

    private void ItemOnClick() {
        OnClick lister = new OnClick();
        local_download_scan_file.setOnClickListener(lister);
        local_download_voluntarily_file.setOnClickListener(lister);
    }

    private void User() {
        try {
            // The loading view stays up until the handler below receives the user or the setup
            // fails.
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData api = new UserData();
                        UserModel.UserInfo object = api.getUser(LocalDownloadListActivity.this);
                        //子线程睡眠10毫秒
                        Thread.sleep(10);
                        // Message code 1 carries the fetched user; the handler ignores every other
                        // code.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, object));//子线程发送消息给主线程接收并处理
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // This handler is assigned before the worker thread starts.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    // Drops any queued callbacks or messages so only this reply is acted on.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID below 1 counts as not signed in: the login screen opens with
                        // request code 1 and this activity finishes.
                        if (UserInfo.ID < 1) {
                            Intent intent = new Intent(LocalDownloadListActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 1);//请求码：1，在登录页回传的Activity
                            LoadingActivity.LoadingViewHide();
                            finish();
                        } else {
                            // A signed-in user goes on to the storage-access check and then the
                            // list.
                            initFileAll();
                        }
                    }
                }
            };
            new Thread(runnable).start();//开启子线程
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }

    private void initFileAll() {
        // On Android 11 and later, all-files access is required before any list is shown. The
        // close button finishes this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LocalDownloadListActivity.this);
                builder.setIcon(R.drawable.icon_warn)
                        .setTitle(R.string.txt_is_store_title)
                        .setMessage(R.string.txt_book_is_store_locality_hint)
                        .setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                // The settings result comes back through onActivityResult, which
                                // checks access again for this request code.
                                startActivityForResult(intent, 2);
                            }
                        })
                        .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            } else {
                //执行下载代码
                contentView();
            }
        } else {
            contentView();
        }
    }

    private void contentView() {
        //判断本地扫描文件量
        if (localCount > 1) {
            DownloadListActivity.notifyItemInserted(listB.size() - 1);
        } else {
            //数据库来的 -- LIMIT -- 分页
            listB = localDownloadDao.getDownloadAllList(UserInfo.ID, pageIndex, pageSize);
            if (listB != null && listB.size() > 0) {
                layout_404_showHide(false);
                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                // Page 1 replaces list, and later pages append to it, so list grows while listB
                // holds only the latest page.
                if (pageIndex <= 1) {
                    list = listB;
                } else {
                    list.addAll(listB);
                }
            } else {
                // An empty first page starts a scan when auto-scan is on and shows the 404 view
                // otherwise; an empty later page only shows a toast.
                if (pageIndex <= 1) {
                    if (isClick) {
                        scanFile();
                    } else {
                        error_show();
                    }
                } else {
                    msg(getString(R.string.txt_data_null_hint));
                }
            }
            if (pageIndex > 1) {//页码不等于1时，利用添加数据到适配器
                if (listB != null) {
                    // For page 3 with pageSize 20, a full page of 20 gives 60 and a page of 7
                    // gives 47; subtracting the page size back out gives 40 in both cases, that is
                    // (pageIndex - 1) * pageSize.
                    int positionStart = listB.size() == pageSize ? (listB.size() * pageIndex) : (listB.size() + ((pageIndex - 1) * pageSize));
                    DownloadListActivity.notifyItemRangeInserted(positionStart - listB.size(), listB.size());
                }
            } else {//第一次加载时，需要初始化适配器
                //1.实例化适配器
                DownloadListActivity = new LayoutDownloadListActivity(LocalDownloadListActivity.this, listB);
                //2.设置布局管理器
                xrecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                //3.关联适配器
                xrecy.setAdapter(DownloadListActivity);//设置适配器
                //4.设置监听事件
                xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        pageIndex = 1;
                        localCount = 0;
                        // Clearing list makes the page-1 branch assign it anew from the fresh
                        // query.
                        list = null;
                        contentView();
                        xrecy.refreshComplete();//关闭刷新加载的图标
                    }

                    @Override
                    public void onLoadMore() {
                        xrecy.loadMoreComplete();//关闭刷新加载的图标
                        // Load-more advances the page only when something has already loaded;
                        // otherwise it only shows the empty-data toast.
                        if (list != null && list.size() > 0) {
                            pageIndex += 1;
                            localCount = 0;
                            contentView();
                        } else {
                            msg(getString(R.string.txt_data_null_hint));
                        }
                    }
                });
                //5.刷新样式
                xrecy.setLoadingMoreProgressStyle(ProgressStyle.Pacman);//吃豆子动画
                xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//显示最后更新时间
            }
        }
    }

    /**
     * 启动扫描
     */
    private void scanFile() {
        // A false result from lacksReadWrite shows the permission dialog, and a true result starts
        // the scan.
        boolean blFile = new PermissionUtil().lacksReadWrite(LocalDownloadListActivity.this);
        if (!blFile) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LocalDownloadListActivity.this);
            builder.setIcon(R.drawable.icon_warn)
                    .setTitle(R.string.txt_permission_title)
                    .setMessage(R.string.txt_permission_hint_file_scan)
                    .setPositiveButton(R.string.txt_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //显示文件系统权限申请提示
                            new PermissionUtil().ReadWrite(LocalDownloadListActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else {
            //显示Loading
            LoadingActivity.LoadingViewShow(100, getString(R.string.txt_loading_scan_hint));
            // Resetting the counter makes the first insert go through the query path in
            // contentView.
            pageIndex = 1;
            localCount = 0;
            // getAll runs to completion on this thread before timingLocal is called.
            getAll(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + Global.save_path);
            //启动定时监测
            timingLocal();
        }
    }

    private void msg(String txt) {
        ToastUtil.showMsg(this, txt);
    }


    /**
     * 处理启动的Activity关闭时返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the all-files settings screen, so access is checked again before
        // anything else.
        if (requestCode == 2) {
            initFileAll();
            return;
        }
        // This switches on the result code, not the request code. RESULT_OK reloads
        // the user and the list.
        switch (resultCode) {
            // RESULT_OK fetches the user again and reloads the current page.
            case RESULT_OK:
                User();//用户信息
                contentView();
                break;
            case -2:
                // Result code -2 opens MainActivity, and result code 2 starts a scan.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case 2:
                scanFile();
                break;
        }
    }


    /**
     * 定时器定时获取
     */
    Runnable runnable;

    /**
     * 本地读取定时器 -- 主要用于数据录入过程
     */
    private void timingLocal() {
        runnable = new Runnable() {
            public void run() {
                // Each tick compares the counter with the last snapshot. With 5 inserts, the first
                // tick sees 5 against 0, stores 5 and reposts, and the second tick sees no change
                // and stops. With no inserts, it stops on the first tick.
                if (localCount != localCount2) {
                    localCount2 = localCount;//快速刷新窗口控件
                    handler.postDelayed(this, 500);//500毫秒后重复执行
                } else {
                    //关闭循环
                    handler.removeCallbacks(runnable);
                    LoadingActivity.LoadingViewHide();
                    // After the scan ends, the current page is queried again to decide whether the
                    // empty view is needed.
                    msg(getString(R.string.txt_scan_true_hint));
                    try {
                        List<LocalDownload> listS = localDownloadDao.getDownloadAllList(UserInfo.ID, pageIndex, pageSize);
                        // The 404 view appears only when both the in-memory page and the database
                        // page are empty; any exception here is ignored.
                        if ((listB.size() <= 0) && (listS == null || listS.size() <= 0)) {
                            error_show();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        //启动定时器
        handler.postDelayed(runnable, 500);//500毫秒后执行runnable操作
    }


    /**
     * 请求权限功能
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the request code, the result is taken from a fresh check of file access rather
        // than from grantResults.
        boolean blFile = new PermissionUtil().lacksReadWrite(LocalDownloadListActivity.this);
        if (blFile) { /*通过*/
            scanFile();
        } else {
            msg(getString(R.string.txt_permission_hint_file_system_error));
        }
    }

    /**
     * 遍历指定文件夹内所有文件并保存
     *
     * @param dir String
     */
    public void getAll(String dir) {
        try {
            // A path that is not a directory is saved as a single file; a directory is walked, and
            // each subdirectory is handled by a recursive call.
            File Fdir = new File(dir);
            //判断是否为文件夹
            if (!Fdir.isDirectory()) {
                saveFiles(dir, Fdir.getName());
            } else {
                // Any exception stops the walk of this level and is ignored, while files already
                // saved stay in the database.
                File[] files = Fdir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    //文件为目录？
                    if (!files[i].isDirectory()) {
                        saveFiles(dir, files[i].getName());
                    } else {
                        //文件是一个目录
                        String dirSon = dir + "//" + files[i].getName();/*格式化文件访问路径*/
                        getAll(dirSon);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 文件保存
     *
     * @param dir      路径
     * @param fileName 文件名
     */
    private void saveFiles(String dir, String fileName) {
        try {
            //去掉前15个字符并去除文件后缀
            //1.去前缀
            String str1 = fileName.substring(15, fileName.length());
            //2.去后缀
            String title = str1.substring(0, str1.lastIndexOf("."));
            //数据库中不存在该文件名时写入
            LocalDownload listStr = localDownloadDao.getDownloadMarkerLatitude(title, UserInfo.ID);
            if (listStr == null || listStr.getId() <= 0) {
                // The record holds the derived title, the full file name, the containing folder,
                // the user ID and the current time as a string.
                LocalDownload down = new LocalDownload(-1, title, fileName, "", dir, 1, UserInfo.ID, Global.DateToStr(new Date(System.currentTimeMillis())));
                //写入数据库中
                localDownloadDao.insertDownload(down);
                //写入内存
                listB.add(down);
                localCount += 1;
                contentView();
            }
        } catch (Exception ignored) {
        }
    }

    private void layout_404_showHide(boolean is) {
        if (is) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 当前平台查找不到任何资源
     */
    private void error_show() {
        // Shows the 404 layout together with a toast saying nothing was found.
        layout_404_showHide(true);
        msg(getString(R.string.txt_book_down_no_hint));
    }

    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A manual scan first asks for confirmation; only the positive button calls
                // scanFile.
                case R.id.local_download_scan_file:
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocalDownloadListActivity.this);
                    builder.setIcon(R.drawable.icon_warn)
                            .setTitle(R.string.txt_scan_title)
                            .setMessage(R.string.txt_book_down_scan_this_locality_hint)
                            .setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    scanFile();
                                }
                            })
                            .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    break;
                case R.id.local_download_voluntarily_file:
                    // Each tap flips the auto-scan flag, updates the checkbox and stores the flag
                    // as "true" or "false", which onCreate reads back lowercased.
                    if (isClick) {
                        isClick = false;
                    } else {
                        isClick = true;
                    }
                    voluntarily_file_click();
                    try {
                        fetchShare = getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE);
                        writeShare = fetchShare.edit();
                        writeShare.putString(Global.VoluntarilyScanFile, String.valueOf(isClick));
                        writeShare.apply();
                    } catch (Exception ignored) {
                    }
                    break;
            }
        }
    }


    private void voluntarily_file_click() {
        local_download_voluntarily_file.setChecked(isClick);
    }

    private void initHead() {
        head.setTitle(getString(R.string.txt_down_local_title));
        head.head_Right_but_search_showHide(false);
        head.setmTop_Right_head_txt(getString(R.string.txt_down_record_title));
        // The right-hand text button opens the download record screen and finishes this one.
        head.head_Right_but_txt_showHide(true);
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LocalDownloadListActivity.this, MyBookDownloadActivity.class));//下载记录
                finish();
            }
        });
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //双击事件
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPageTop += 1;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    //点击了两次 -- 回到第一行
                    xrecy.scrollToPosition(1);
                }
                handler.removeCallbacks(r);
                r = new Runnable() {
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(r);
                    }
                };
                handler.postDelayed(r, 3000);
            }
        });
    }


    /**
     * Binds the views, gets the DAO from LocalDownloadDataBase and hides the 404 view; it returns
     * true every time.
     */
    private boolean initID() {
        head = findViewById(R.id.download_head);
        local_download_voluntarily_file = findViewById(R.id.local_download_voluntarily_file);
        local_download_scan_file = findViewById(R.id.local_download_scan_file);
        xrecy = findViewById(R.id.local_download_list_rv);
        localDownloadDao = LocalDownloadDataBase.getLocalDownloadDao(this);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
        return true;
    }

}
