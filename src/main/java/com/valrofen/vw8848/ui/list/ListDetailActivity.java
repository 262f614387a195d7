package com.valrofen.vw8848.ui.list;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.API.BookAPI;
import com.valrofen.API.BookGroupAPI;
import com.valrofen.API.DownloadAPI;
import com.valrofen.API.EU_ADAPI;
import com.valrofen.API.SearchAPI;
import com.valrofen.API.UserLevelAPI;
import com.valrofen.API.VideoAPI;
import com.valrofen.common.Global;
import com.valrofen.common.IntentBuilder;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.PermissionUtil;
import com.valrofen.common.SystemUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common._8848ColumnActivity;
import com.valrofen.data.LocalDownload.LocalDownloadDao;
import com.valrofen.data.LocalDownload.LocalDownloadDataBase;
import com.valrofen.model.BookDownloadModel;
import com.valrofen.model.BookGroupModel;
import com.valrofen.model.BookModel;
import com.valrofen.model.EU_ADModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.SearchModel;
import com.valrofen.model.UserLevelModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.VideoModel;
import com.valrofen.model.local.LocalDownload;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutErrorActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.communal.QqWebOpenFileActivity;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.group.layout.LayoutGroupList_2Activity;
import com.valrofen.vw8848.ui.list.layout.LayoutBookList_2Activity;
import com.valrofen.vw8848.ui.personal.RechargeActivity;
import com.valrofen.vw8848.ui.search.SearchActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.valrofen.vw8848.ui.user.UserDetailActivity;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class-level API floor of N (24) covers the two-argument Html.fromHtml and the Context.getColor
 * calls used throughout.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class ListDetailActivity extends _8848ColumnActivity {


    /**
     * Set from the "ID" extra in initID and sent to every document, download, collect and share
     * call; Bundle.getInt gives 0 when the extra is absent.
     */
    private int ID;   //传入文档ID

    /**
     * Static, so one value is shared by every instance of the page; initialDetail replaces it when
     * a fetch returns a non-null result, and every later step (layout, download, share, related
     * lists) reads it from here.
     */
    private static BookModel.BookInfo mBookInfo = new BookModel.BookInfo();   //文档信息类
    /**
     * Replaced by the result of VideoAPI.BookVideoInfo in DetailVideo; an ID of 0 or less there
     * makes the player build its path from the document folder instead of the returned file names.
     */
    private static VideoModel.VideoDetailJsonModel VideoInfo = new VideoModel.VideoDetailJsonModel();   //视频/音频信息类
    /**
     * An ID greater than 0 is treated as logged in everywhere; User, getNewUser and
     * BookDetailCollect all overwrite it, and its ID and Password are passed with the PDF,
     * download and collect calls.
     */
    private static UserModel.UserInfo UserInfo = new UserModel.UserInfo();    //用户信息类
    /**
     * Level ID rules used below: above 1 and not 5 unlocks the full page preview, above 0 and not
     * 1 plays the full media file, and 1 or less is priced as a non-member in the download popup.
     */
    private static UserLevelModel.UserLevelInfo LevelInfo = new UserLevelModel.UserLevelInfo();  //用户会员类
    /**
     * Holds the last reply from the collect calls or the download-operate call; its MessageCode
     * picks the branch and its Message carries either the text to toast or, for code 1 on
     * download, the file name.
     */
    private static MessageModel.MessageInfo messageInfo = new MessageModel.MessageInfo();

    /**
     * Url is VirtualRoot plus TempFileName with backslashes turned into slashes plus a trailing
     * "/", rebuilt in book_detail_Doc and DetailVideo; TempFileName keeps the slash-converted path
     * whose last segment prefixes the page image names.
     */
    private String Url, TempFileName; //文档路径
    /**
     * Number of pages rendered when the expand link is tapped; worked out in initDetail from
     * FreePage, FileCount and Global.ForceFreePage.
     */
    private int pagination; //记录用户开通权限后，显示所有文档页数
    /**
     * Reused for two values: the computed media file name in DetailVideo and the server-returned
     * file name in bookDetailDown.
     */
    private String FilePath = ""; //文件名称
    /**
     * Obtained at the end of initID, so no download path may run before initID has finished.
     */
    private LocalDownloadDao localDownloadDao;    //本地时时访问类
    /**
     * True while the PDF panel is shown or after a PDF URL has been loaded into it; the back key
     * uses it to close the panel instead of the page.
     */
    private boolean isPdfLoad = false; //标记打开PDF文件状态


    /**
     * 布局类 开始
     */
    private LinearLayout
            head_but_down_ll,    //头部下载文件链接
            book_detail_head_ll, //头单层链接
            book_detail_ll;    //文档详情布局层

    private ImageView
            book_detail_video_full,  //全屏状态改变图标
            book_detail_user_pic,  //用户头像
            book_detail_user_level_pic;  //用户等级图标

    private LinearLayout book_detail_user_ll, //用户链接
            m_book_detail_spread_click_ll,  // 展开点击显示全部文档
            book_detail_end_hint,  //文档结束
            book_detail,  // 详细文档
    book_detail_video_full_ll,  // 全屏状态层
            book_detail_Bottom_list,  // 相关列表层
    book_detail_ad_ll,
            book_detail_free_hint,  // 未登录隐藏/显示付费信息
            book_detail_group_list_ll,   // 隐藏推荐文档分组列表
    book_detail_collect_ll,  //  收藏链接
    book_detail_open_but_ll,   // 顶部打开按钮 链接
    book_detail_down_but_ll,    // 顶部下载按钮链接
    book_detail_down_pop, // 下载频次显示状态层
            book_detail_cost_ll, //  支付信息资源层
            book_detail_share_ll,       // 分享按钮
    book_detail_head_2_ll, //PDF文件处理模块
            book_det_but_2_ret, //PDF返回按钮
            book_detail_share_2_ll, // 分享按钮
    book_detail_collect_2_ll,  // 收藏按钮
    book_detail_down_but_2_ll,    // 下载按钮链接
            book_detail_pdf_ll; //PDF 显示层

    private TextView
            book_det_title_2_txt,  // PDF 文档名称
            book_detail_user_name, //用户链接
            book_detail_user_level_name, //会员
            book_detail_user_score,
            book_detail_list_title_txt, //相关列表标题
            book_detail_cost, // 支付信息 资源积分
            book_detail_discount, // 支付信息 会员优惠
            book_detail_down_repeat_hint, //是否重复下载
            book_detail_down_hint, //下载提示
            book_detail_recharge_vip_but,  //充值链接
            bookTitle, //文档标题
            bookRoadCount, //  阅读量
            bookCost, // 文档费用
            bookFormat, //文档格式 / 页码
            book_detail_video_free_txt, //视频免费试看文档
            book_detail_video_full_txt, //全屏状态改变文字
            book_detail_end_hint_tv2, //文档结束提示
            book_detail_collect_txt,   // 收藏文字提示
            book_detail_ad_title,
            book_detail_down_count;  // 下载比数


    private RelativeLayout book_detail_Content_ll, //文档内容展示层
            book_detail_video_rl,  //视频布局
            book_masking;  //下载提示状态

    private ImageView
            book_detail_img,   // 图片文档显示 图标
            book_detail_collect_ico, //  收藏按钮图标
            book_detail_collect_2_ico, //  收藏按钮图标
            book_detail_ad_img;
    /**
     * The button inside the download popup; it is disabled and greyed while a download runs, shows
     * progress text, and is restored on completion or failure.
     */
    private Button download_but;      // 下载按钮

    private WebView
            book_detail_pdf_wv,  // PDF WEB显示控件
            book_detail_content_wv;  // 文本文档内容 WEB显示 控件
    private VideoView book_detail_video;  //视频播放控件
    /**
     * The search list shows similar or hot documents; the group list shows related groups and its
     * section is hidden when none come back.
     */
    private RecyclerView mXrecySearchList, mXrecyGroupList;  //相关列表
    /*
     * 布局定义----结束
     */


    /*
     * 调用接口函数------开始
     */
    private UserData userdata = new UserData(); // 获取用户信息函数初始化
    /**
     * Called only from worker threads, since UserLevelInfo goes to the network.
     */
    private UserLevelAPI userLevelAPI = new UserLevelAPI();  // 获取用户等级函数初始化函数  PDF 用户等级权限
    private BookAPI bookAPI = new BookAPI();   // 文档接口函数初始化
    /*
     * 调用接口函数------结束
     */

    /*
     * 线程函数声明---开始
     */
    private Handler
            handler = new Handler(),
            handlerDetail = new Handler(),
            handlerDetailVideo = new Handler(),
            handlerDetailCollect = new Handler(),
            handlerDetailInterfixGroup = new Handler(),
            handlerAdvert = new Handler(),
            handlerList = new Handler(),
            handlerDownload = new Handler(),
            handlerBookDetailDown = new Handler();
    /**
     * Reassigned by both User (reply code 1) and getNewUser (reply code 3); the what code tells
     * the two flows apart when a message arrives.
     */
    Handler handlerUser = new Handler();
    /**
     * Points to the most recent hide task posted by book_video_full_showHide, so that task can
     * cancel the one the field currently names.
     */
    private Runnable hideControlsRunnable;

    /**
     * Holds the URL of the first page image, or of the single image for FileType 10, each time
     * book_detail_Doc builds the page list.
     */
    private String UrlPdfImg = "";

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findViewById, including the one inside
        // DetailError_showHide on the next line.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_detail_view);

        // DetailError_showHide looks up its own view each call, so it works here even before
        // initID has bound the other fields.
        DetailError_showHide(false, ""); //隐藏加载错误层
        try {
            // initID binds every view field and the DAO; ItemOnClick below attaches listeners to
            // those fields, so the two calls cannot swap places.
            initID();  //初始化页面布局内容
            initHeadView();
            ItemOnClick(); //页面按钮 连接监听函数
            // Without a connection only a toast appears; none of the load chain starts, so the
            // page keeps the default visibility set in initID.
            if (!(NetworkUtil.isNetworkConnected(this))) {
                bookToast(getString(R.string.txt_server_error));
            } else {
                User(); //开始初始页面 初始化
            }

        } catch (Exception e) {
        }
    }


    /**
     * 安卓物理返回键
     * 返回关闭PDF模块
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed is overridden to do nothing, so this key handler is what closes things:
        // the first back press (repeat count 0) hides the PDF panel when it is open and otherwise
        // finishes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isPdfLoad) {
                DetailBookPdfShowHide(false);
            } else {
                finish();
            }
        }
        // The super call still runs after the branch above; the default back handling it triggers
        // ends in the empty onBackPressed.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取本地用户会员信息  先检测后登录  这里可查询用户信息
     */
    private void User() {
        // First step of the load chain: show the loading view, read the stored user off the main
        // thread, and hand the result to initialDetail on the main thread through handlerUser with
        // what code 1.
        try {
            LoadingActivity.LoadingViewShow();  //显示加载动画
            Runnable runnable = new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    try {
                        UserModel.UserLevel model = new UserModel.UserLevel();
                        model.UserInfo = userdata.getUser(ListDetailActivity.this);
                        // A stored ID of 0 or less means nobody is logged in; the server refresh
                        // and the level lookup are skipped and the model carries only the stored
                        // user.
                        if (model.UserInfo.ID > 0) {
                            model.UserInfo = userdata.updateUser(ListDetailActivity.this, model.UserInfo.ID, model.UserInfo.Password);
                            model.UserLevelInfo = userLevelAPI.UserLevelInfo(model.UserInfo.UsersLevelID);
                        }
                        Thread.sleep(10);  //休眠线程
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, model));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            };
            // Built on the main looper so the result is applied on the UI thread no matter which
            // thread created the activity's default handlers.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    //移除线程
                    handlerUser.removeCallbacks(runnable);
                    // Clears anything still queued on this handler before the result is used.
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        UserModel.UserLevel models = (UserModel.UserLevel) msg.obj;
                        UserInfo = models.UserInfo;
                        LevelInfo = models.UserLevelInfo;
                        // Stores the fresh user and level into the shared static fields first,
                        // because initialDetail sends UserInfo.ID with the document request and
                        // initDetail reads LevelInfo.
                        initialDetail(); //初始化文档内容
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            // If building the thread or handler throws, the layout is drawn from whatever
            // mBookInfo already holds and the loading view is hidden.
            initDetail();
            LoadingActivity.LoadingViewHide();
        }
    }


    /**
     * 接口-请求详细文档数据  先检测后登录  这里可查询用户下载数量
     */
    private void initialDetail() {
        // Fetches the document with the current user ID so the reply can carry per-user data such
        // as isCollect; the reply comes back with what code 1.
        LoadingActivity.LoadingViewShow();  //显示加载动画
        handlerDetail = new Handler();
        Runnable runnableDetail = new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void run() {
                try {
                    BookModel.BookInfo model = bookAPI.BookInfo(ID, UserInfo.ID);
                    // Runs only when BookInfo returns without throwing; if it throws, no message
                    // is sent and the loading view shown above stays up.
                    handlerDetail.sendMessage(handlerDetail.obtainMessage(1, model));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handlerDetail = new Handler(Looper.getMainLooper()) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    // handlerDetail is rebuilt here and again by DetailBookPdf; the PDF step only
                    // starts from inside this handler, after its message has been handled.
                    handlerDetail.removeCallbacks(runnableDetail);
                    handlerDetail.removeCallbacksAndMessages(null);
                    // A null reply starts the whole request again with no retry limit, so a server
                    // that keeps returning null keeps this loop going.
                    if (msg == null) {
                        initialDetail();
                    } else if (msg.what == 1) {
                        if (msg.obj == null) {
                            initialDetail();
                        } else {
                            // Only a non-null reply replaces the shared static book info, then
                            // initDetail draws the page from it.
                            mBookInfo = (BookModel.BookInfo) msg.obj;
                            initDetail(); //初始化文档内容
                        }
                        // The related-group load runs for every what 1 message, including the one
                        // that just triggered a retry.
                        book_detail_group_relevance();
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnableDetail).start();
    }


    /**
     * 初始化文档内容函数
     */
    private void initDetail() {

        // Chooses the page state by testing conditions in a fixed order where the first match
        // wins: unknown document, private (OpenType 1), converting (Status 0), internal-only
        // download for non-members, VIP-only preview for non-members (FreePage -2), no online
        // preview (FreePage -3 or less), and otherwise a preview chosen by FileType.
        try {
            if (mBookInfo != null && mBookInfo.ID > 0) {
                try {
                    bookTitle.setText(mBookInfo.Title); //文档标题
                    bookRoadCount.setText(mBookInfo.ReadCount + getString(R.string.txt_how_read));  //阅读量
                    bookCost.setText(mBookInfo.Cost + getString(R.string.txt_cost));  //文档费用
                    //        文档 格式/页码
                    bookFormat.setText((mBookInfo.FileCount > 0) ? mBookInfo.FileCount + getString(R.string.txt_page) : getString(R.string.txt_layout_title) + mBookInfo.FileName.substring(mBookInfo.FileName.lastIndexOf('.') + 1));
                    book_detail_user_name.setText(mBookInfo.UserName); //上传用户名称

                    // Only the true case is applied, so the icons keep their layout default when
                    // the document is not collected.
                    if (mBookInfo.isCollect) {
                        BookDetailCollectState(true);
                    }
                } catch (Exception e) {
                    // Any failure while filling the header hides the whole detail layout, but the
                    // branch choice below still runs.
                    book_detail_ll_showHide(false);
                }
                // OpenType 1 blocks preview and download alike and shows the private-document
                // message.
                if (mBookInfo.OpenType == 1) {
                    //私人文档 无权限访问
                    DetailError_showHide(true, getString(R.string.txt_book_private_not_hint));
                    book_detail_Content_ll_showHide(false);
                    book_detail_spread_showHide(false);
                    book_detail_down_ll_showHide(false);
                } else if (mBookInfo.Status == 0) {
                    //文档转换中 显示错误层
                    DetailError_showHide(true, getString(R.string.txt_book_shift_not_hint));
                    book_detail_Content_ll_showHide(false);
                    book_detail_spread_showHide(false);
                } else if (mBookInfo.DownLoadType != 0 && UserInfo.UsersLevelID <= 1) {
                    //文档仅限内部下载权限使用 未登录显示错误页面
                    book_detail_down_but_ll_showHide(false);
                    book_detail_Content_ll_showHide(false);
                    book_detail_spread_showHide(false);
                    DetailError_showHide(true, getString(R.string.txt_book_down_not_hint));
                    return;
                } else if (mBookInfo.FreePage == -2 && UserInfo.UsersLevelID <= 1) {
                    //VIP 支付资源
                    book_detail_Content_ll_showHide(false);
                    book_detail_spread_showHide(false);
                    book_detail_free_hint_showHide(true);
                } else if (mBookInfo.FreePage <= -3) {
                    //不提供在线 显示错误页面
                    book_detail_Content_ll_showHide(false);
                    book_detail_spread_showHide(false);

                    book_detail_down_but_ll_showHide(true);
                    DetailError_showHide(true, getString(R.string.txt_book_online_browse_1_hint));
                } else {
                    // In the preview branch a non-zero DownLoadType hides the download button and
                    // the second end hint; type 0 shows the button.
                    if (mBookInfo.DownLoadType != 0) {
                        book_detail_down_but_ll_showHide(false);
                        book_detail_end_hint_tv2_showHide(false);
                    } else {
                        book_detail_down_but_ll_showHide(true);
                    }
                    // File types 1 to 5 and 10 are shown as page images; the first page is drawn
                    // now and the rest when the expand link is tapped.
                    if (mBookInfo.FileType == 1 || mBookInfo.FileType == 2 || mBookInfo.FileType == 3 || mBookInfo.FileType == 4 || mBookInfo.FileType == 5 || mBookInfo.FileType == 10) {
                        //可按页预览的文档处理
                        try {
                            // The uploader, or a logged-in user whose level ID is above 1 and not
                            // 5, gets Global.ForceFreePage pages regardless of the server's
                            // FreePage.
                            if (UserInfo != null && UserInfo.ID > 0) {
                                if (UserInfo.ID == mBookInfo.UserID) {
                                    mBookInfo.FreePage = Global.ForceFreePage;
                                } else if (LevelInfo != null && (LevelInfo.ID > 1 && LevelInfo.ID != 5)) {
                                    mBookInfo.FreePage = Global.ForceFreePage;
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Worked example with ForceFreePage taken as 50: FreePage 5 gives 5 pages;
                        // FreePage 0 with FileCount 12 gives 12; FreePage 0 with FileCount 80
                        // gives 50. FreePage 0 skips the first test and falls back to the page
                        // count.
                        if (mBookInfo.FreePage < Global.ForceFreePage && mBookInfo.FreePage != 0) {
                            pagination = mBookInfo.FreePage;
                        } else if (mBookInfo.FileCount < Global.ForceFreePage) {
                            pagination = mBookInfo.FileCount;
                        } else {
                            pagination = Global.ForceFreePage;
                        }
                        // Renders only page 1 now; the expand click later calls book_detail_Doc
                        // with pagination.
                        book_detail_Doc(mBookInfo.FileType, 1);
                    } else if (mBookInfo.FileType == 6 || mBookInfo.FileType == 7) {
                        //视频 音频文件 处理
                        book_detail_spread_showHide(false);
                        book_detail_video_showHide(true);
                        DetailVideo();  // 初始化 视频/音频
                    } else if (mBookInfo.FileType == 8 || mBookInfo.FileType == 12) {
                        //压缩文件 与 flash 文件 处理
                        book_detail_img_showHide(true);
                        if (mBookInfo.FileType == 8) {
                            book_detail_img.setImageResource(R.drawable.icon_flash);
                        }
                        if (mBookInfo.FileType == 12) {
                            book_detail_img.setImageResource(R.drawable.icon_zip);
                        }
                        book_detail_video_showHide(false);
                        book_detail_spread_showHide(false);
                    } else {
                        book_detail_video_showHide(false);
                        book_detail_spread_showHide(false);
                        book_detail_Content_ll_showHide(false);
                        //其他文件处理  不提供在线 显示错误页面
                        DetailError_showHide(true, getString(R.string.txt_book_online_browse_hint));
                    }
                }

            } else {
                // An ID of 0 or less means the fetch found nothing usable; the server's Message is
                // shown when present, else the generic error text.
                DetailError_showHide(true, TextUtils.isEmpty(mBookInfo.Message) ? getString(R.string.txt_book_error_hint) : mBookInfo.Message);
                book_detail_Content_ll_showHide(false);
                book_detail_spread_showHide(false);
                book_detail_down_ll_showHide(false);
            }
        } catch (Exception e) {
        }

    }


    /**
     * 文档内容展示
     * 图片与文本显示处理函数
     * 用户权限和文档类型 首选处理
     *
     * @param FileType 为文档类型
     * @param PageID   为页数显示页面
     */
    private void book_detail_Doc(int FileType, int PageID) {
        // Worked example with VirtualRoot "R/" and TempFileName "a\b\doc": the path becomes
        // "a/b/doc", Url becomes "R/a/b/doc/", and page 2 is "R/a/b/doc/doc2.gif" (Url, the last
        // path segment, the page number, ".gif").
        TempFileName = mBookInfo.TempFileName.replace("\\", "/");
        Url = mBookInfo.VirtualRoot + TempFileName + "/";  //文档目录文件夹路径
        //如果 只有一页 不显示展开
        if (mBookInfo.FileCount <= 1) {
            book_detail_spread_showHide(false);
            book_detail_end_hint_showHide(true);
        }
        String title, content;
        StringBuilder html = new StringBuilder();

        // FileType 10 is one image named by FilePath under Url; no page label is added.
        if (FileType == 10) {
            UrlPdfImg = Url + mBookInfo.FilePath;
            html.append("<li> <a href=\"")
                    .append(UrlPdfImg)
                    .append("\">  <img src=\"")
                    .append(UrlPdfImg)
                    .append("\" onerror=\"this.src='")
                    .append(Global.file_url)
                    .append("ximg/90x80_no.jpg'\"> <dl class='host-s-h'></dl> </li>");
        } else {
            //按页生成图片列表
            for (int i = 1; i <= PageID; i++) {
                // Rebuilds every page from 1 to PageID on each call, so the expand click replaces
                // the one-page list with the full list rather than appending to it.
                String Url_img = Url + TempFileName.substring(TempFileName.lastIndexOf("/") + 1) + i + ".gif";
                // The first page image is remembered in UrlPdfImg.
                if (i == 1) {
                    UrlPdfImg = Url_img;
                }
                html.append("<li> <a href=\"")
                        .append(Url_img)
                        .append("\">  <img src=\"")
                        .append(Url_img)
                        .append("\" onerror=\"this.src='")
                        .append(Global.file_url).append("ximg/")
                        .append((mBookInfo.FileType == 2) ? "90x80_no_pdf.jpg" : "90x80_no.jpg")
                        .append("'\"> </a><dl class='host-s-h'> ")
                        .append(getString(R.string.txt_book_count_page_title))
                        .append(i).append("/").append(mBookInfo.FileCount)
                        .append("</dl>  </li>");
            }
        }

        book_detail_content_wv.setScrollContainer(false);
        book_detail_content_wv.setVerticalScrollBarEnabled(false);
        book_detail_content_wv.setHorizontalScrollBarEnabled(false);
        book_detail_content_wv.getSettings().setAppCacheEnabled(true);
        // JavaScript must stay on for the inline onerror handlers to swap in the placeholder
        // images.
        book_detail_content_wv.getSettings().setJavaScriptEnabled(true);
        book_detail_content_wv.getSettings().setDefaultTextEncodingName("UTF-8");
        // The title is HTML-escaped before it goes into the title tag; the page URLs are inserted
        // as they come.
        title = TextUtils.htmlEncode(mBookInfo.Title);
        content = html.toString().trim();
        // A null base URL with the data inline; each call replaces the whole document in the
        // WebView.
        book_detail_content_wv.loadDataWithBaseURL(null, ("<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><body><head><title>" + title + "</title><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /><style  type=\"text/css\">  html,body {background: #ffffff;overflow-x:hidden;font-family: \"微软雅黑\";}  ul {list-style:none;padding: 0;width: 100%;}  ul li { list-style-type:none;width: 100%; list-style: none;padding-top: 10px;margin:0}  ul img {width: 100%;background: #ffffff;}  .host-s-h { width: 100%;float: left;  border-bottom: 1px solid #cecece;  padding: 2px 6px;font-size: 12px; color: #a6a6a6;margin-bottom:4px;} </style></head><body><ul>" + content + "</ul></body></html>").trim(), "text/html", "utf-8", null);
        // Sets up the PDF panel only for FileType 2, a user level above 1, SDK above 24, and a
        // size under 25 MB by integer division: 26,000,000 bytes gives 24 and qualifies, while
        // 26,214,400 gives 25 and does not.
        int sdk_vesion = SystemUtil.getSdkVersion();
        //PDF处理模块
        if ((mBookInfo.FileType == 2) && (UserInfo.UsersLevelID > 1) && sdk_vesion > 24 && (mBookInfo.FileSize / 1024 / 1024 < 25)) {
            DetailBookPdf(sdk_vesion);
            // For DownLoadType 1 the bar's download button gives way to an open button, and the
            // PDF panel's own download button is hidden as well.
            if (mBookInfo.DownLoadType == 1) {
                book_detail_down_but_ll_showHide(false);
                book_detail_open_but_ll.setVisibility(View.VISIBLE);
                book_detail_down_but_2_ll.setVisibility(View.GONE);
            }
        }

        // Taps on a page image link go either to the PDF panel (same test as above) or to the
        // enlarged-image dialog; returning true stops the WebView from following the link itself.
        book_detail_content_wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ((mBookInfo.FileType == 2) && (UserInfo.UsersLevelID > 1) && sdk_vesion > 24 && (mBookInfo.FileSize / 1024 / 1024 < 25)) {
                    DetailBookPdfShowHide(true);
                } else {
                    DetailBookAmpLify(url);
                }
                return true;
            }
        });


    }

    /**
     * 文档内容展示
     * PDF显示函数
     * 用户权限和文档类型 和获取API
     */
    private void DetailBookPdf(int sdk_vesion) {
        // Shows the panel and configures zoom and file access before asking the server for the PDF
        // address; the title and both layers are set here as well.
        DetailBookPdfShowHide(true);
        book_detail_head_2_ll.setVisibility(View.VISIBLE);
        book_detail_pdf_ll.setVisibility(View.VISIBLE);
        book_det_title_2_txt.setText(mBookInfo.Title);
        book_detail_pdf_wv.getSettings().setSupportZoom(true);//:是否有缩放功能,设置这个的时候应该注意是否有其子属性
        book_detail_pdf_wv.getSettings().setBuiltInZoomControls(true);//:是否显示缩放按钮，默认false
        book_detail_pdf_wv.getSettings().setDisplayZoomControls(false);
        book_detail_pdf_wv.getSettings().setJavaScriptEnabled(true);
        book_detail_pdf_wv.getSettings().setAllowContentAccess(true);
        book_detail_pdf_wv.getSettings().setAllowFileAccess(true);
        book_detail_pdf_wv.getSettings().setAllowFileAccessFromFileURLs(true);
        book_detail_pdf_wv.getSettings().setAllowUniversalAccessFromFileURLs(true);

        LoadingActivity.LoadingViewShow();  //显示加载动画
        handlerDetail = new Handler();
        Runnable runnableDetail = new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void run() {
                try {
                    // Sends the user's ID and password so the server can decide whether to hand
                    // out the PDF address; the reply comes back with what code 10.
                    MessageModel.MessageInfo info = bookAPI.BookPdfInfo(ID, UserInfo.ID, UserInfo.Password);
                    handlerDetail.sendMessage(handlerDetail.obtainMessage(10, info));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handlerDetail = new Handler(Looper.getMainLooper()) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerDetail.removeCallbacks(runnableDetail);
                    handlerDetail.removeCallbacksAndMessages(null);
                    if (msg.what == 10) {
                        MessageModel.MessageInfo messageInfo = (MessageModel.MessageInfo) msg.obj;
                        // Only MessageCode 1 loads anything; then Message holds the URL. Documents
                        // of 2 MB or less and 40 pages or less get the second hint, larger ones
                        // the other.
                        if (messageInfo.MessageCode == 1) {
                            if (mBookInfo.FileSize / 1024 / 1024 <= 2 && mBookInfo.FileCount <= 40) {
                                bookToast(getString(R.string.txt_book_pdf_hint_2));
                            } else {
                                bookToast(getString(R.string.txt_book_pdf_hint));
                            }
                            // DOM storage is enabled only just before the page loads, after the
                            // reply has come back.
                            book_detail_pdf_wv.getSettings().setDomStorageEnabled(true);
                            book_detail_pdf_wv.loadUrl(messageInfo.Message);
                            // Marks the PDF as loaded so the back key closes the panel first.
                            isPdfLoad = true;
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnableDetail).start();
    }


    /**
     * 文档内容展示
     * 图片放大显示函数
     *
     * @param PictureUrl 为放大图片路径
     */
    private void DetailBookAmpLify(String PictureUrl) {
        // Opens a full-screen dialog showing one page image with pinch zoom; PictureUrl is the
        // href of the tapped link.
        String title = mBookInfo.Title;
        String url = Global.file_url;
        DisplayMetrics measure = this.getResources().getDisplayMetrics();
        int height = measure.heightPixels, width = measure.widthPixels;
        LinearLayout.LayoutParams params_ll = new LinearLayout.LayoutParams(width, height);
        final Dialog dlg = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.layout_book_detail_amplify, null);
        LinearLayout book_detail_amplify_ll = layout.findViewById(R.id.book_detail_amplify_ll);
        book_detail_amplify_ll.setLayoutParams(params_ll);
        ImageView book_detail_amplify_close = layout.findViewById(R.id.book_detail_amplify_close);
        book_detail_amplify_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        WebView book_detail_amplify_WeView = layout.findViewById(R.id.book_detail_amplify_wv);
        // The WebView is 46 px narrower than the screen and as tall as it, set inside a layout the
        // size of the full display.
        LinearLayout.LayoutParams params_web = new LinearLayout.LayoutParams(width - 46, height);
        book_detail_amplify_WeView.setLayoutParams(params_web);
        book_detail_amplify_WeView.getSettings().setSupportZoom(true);//:是否有缩放功能,设置这个的时候应该注意是否有其子属性
        book_detail_amplify_WeView.getSettings().setBuiltInZoomControls(true);//:是否显示缩放按钮，默认false
        book_detail_amplify_WeView.getSettings().setDisplayZoomControls(false);
        // A broken image is replaced with the 404 picture from Global.file_url via the inline
        // onerror.
        book_detail_amplify_WeView.loadDataWithBaseURL(null, ("<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><body><head><title>" + title + "</title><style  type=\"text/css\">img {width: 100%;}</style></head><body><img src=\"" + PictureUrl + "\" onerror=\"this.src='" + url + "ximg/404.jpg'\"></body></html>").trim(), "text/html", "utf-8", null);
        Window dialogWindow = dlg.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent); // 透明
        // Not cancelable, so back and outside taps are ignored; only the close icon dismisses the
        // dialog.
        dlg.setCancelable(false);
        dlg.setContentView(layout); // 加载自定义View
        dlg.show();
    }

    /**
     * 文档内容展示
     * 视频播放显示函数
     */
    private void DetailVideo() {
        // Builds Url the same way book_detail_Doc does, then fetches the media record by document
        // ID and starts playback in the main-looper handler.
        try {
            TempFileName = mBookInfo.TempFileName.replace("\\", "/");
            Url = mBookInfo.VirtualRoot + TempFileName + "/";  //文档目录文件夹路径
            LoadingActivity.LoadingViewShow();  //显示加载动画
            Runnable runnable = new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    try {
                        VideoAPI api = new VideoAPI();
                        VideoModel.VideoDetailJsonModel model = api.BookVideoInfo(ID);
                        // Sent only when the call returns without throwing; otherwise the loading
                        // view shown above stays up.
                        handlerDetailVideo.sendMessage(handlerDetailVideo.obtainMessage(1, model));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerDetailVideo = new Handler(Looper.getMainLooper()) {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void handleMessage(Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerDetailVideo.removeCallbacks(runnable);
                        handlerDetailVideo.removeCallbacksAndMessages(null);
                        VideoInfo = (VideoModel.VideoDetailJsonModel) msg.obj;
                        String Url_path;
                        // With no media record, the file name is worked out from FileSize: video
                        // uses FileSize*3/5, so 1000 gives 600 plus the mp4 suffix; audio uses the
                        // same formula unless a trial applies (FreePage between 0 and Seconds,
                        // Status 1), where it uses FileSize*3/7, so 7000 gives 3000 plus the mp3
                        // suffix.
                        if (VideoInfo.ID <= 0) {
                            if (mBookInfo.FileType == 7) {
                                FilePath = ((mBookInfo.FileSize * 3) / 5) + getString(R.string.txt_mp4);
                                if (mBookInfo.FreePage > 0 && mBookInfo.FreePage < mBookInfo.Seconds && mBookInfo.Status == 1) {
                                    FilePath = ((mBookInfo.FileSize * 3) / 5) + getString(R.string.txt_mp4);
                                }
                            }
                            if (mBookInfo.FileType == 6) {
                                FilePath = ((mBookInfo.FileSize * 3) / 5) + getString(R.string.txt_mp3);
                                if (mBookInfo.FreePage > 0 && mBookInfo.FreePage < mBookInfo.Seconds && mBookInfo.Status == 1) {
                                    FilePath = ((mBookInfo.FileSize * 3) / 7) + getString(R.string.txt_mp3);
                                }
                            }
                            Url_path = Url + FilePath;
                        } else {
                            // With a media record, members (level ID above 0 and not 1) play the
                            // full OSS file and everyone else plays the free trial file.
                            if (LevelInfo.ID > 0 && LevelInfo.ID != 1) {
                                Url_path = VideoInfo.OSS_FilePath + VideoInfo.FilePath + VideoInfo.OSS_FileName;
                            } else {
                                Url_path = VideoInfo.OSS_FilePath + VideoInfo.FilePath + VideoInfo.FreeFileName;
                                book_detail_video_free_txt.setVisibility(View.INVISIBLE);
                                // "{0}" in the trial notice becomes the visitor label when level
                                // ID is 0 or less, else the free-member label; the view is left
                                // INVISIBLE after the text is set.
                                book_detail_video_free_txt.setText(Html.fromHtml(getString(R.string.txt_vip_hint_video_replace).replace("{0}", (LevelInfo.ID <= 0 ? getString(R.string.txt_visitor) : getString(R.string.txt_free_vip))), 0));
                            }
                        }

                        //为视频播放设置路径
                        book_detail_video.setVideoURI(Uri.parse(Url_path));
                        //开始播放
                        book_detail_video.start();
                        //让VideoView获取焦点
                        book_detail_video.requestFocus();
                        // The MediaController is attached after start, and its controls drive this
                        // VideoView.
                        MediaController mc = new MediaController(ListDetailActivity.this);
                        mc.setMediaPlayer(book_detail_video);
                        book_detail_video.setMediaController(mc);
                    } catch (Exception e) {
                    }
                }
            };
            new Thread(runnable).start();
            // A tap on the player or its frame shows the fullscreen toggle for a few seconds.
            book_detail_video_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    book_video_full_showHide();
                }
            });
            book_detail_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    book_video_full_showHide();
                }
            });
            // Toggles fullscreen: any requested orientation other than landscape enters it, and
            // landscape goes back to SENSOR. Because the restore sets SENSOR rather than PORTRAIT,
            // the next tap enters fullscreen again.
            book_detail_video_full_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int swidth = dm.widthPixels;
                    int sheight = dm.heightPixels;
                    ViewGroup.LayoutParams layoutParams = book_detail_video.getLayoutParams();
                    // Worked example: metrics of 1080x2340 read in portrait give width 2340 and
                    // height 1080; already in landscape at 2340x1080, the locals are swapped
                    // first, so the result is again width 2340 and height 1080.
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        //全屏状态
                        book_detail_head_ll_showHide(false);
                        book_detail_showHide(false);
                        book_detail_Bottom_list_showHide(false);
                        book_detail_down_ll_showHide(false);
                        book_detail_video_full.setImageResource(R.drawable.icon_video_reduce);
                        book_detail_video_full_txt.setText(R.string.txt_video_screen_max_esc);
                        // Requests landscape before calling the controls helper, which tests the
                        // requested orientation to hide the system bars.
                        ListDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        book_video_full_showHide();
                        if (ListDetailActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (swidth > sheight) {
                                //横屏时交换宽高
                                layoutParams.width = sheight;
                                layoutParams.height = swidth;
                                swidth = dm.heightPixels;
                                sheight = dm.widthPixels;
                            }
                        }
                        layoutParams.width = sheight;
                        layoutParams.height = swidth;
                    } else if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        //默认状态
                        book_detail_head_ll_showHide(true);
                        book_detail_showHide(true);
                        book_detail_Bottom_list_showHide(true);
                        book_detail_down_ll_showHide(true);
                        book_detail_video_full.setImageResource(R.drawable.icon_video_full);
                        book_detail_video_full_txt.setText(R.string.txt_video_screen_max);
                        ListDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        layoutParams.width = swidth;
                        // Restores a 2:3 frame from the measured size: 1080x2340 gives width 1080
                        // and height 1560.
                        layoutParams.height = (int) ((sheight) / 1.5);
                    }
                    book_detail_video.setLayoutParams(layoutParams);
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * In landscape the system bars are hidden and the status bar made transparent; then the toggle
     * layer is shown and a hide task is queued.
     */
    private void book_video_full_showHide() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        book_detail_video_full_ll_showHide(true);
        //定义延迟隐藏控件的行为
        hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace: tap 1 posts task A, tap 2 two seconds later posts task B; when A runs
                // five seconds after tap 1 it removes B (the field's current task) and hides the
                // layer, so the layer hides five seconds after the first tap of a burst.
                handler.removeCallbacks(hideControlsRunnable);
                book_detail_video_full_ll_showHide(false);
            }
        };
        //5秒后执行延迟隐藏控件的任务
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    /**
     * 文档详情界面 分组/关联模块
     */
    private void book_detail_group_relevance() {
        // Loads the groups related to the current document; the reply comes back with what code 2
        // and then starts the similar-documents step.
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<BookGroupModel.BookGroupJsonModel> json;
                        BookGroupAPI bookGroupAPI = new BookGroupAPI();
                        // Reads the ID from the shared static book info, so it must run after
                        // initialDetail has stored the fetched document.
                        json = bookGroupAPI.BookGroupRelevance(mBookInfo.ID);
                        Thread.sleep(10);  //休眠线程
                        handlerDetailInterfixGroup.sendMessage(handlerDetailInterfixGroup.obtainMessage(2, json));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            };
            handlerDetailInterfixGroup = new Handler(Looper.getMainLooper()) {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void handleMessage(Message msg) {
                    //移除线程
                    handlerDetailInterfixGroup.removeCallbacks(runnable);
                    handlerDetailInterfixGroup.removeCallbacksAndMessages(null);
                    if (msg.what == 2) {
                        List<BookGroupModel.BookGroupJsonModel> list = (List<BookGroupModel.BookGroupJsonModel>) msg.obj;
                        // A null or empty list hides the whole group section; otherwise the list
                        // is built without nested scrolling so it scrolls with the page.
                        if (list != null && list.size() > 0) {
                            mXrecyGroupList.setNestedScrollingEnabled(false);
                            mXrecyGroupList.setLayoutManager(new LinearLayoutManager(ListDetailActivity.this, RecyclerView.VERTICAL, false));
                            mXrecyGroupList.setAdapter(new LayoutGroupList_2Activity(ListDetailActivity.this, list, new LayoutGroupList_2Activity.OnItemClickListener() {
                                @Override
                                public void onClick(int id) {
                                    Intent intent = new Intent(ListDetailActivity.this, GroupDetailView.class);
                                    intent.putExtra("ID", id);
                                    startActivity(intent);
                                    // Opening a group finishes this page, so back from the group
                                    // does not return here.
                                    finish();
                                }
                            }));
                        } else {
                            book_detail_group_list_ll.setVisibility(View.GONE);
                        }
                    }
                    // Runs after any message on this handler, whatever its content, so the chain
                    // of loads carries on.
                    book_detail_resemble(); //相关文档加载
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 相似文档处理模块
     * 为推荐列表赋值
     */
    private void book_detail_resemble() {

        // Searches by the current title for similar documents, drops the current document, and
        // shows the list only if more than two remain; otherwise it falls back to the hot list.
        // The reply comes back with what code 5.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    SearchAPI searchAPI = new SearchAPI();
                    List<SearchModel.SearchModelList> list = searchAPI.SearchList(mBookInfo.Title, 2, "0", 0, 0, "", 1, 11);
                    Thread.sleep(10);  //休眠线程
                    handlerList.sendMessage(handlerList.obtainMessage(5, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        };
        // handlerList is replaced here and again by book_detail_hot; both use what code 5, and
        // each worker sends to whatever the field holds at send time.
        handlerList = new Handler(Looper.getMainLooper()) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void handleMessage(Message msg) {
                //移除线程
                handlerList.removeCallbacks(runnable);
                handlerList.removeCallbacksAndMessages(null);
                try {
                    if (msg.what == 5) {
                        // The cast expects an ArrayList; any exception in this block, a failed
                        // cast included, falls to the catch and loads the hot list.
                        ArrayList<SearchModel.SearchModelList> list = (ArrayList<SearchModel.SearchModelList>) msg.obj;
                        SearchModel.SearchModelList obj;
                        if (list != null && list.size() > 1) {
                            List<SearchModel.SearchModelList> searchModelList = new ArrayList<SearchModel.SearchModelList>();
                            for (int i = 0; i < list.size(); i++) {
                                obj = list.get(i);  //临时对象
                                // Filtering by the page ID keeps the current document out of its
                                // own recommendations.
                                if (obj.ID != ID) {
                                    searchModelList.add(obj);
                                }
                            }
                            // Worked example: 3 results that include the current document leave 2,
                            // which is not more than 2, so the hot list is shown instead.
                            if (searchModelList.size() > 2) {
                                mXrecySearchList.setNestedScrollingEnabled(false);
                                mXrecySearchList.setLayoutManager(new LinearLayoutManager(ListDetailActivity.this, RecyclerView.VERTICAL, false));
                                mXrecySearchList.setAdapter(new LayoutBookList_2Activity(ListDetailActivity.this, searchModelList, new LayoutBookList_2Activity.OnItemClickListener() {
                                    @Override
                                    public void onClick(int id) {
                                        Intent intent = new Intent(ListDetailActivity.this, ListDetailActivity.class);
                                        intent.putExtra("ID", id);
                                        startActivity(intent);
                                        // Opening a recommended document starts a new detail page
                                        // and finishes this one; the static book info is then
                                        // replaced by the new page's fetch.
                                        finish();
                                    }
                                }));
                                // The ad is loaded only after a list has been shown, whether here
                                // or from the hot fallback.
                                book_detail_ad();
                            } else {
                                book_detail_hot();
                            }

                        } else {
                            book_detail_hot();
                        }
                    }
                } catch (Exception e) {
                    book_detail_hot();
                }
            }
        };
        new Thread(runnable).start();
    }


    /**
     * 相似文档为空处理模块
     * 为推荐热门
     */
    private void book_detail_hot() {
        // Relabels the list title, loads hot documents for the current NodeCode, and converts them
        // to the search row type so the same adapter can show them.
        book_detail_list_title_txt.setText(getText(R.string.txt_correlation_book_hot));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookModel.BookList> json;
                    BookAPI bookListAPI = new BookAPI();
                    json = bookListAPI.BookList(1, 0, mBookInfo.NodeCode, 0, 0, 1, 1, 11);
                    Thread.sleep(10);  //休眠线程
                    handlerList.sendMessage(handlerList.obtainMessage(5, json));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        };
        handlerList = new Handler(Looper.getMainLooper()) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void handleMessage(Message msg) {
                //移除线程
                handlerList.removeCallbacks(runnable);
                handlerList.removeCallbacksAndMessages(null);
                try {
                    if (msg.what == 5) {
                        // Needs more than one result; a null or one-item list leaves the search
                        // list as it was, but the ad step still follows.
                        ArrayList<BookModel.BookList> list = (ArrayList<BookModel.BookList>) msg.obj;
                        BookModel.BookList obj;
                        if (list != null && list.size() > 1) {
                            List<SearchModel.SearchModelList> searchModelList = new ArrayList<SearchModel.SearchModelList>();
                            for (int i = 0; i < list.size(); i++) {
                                obj = list.get(i);  //临时对象
                                if (obj.ID != ID) {
                                    SearchModel.SearchModelList listInfo = new SearchModel.SearchModelList();
                                    listInfo.ID = obj.ID;
                                    listInfo.Name = obj.Title;
                                    listInfo.OriginalTitle = obj.Title;
                                    listInfo.ReadCount = obj.ReadCount;
                                    listInfo.img = obj.PictrueUrl;
                                    searchModelList.add(listInfo);
                                }
                            }
                            // Removes only the item at index 10, so 11 items become 10.
                            if (searchModelList.size() > 10) {
                                searchModelList.remove(10);
                            }
                            mXrecySearchList.setNestedScrollingEnabled(false);
                            mXrecySearchList.setLayoutManager(new LinearLayoutManager(ListDetailActivity.this, RecyclerView.VERTICAL, false));
                            mXrecySearchList.setAdapter(new LayoutBookList_2Activity(ListDetailActivity.this, searchModelList, new LayoutBookList_2Activity.OnItemClickListener() {
                                @Override
                                public void onClick(int id) {
                                    Intent intent = new Intent(ListDetailActivity.this, ListDetailActivity.class);
                                    intent.putExtra("ID", id);
                                    startActivity(intent);
                                    finish();
                                }
                            }));
                        }
                    }

                    // Runs after both success and failure, so the ad always loads at the end of
                    // this step.
                    book_detail_ad();
                } catch (Exception e) {
                    book_detail_ad();
                }
            }
        };
        new Thread(runnable).start();
    }


    /**
     * 广告调用API 模块
     */
    private void book_detail_ad() {

        // Loads the ad list, shows the first entry, and makes its row open the ad's URL; the row
        // stays hidden from initID when no entry comes back.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<EU_ADModel.EU_ADJsonInfo> json;
                    EU_ADAPI eu_adapi = new EU_ADAPI();
                    json = eu_adapi.EU_ADList(ListDetailActivity.this, 1, 51);
                    Thread.sleep(20);  //休眠线程
                    // Sent with what code 13; the worker reads the shared handlerAdvert field when
                    // sending.
                    handlerAdvert.sendMessage(handlerAdvert.obtainMessage(13, json));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        };
        handlerAdvert = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    //移除线程
                    handlerAdvert.removeCallbacks(runnable);
                    handlerAdvert.removeCallbacksAndMessages(null);
                    if (msg.what == 13) {
                        List<EU_ADModel.EU_ADJsonInfo> mEU_ADModels = (List<EU_ADModel.EU_ADJsonInfo>) msg.obj;
                        // A null list throws here; the catch swallows it and the ad row stays
                        // hidden.
                        if (mEU_ADModels.size() > 0) {
                            final EU_ADModel.EU_ADJsonInfo info = mEU_ADModels.get(0);
                            try {
                                // If Glide throws while setting up the load, only the image is
                                // hidden and the title and click handler are still set.
                                Glide.with(ListDetailActivity.this).load(info.ImagePath).into(book_detail_ad_img);
                            } catch (Exception e) {
                                book_detail_ad_img.setVisibility(View.GONE);
                            }
                            book_detail_ad_title.setText(Html.fromHtml(getString(R.string.txt_advertising_3) + info.AdName, 0));
                            book_detail_ad_ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The click count is sent on its own thread, and the ad URL
                                    // opens right away without waiting for it.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                EU_ADAPI eu_adapi = new EU_ADAPI();
                                                eu_adapi.EU_ADClickCount(info.ListID, UserInfo.ID);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }).start();
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.Url));
                                    startActivity(intent);
                                }
                            });
                            book_detail_ad_ll_showHide(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }


    /**
     * Refreshes the user the same way User does, then acts on Type: 1 opens the download cost
     * popup, 2 starts the real download. A user who is not logged in is sent to login for a result
     * instead.
     */
    private void getNewUser(int Type) {
        try {
            /**
             * 获取本地用户会员信息  先检测后登录
             */
            LoadingActivity.LoadingViewShow();  //显示加载动画
            Runnable runnable = new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    try {
                        UserModel.UserLevel model = new UserModel.UserLevel();
                        model.UserInfo = userdata.getUser(ListDetailActivity.this);
                        if (model.UserInfo.ID > 0) {
                            model.UserInfo = userdata.updateUser(ListDetailActivity.this, model.UserInfo.ID, model.UserInfo.Password);
                            model.UserLevelInfo = userLevelAPI.UserLevelInfo(model.UserInfo.UsersLevelID);
                        }
                        Thread.sleep(10);  //休眠线程
                        // what code 3 separates this reply from User's code 1 on the shared
                        // handlerUser.
                        handlerUser.sendMessage(handlerUser.obtainMessage(3, model));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    //移除线程
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 3) {
                        UserModel.UserLevel models = (UserModel.UserLevel) msg.obj;
                        UserInfo = models.UserInfo;
                        LevelInfo = models.UserLevelInfo;
                        // After login, onActivityResult reruns User and reloads the page; the
                        // download the user tapped is not resumed.
                        if (UserInfo.ID < 1) {
                            userLogin();
                        } else {
                            if (Type == 1) {
                                bookDetailDownBut();
                            } else if (Type == 2) {
                                bookDetailDown();
                            }
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * 接口-先检测后登录//下载处理
     * 还未下载请求下载按钮 处理
     */
    private void bookDetailDownBut() {
        // A false return from lacksReadWrite shows a dialog that can ask for storage access; a
        // true return goes on to the download checks.
        if (!(new PermissionUtil().lacksReadWrite(ListDetailActivity.this))) {
            new AlertDialog.Builder(ListDetailActivity.this)
                    .setIcon(R.drawable.icon_warn)
                    .setTitle(R.string.txt_permission_title)
                    .setMessage(R.string.txt_permission_hint_file)
                    .setPositiveButton(R.string.txt_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // onRequestPermissionsResult calls this method again once the check
                            // returns true.
                            new PermissionUtil().ReadWrite(ListDetailActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else {
            try {
                // Looks for a local record by book ID and user, then by title; a title match with
                // no book ID set is linked to this book. A null title match throws on getBookId
                // and is swallowed, so the server check below still runs.
                LocalDownload localDownload = localDownloadDao.getDownloadMarkerLatitude(mBookInfo.ID, UserInfo.ID);
                if (localDownload == null || localDownload.getId() <= 0) {
                    localDownload = localDownloadDao.getDownloadMarkerLatitudeTitle(mBookInfo.Title, UserInfo.ID);
                    if (localDownload.getBookId() <= 0) {
                        localDownloadDao.updateDownloadBookID(mBookInfo.ID, localDownload.getId());
                    }
                }
                // Flag 1 is the completed state set by downloadFile. If IntentBuilder can open the
                // saved file, it opens in the in-app viewer instead of the returned intent; if
                // not, the record is deleted and the server flow below runs.
                if (localDownload != null && localDownload.getFlag() == 1) {
                    //已下载 直接打开文件
                    Intent intent = IntentBuilder.openFile(ListDetailActivity.this, localDownload.getFilePath() + "/" + localDownload.getFileName());
                    if (intent != null) {
                        bookToast(getString(R.string.txt_book_down_open_hint));
                        intent = new Intent(ListDetailActivity.this, QqWebOpenFileActivity.class);
                        intent.putExtra("file_name", localDownload.getTitle());
                        intent.putExtra("file_url", localDownload.getFilePath() + "/" + localDownload.getFileName());
                        startActivity(intent);
                        return;
                    }
                    localDownloadDao.deleteDownload(mBookInfo.ID, UserInfo.ID);
                }
            } catch (Exception e) {
            }
            // Same guards in the same order as bookDetailDown: missing document, DownLoadType
            // other than 0, then private OpenType.
            if (mBookInfo.ID <= 0) {
                String error = TextUtils.isEmpty(mBookInfo.Message) ? getString(R.string.txt_book_error_hint) : mBookInfo.Message;
                bookToast(error);
                book_detail_ll_showHide(false);
                DetailError_showHide(true, error);
            } else {
                if (mBookInfo.DownLoadType != 0) {
                    bookToast(getString(R.string.txt_book_down_not_hint));
                } else {

                    if (mBookInfo.OpenType == 1) {
                        bookToast(getString(R.string.txt_book_private_not_down_hint));
                    } else {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DownloadAPI downloadAPI = new DownloadAPI();
                                    // Asks the server for this user's download allowance and
                                    // pricing; the reply comes back with what code 6.
                                    BookDownloadModel.BookDownloadInfo info = downloadAPI.BookDownloadCount(ID, UserInfo.ID, UserInfo.Password);
                                    Thread.sleep(0);  //休眠线程
                                    handlerDownload.sendMessage(handlerDownload.obtainMessage(6, info));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }

                        };
                        handlerDownload = new Handler(Looper.getMainLooper()) {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            public void handleMessage(Message msg) {
                                //移除线程
                                handlerDownload.removeCallbacks(runnable);
                                handlerDownload.removeCallbacksAndMessages(null);
                                if (msg.what == 6) {
                                    BookDownloadModel.BookDownloadInfo models = (BookDownloadModel.BookDownloadInfo) msg.obj;
                                    if (models.MessageCode < 0) {
                                        bookToast(getString(R.string.txt_book_get_down_count_false_hint));
                                    } else {
                                        // The cost line shows for non-members, or when either the
                                        // daily or the total free allowance is used up; worked
                                        // example: a member with 3 daily but 0 total left sees the
                                        // cost plus the discount line, while a non-member sees the
                                        // cost and no discount.
                                        if (LevelInfo.ID <= 1 || models.IsFreeDownLoadDaysResidue <= 0 || models.IsFreeDownLoadTotalResidue <= 0) {
                                            book_detail_cost.setText("" + mBookInfo.Cost);
                                            book_detail_cost_ll_showHide(true);
                                            if (LevelInfo.ID > 1) {
                                                book_detail_discount.setText(getString(R.string.txt_discount_replace).replace("{0}", "" + models.BookScoreDiscount));
                                            } else {
                                                book_detail_discount.setVisibility(View.GONE);
                                            }
                                        }
                                        //弹出下载频次提示
                                        book_detail_user_level_name.setText(UserInfo.UsersLevelName);
                                        Glide.with(ListDetailActivity.this).load(UserInfo.VipPicUrl).into(book_detail_user_level_pic);
                                        book_detail_user_score.setText(UserInfo.Score + getString(R.string.txt_cost));
                                        book_detail_down_count.setText(Html.fromHtml(models.DownLoadHint, 0));
                                        if (models.isRepeatDownLoad) {
                                            book_detail_down_repeat_hint_showHide(true);
                                        }
                                        // Non-members also get a fixed note filled with the limit
                                        // days, the limit count and the remaining count in that
                                        // order.
                                        if (LevelInfo.ID <= 1) {
                                            int Full_DownLoadLimitDays = models.Full_DownLoadLimitDays;
                                            int Full_DownLoadLimitTimes = models.Full_DownLoadLimitTimes;
                                            int DeadlineDownLoadDaysCount = models.DeadlineDownLoadDaysCount;
                                            book_detail_down_hint.setText(Html.fromHtml("注意：免费下载次数仅适用于售价为<span style='color: #e74621;'> 0.00 </span>的资源。付费下载资源后,在有效期" + Full_DownLoadLimitDays + "天内可免费下载" + Full_DownLoadLimitTimes + "次。您当前剩余免费下载此文档<span style='color: #e74621;'>" + DeadlineDownLoadDaysCount + "</span>次。", 0));
                                        }

                                        // The mask and popup are shown together; tapping the mask
                                        // hides both again through the click handler.
                                        book_masking_showHide(true);
                                        book_detail_down_pop_showHide(true);
                                    }
                                }
                            }
                        };
                        new Thread(runnable).start();
                    }
                }
            }
        }
    }

    /**
     * 接口-先检测后登录//下载处理
     * 请求下载地址并开始下载
     */
    private void bookDetailDown() {
        // Asks the server to approve the download and return the file name, then builds the file
        // URL and calls downloadFile.
        if (mBookInfo.ID <= 0) {
            String error = TextUtils.isEmpty(mBookInfo.Message) ? getString(R.string.txt_book_error_hint) : mBookInfo.Message;
            bookToast(error);
            book_detail_ll_showHide(false);
            DetailError_showHide(true, error);
        } else {
            if (mBookInfo.DownLoadType != 0) {
                bookToast(getString(R.string.txt_book_down_not_hint));
            } else {

                if (mBookInfo.OpenType == 1) {
                    bookToast(getString(R.string.txt_book_private_not_down_hint));
                } else {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DownloadAPI downloadAPI = new DownloadAPI();
                                MessageModel.MessageInfo info = downloadAPI.BookDownloadOperate(ID, UserInfo.ID, UserInfo.Password);
                                Thread.sleep(10);  //休眠线程
                                // Sent with what code 5 on handlerBookDetailDown.
                                handlerBookDetailDown.sendMessage(handlerBookDetailDown.obtainMessage(5, info));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }

                    };
                    handlerBookDetailDown = new Handler(Looper.getMainLooper()) {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void handleMessage(Message msg) {
                            LoadingActivity.LoadingViewHide();
                            //移除线程
                            handlerBookDetailDown.removeCallbacks(runnable);
                            handlerBookDetailDown.removeCallbacksAndMessages(null);
                            if (msg.what == 5) {
                                messageInfo = (MessageModel.MessageInfo) msg.obj;
                                // Code 1 disables the button and turns it grey until
                                // downloadFile's callbacks restore it.
                                if (messageInfo.MessageCode == 1) {
                                    bookToast(getString(R.string.txt_book_down_load_close_look_hint));
                                    download_but.setClickable(false);
                                    download_but.setBackgroundColor(getColor(R.color.color_969698));
                                    download_but.setText(R.string.txt_down_load);
                                    FilePath = messageInfo.Message;
                                    String UrlPath;
                                    String FilePaths = mBookInfo.TempFileName.replace("\\", "/");
                                    // Worked example with TempFileName "a\b" and Message "x.pdf":
                                    // an empty VirtualRoot gives Global.file_url +
                                    // Global.file_path + "a/b/x.pdf"; VirtualRoot "R/" gives
                                    // "R/a/b/x.pdf".
                                    if (TextUtils.isEmpty(mBookInfo.VirtualRoot)) {
                                        UrlPath = Global.file_url + Global.file_path + FilePaths + "/" + FilePath;
                                    } else {
                                        UrlPath = mBookInfo.VirtualRoot + FilePaths + "/" + FilePath;
                                    }
                                    downloadFile(UrlPath);
                                } else if (messageInfo.MessageCode == -6 || messageInfo.MessageCode == -7 || messageInfo.MessageCode == -8 || messageInfo.MessageCode == -9) {
                                    bookToast(messageInfo.Message);
                                } else {
                                    bookToast(getString(R.string.txt_verify_fail_hint));
                                }
                            }
                        }
                    };
                    new Thread(runnable).start();
                }
            }
        }
    }

    //下载文件并保存到本地
    @MainThread
    @UiThread
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void downloadFile(final String url) {
        // Saves under the public Downloads folder plus Global.save_path; the name is a timestamp
        // in the form yyyyMMddHHmmss followed by "-" and the base name of FileName, so
        // "docs/report.pdf" becomes "<14 digits>-report.pdf".
        String FilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + Global.save_path;
        String FileName = Global.DateToStr(new Date(), "yyyyMMddHHmmss-") + new File(String.valueOf(mBookInfo.FileName)).getName();
        // The record is inserted with flag 0 before any bytes arrive; it becomes 1 on success and
        // -1 on a failed response or a write error.
        int flag = 0;
        // Captured as final so the callbacks update the record for this book even if the shared
        // book info changes meanwhile.
        final int bookId = mBookInfo.ID;

        // 创建保存目录
        File appDir = new File(FilePath);
        if (!appDir.exists()) {
            // The mkdirs result is not checked; a missing folder shows up later as a failure in
            // FileOutputStream.
            appDir.mkdirs();
        }

        try {
            // The record stores Url (the document folder built earlier) and the save folder and
            // name that the open-file path reads back.
            LocalDownload localDownload = new LocalDownload(mBookInfo.ID, mBookInfo.Title, FileName, Url, FilePath, flag, UserInfo.ID, Global.DateToStr(new Date(System.currentTimeMillis())));
            localDownloadDao.insertDownload(localDownload);
        } catch (Exception e) {
        }
        // OkHttp's enqueue runs the call on its own dispatcher thread, so both callbacks arrive
        // off the main thread and every UI change is posted through handler.
        new Thread(new Runnable() { //开启线程
            @Override
            public void run() {

                Request request = new Request.Builder()
                        .url(url)
                        .build();//地址
                OkHttpClient mOkHttpClient = new OkHttpClient();
                final Call call = mOkHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {//下载失败
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void run() {
                                bookToast(getString(R.string.txt_down_fail_hint) + e.toString());
                                download_but.setClickable(true);
                                download_but.setBackground(getDrawable(R.drawable.edging_login_but));
                                download_but.setText(R.string.txt_down);
                            }
                        });

                    }

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void onResponse(Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        try {
                            // A non-success status closes the body, marks the record -1 and
                            // restores the button, without writing any file.
                            if (!response.isSuccessful()) {
                                response.body().close();
                                localDownloadDao.setDownloadMarkerFlag(-1, bookId);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bookToast(getString(R.string.txt_down_fail_hint));
                                        download_but.setClickable(true);
                                        download_but.setBackground(getDrawable(R.drawable.edging_login_but));
                                        download_but.setText(R.string.txt_down);
                                    }
                                });
                                return;
                            }
                            is = response.body().byteStream(); //输入流，就是把数据读入内存
                            // contentLength is the total used for the percentage.
                            long total = response.body().contentLength(); //文件总长度
                            File file = new File(FilePath, FileName); //建立此对象
                            fos = new FileOutputStream(file);//输出流
                            long sum = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // Worked example: 1,048,576 bytes of 4,194,304 gives 25; each
                                // 2048-byte chunk posts one progress update.
                                int progress = (int) (sum * 1.0f / total * 100);//显示百分比
                                //下载中
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Every "0" character in the progress template is
                                            // replaced with the percentage.
                                            download_but.setText(getString(R.string.txt_down_replace).replace("0", "" + progress));
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                            //很显然，这个是为了强制再将输出流里剩余的内容写到文件中
                            fos.flush();
                            //下载完成
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The completed flag is written on the main thread inside
                                        // the posted task, after the stream has been flushed.
                                        localDownloadDao.setDownloadMarkerFlag(1, bookId);
                                        download_but.setClickable(true);
                                        download_but.setBackground(getDrawable(R.drawable.edging_login_but));
                                        download_but.setText(R.string.txt_down_1);

                                        // When IntentBuilder finds no app for the file, the popup
                                        // stays open; otherwise it closes and the file opens in
                                        // the in-app viewer.
                                        Intent intent = IntentBuilder.openFile(ListDetailActivity.this, FilePath + "/" + FileName);
                                        if (intent != null) {
                                            book_detail_down_pop_showHide(false);
                                            book_masking_showHide(false);
                                            bookToast(getString(R.string.txt_down_finish_open_hint));
                                            intent = new Intent(ListDetailActivity.this, QqWebOpenFileActivity.class);
                                            intent.putExtra("file_name", mBookInfo.Title);
                                            intent.putExtra("file_url", FilePath + "/" + FileName);
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any exception while streaming or writing marks the record -1 and
                            // toasts the failure from the callback thread.
                            e.printStackTrace();
                            bookToast(getString(R.string.txt_down_fail_hint));
                            localDownloadDao.setDownloadMarkerFlag(-1, bookId);
                        } finally {
                            // Both streams are closed in finally, with close errors ignored.
                            if (is != null)
                                try {
                                    is.close();
                                } catch (IOException e) {
                                }
                            if (fos != null)
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                }
                        }
                    }
                });
            }
        }).start();  //开启线程
    }

    /**
     * Returns 0 for any argument.
     */
    public long file_download(String Url) {
        return 0L;
    }


    /**
     * 收藏处理
     */
    private void BookDetailCollect() {

        // Two stages: first reload the stored user if none is known and send anyone not logged in
        // to the login screen; then send the collect request and act on its reply code.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (UserInfo == null || UserInfo.ID <= 0) {
                        // Runs on the worker and replaces the shared static UserInfo directly.
                        UserInfo = new UserData().getUser(ListDetailActivity.this);
                    }
                    Thread.sleep(10);  //休眠线程
                    handlerDetailCollect.sendMessage(handlerDetailCollect.obtainMessage(2, UserInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerDetailCollect = new Handler(Looper.getMainLooper()) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void handleMessage(Message msg) {
                //移除线程
                handlerDetailCollect.removeCallbacks(runnable);
                handlerDetailCollect.removeCallbacksAndMessages(null);
                if (msg.what == 2) {
                    try {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // The login screen is opened without a result request, so coming back from
                        // it does not retry collecting.
                        if (UserInfo.ID < 1) {
                            Intent intent = new Intent(ListDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        } else {

                            Runnable runnable1 = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The first collect call passes 2; the reply code then
                                        // decides between marking the document collected and
                                        // asking to undo it.
                                        messageInfo = bookAPI.BookCollect(2, ID, UserInfo.ID);
                                        Thread.sleep(10);  //休眠线程
                                        handlerDetailCollect.sendMessage(handlerDetailCollect.obtainMessage(3, messageInfo));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                }

                            };
                            // handlerDetailCollect is replaced inside its own handler, before
                            // runnable1 starts, so the second reply (what code 3) reaches the new
                            // handler.
                            handlerDetailCollect = new Handler(Looper.getMainLooper()) {
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                @Override
                                public void handleMessage(Message msgs) {
                                    //移除线程
                                    handlerDetailCollect.removeCallbacks(runnable1);
                                    handlerDetailCollect.removeCallbacksAndMessages(null);
                                    if (msgs.what == 3) {
                                        try {
                                            messageInfo = (MessageModel.MessageInfo) msgs.obj;
                                            switch (messageInfo.MessageCode) {
                                                // Code 1 means the document is now collected; both
                                                // the bar and the PDF panel icons switch to the
                                                // filled state.
                                                case 1:
                                                    BookDetailCollectState(true);
                                                    bookToast(getString(R.string.txt_collect_true_hint));
                                                    break;
                                                // Code 2 asks for confirmation; confirming sends the
                                                // call with 3, and a reply code of 1 switches the
                                                // icons back and toasts the cancelled text.
                                                case 2:
                                                    new AlertDialog.Builder(ListDetailActivity.this)
                                                            .setIcon(R.drawable.icon_weep)
                                                            .setTitle(R.string.txt_hint)
                                                            .setMessage(R.string.txt_cancel_collect_hint)
                                                            .setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    new Thread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // Runs on a plain thread; its result reaches the UI
                                                                            // through handler.post.
                                                                            MessageModel.MessageInfo info = bookAPI.BookCollect(3, ID, UserInfo.ID);
                                                                            handler.post(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    messageInfo = info;
                                                                                    if (messageInfo.MessageCode != 1) {
                                                                                        bookToast(messageInfo.Message);
                                                                                    } else {
                                                                                        bookToast(getString(R.string.txt_have_cancel));
                                                                                        BookDetailCollectState(false);
                                                                                    }
                                                                                }
                                                                            });
                                                                        }
                                                                    }).start();
                                                                }
                                                            })
                                                            .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            }).show();
                                                    break;
                                                // Code 0 shows the failure toast; any other code
                                                // does nothing.
                                                case 0:
                                                    bookToast(getString(R.string.txt_collect_false_hint));
                                                    break;
                                            }
                                        } catch (Exception e) {
                                        }

                                    }
                                }
                            };
                            new Thread(runnable1).start();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
        new Thread(runnable).start();

    }

    //显示隐藏 PDF模块
    private void DetailBookPdfShowHide(boolean showHide) {
        // Keeps isPdfLoad in step with the panel so the back key and the open and close buttons
        // agree.
        isPdfLoad = showHide;
        if (showHide) {
            book_detail_head_2_ll.setVisibility(View.VISIBLE);
            book_detail_pdf_ll.setVisibility(View.VISIBLE);
        } else {
            book_detail_head_2_ll.setVisibility(View.GONE);
            book_detail_pdf_ll.setVisibility(View.GONE);
        }
    }

    //设置收藏图标
    private void BookDetailCollectState(boolean isTrue) {
        // The bar and the PDF panel icons change together so both views show the same state; the
        // PDF icon uses its own unfilled drawable.
        if (isTrue) {
            book_detail_collect_2_ico.setImageResource(R.drawable.icon_collect_2);
            book_detail_collect_ico.setImageResource(R.drawable.icon_collect_2);
            book_detail_collect_txt.setText(getString(R.string.txt_have_collect));
            book_detail_collect_txt.setTextColor(getColor(R.color.color_ffc000));
        } else {
            book_detail_collect_ico.setImageResource(R.drawable.icon_collect_1);
            book_detail_collect_2_ico.setImageResource(R.drawable.icon_collect_1_2);
            book_detail_collect_txt.setText(getString(R.string.txt_collect));
            book_detail_collect_txt.setTextColor(getColor(R.color.color_999999));
        }
    }

    //资源分享处理
    private void BookDetailShare() {
        // Descriptions longer than 60 characters are cut to 60 and followed by "...", so 75
        // characters become 63; a null description throws here.
        String Description = (mBookInfo.Description.length() > 60) ? mBookInfo.Description.substring(0, 60) + "..." : mBookInfo.Description;
        ShareEntity entity = new ShareEntity(mBookInfo.Title, Description);
        // The share link is Global.file_url_ms + "p-" + ID + ".html", so ID 42 ends in
        // "p-42.html"; the image is the document's picture under its folder.
        entity.setUrl(Global.file_url_ms + "p-" + ID + ".html");
        entity.setImgUrl(mBookInfo.VirtualRoot + mBookInfo.TempFileName.replace("\\", "/") + "/" + mBookInfo.PictrueUrl);
        ShareUtil.showShareDialog(ListDetailActivity.this, entity, 20112);
    }


    //按钮功能链接监听
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void ItemOnClick() {
        // One listener instance serves every button and dispatches by view ID; the fields must be
        // bound by initID first.
        OnClick oclicks = new OnClick();
        head_but_down_ll.setOnClickListener(oclicks);
        m_book_detail_spread_click_ll.setOnClickListener(oclicks);
        book_detail_recharge_vip_but.setOnClickListener(oclicks);
        book_masking.setOnClickListener(oclicks);
        book_detail_down_but_ll.setOnClickListener(oclicks);
        book_detail_open_but_ll.setOnClickListener(oclicks);
        download_but.setOnClickListener(oclicks);
        book_detail_share_ll.setOnClickListener(oclicks);
        book_detail_collect_ll.setOnClickListener(oclicks);
        book_detail_user_ll.setOnClickListener(oclicks);

        //PDF显示处理
        book_det_but_2_ret.setOnClickListener(oclicks);
        book_detail_share_2_ll.setOnClickListener(oclicks);
        book_detail_collect_2_ll.setOnClickListener(oclicks);
        book_detail_down_but_2_ll.setOnClickListener(oclicks);
    }

    //未登录时打开登录页面
    private void userLogin() {
        // Request code 1 is sent, but onActivityResult looks only at the result code.
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, from any request, reruns the whole load chain from User.
        if (resultCode == RESULT_OK) {
            User();
        }
    }

    //点击事件
    private class OnClick implements View.OnClickListener {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Intent intent = null;
            // The launch intent is collected in the switch and started once at the end; cases that
            // act directly leave it null.
            switch (view.getId()) {
                case R.id.book_detail_spread_click_ll:  //展开文档链接
                    // Passes FileType 1 so the page loop runs for pagination pages; for FileType
                    // 10 this still builds per-page gif names.
                    book_detail_Doc(1, pagination);
                    book_detail_spread_showHide(false);
                    book_detail_end_hint_showHide(true);
                    break;
                case R.id.head_but_down_ll: //已下载
                    intent = new Intent(ListDetailActivity.this, LocalDownloadListActivity.class);
                    break;
                case R.id.book_detail_open_but_ll: //打开Pdf文件
                    DetailBookPdfShowHide(true);
                    break;
                case R.id.book_det_but_2_ret://Pdf关闭模块
                    DetailBookPdfShowHide(false);
                    break;
                case R.id.book_detail_down_but_ll: //下载 按钮
                case R.id.book_detail_down_but_2_ll: //Pdf 下载 按钮
                    // Both download buttons open the pricing popup first (Type 1); the popup's own
                    // button starts the real download (Type 2).
                    getNewUser(1);
                    break;
                case R.id.book_detail_share_ll: //分享 按钮
                case R.id.book_detail_share_2_ll://Pdf分享 按钮
                    BookDetailShare();
                    break;
                case R.id.book_detail_collect_ll: //收藏 按钮
                case R.id.book_detail_collect_2_ll://Pdf收藏 按钮
                    BookDetailCollect();
                    break;
                case R.id.download_but://下载 真实下载处理
                    getNewUser(2);
                    break;
                // The mask closes the popup together with itself.
                case R.id.masking://关闭下载弹层
                    book_masking_showHide(false);
                    book_detail_down_pop_showHide(false);
                    break;
                case R.id.book_detail_recharge_vip_but: //去充值 按钮
                    intent = new Intent(ListDetailActivity.this, RechargeActivity.class);
                    intent.putExtra("type", "vip");
                    break;
                // Opens the uploader's profile using the UserID from the shared book info.
                case R.id.book_detail_user_ll: //用户链接
                    intent = new Intent(ListDetailActivity.this, UserDetailActivity.class);
                    intent.putExtra("ID", mBookInfo.UserID);
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }

        }
    }


    /**
     * Left empty so the default back behaviour does nothing; onKeyDown handles back instead.
     */
    @Override
    public void onBackPressed() {
    }

    //Toast函数
    private void bookToast(String Str) {
        ToastUtil.showMsg(this, Str);
    }

    //布局显示隐藏方法
    private void book_detail_head_ll_showHide(boolean Show) {
        if (Show) {
            book_detail_head_ll.setVisibility(View.VISIBLE);
        } else {
            book_detail_head_ll.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_showHide(boolean Show) {
        if (Show) {
            book_detail.setVisibility(View.VISIBLE);
        } else {
            book_detail.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_video_showHide(boolean Show) {
        if (Show) {
            book_detail_video_rl.setVisibility(View.VISIBLE);
        } else {
            book_detail_video_rl.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_video_full_ll_showHide(boolean Show) {
        if (Show) {
            book_detail_video_full_ll.setVisibility(View.VISIBLE);
        } else {
            book_detail_video_full_ll.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_img_showHide(boolean Show) {
        if (Show) {
            book_detail_img.setVisibility(View.VISIBLE);
        } else {
            book_detail_img.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_end_hint_showHide(boolean Show) {
        if (Show) {
            book_detail_end_hint.setVisibility(View.VISIBLE);
        } else {
            book_detail_end_hint.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_end_hint_tv2_showHide(boolean Show) {
        if (Show) {
            book_detail_end_hint_tv2.setVisibility(View.VISIBLE);
        } else {
            book_detail_end_hint_tv2.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_spread_showHide(boolean Show) {
        if (Show) {
            m_book_detail_spread_click_ll.setVisibility(View.VISIBLE);
        } else {
            m_book_detail_spread_click_ll.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_Bottom_list_showHide(boolean Show) {
        if (Show) {
            book_detail_Bottom_list.setVisibility(View.VISIBLE);
        } else {
            book_detail_Bottom_list.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_ad_ll_showHide(boolean Show) {
        if (Show) {
            book_detail_ad_ll.setVisibility(View.VISIBLE);
        } else {
            book_detail_ad_ll.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_down_ll_showHide(boolean Show) {
        // Looked up on every call because no field holds this layout.
        LinearLayout book_detail_down_ll = findViewById(R.id.book_detail_down_ll);
        if (Show) {
            book_detail_down_ll.setVisibility(View.VISIBLE);
        } else {
            book_detail_down_ll.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_free_hint_showHide(boolean Show) {
        if (Show) {
            book_detail_free_hint.setVisibility(View.VISIBLE);
        } else {
            book_detail_free_hint.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_Content_ll_showHide(boolean Show) {
        if (Show) {
            book_detail_Content_ll.setVisibility(View.VISIBLE);
        } else {
            book_detail_Content_ll.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_ll_showHide(boolean Show) {
        if (Show) {
            book_detail_ll.setVisibility(View.VISIBLE);
        } else {
            book_detail_ll.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_down_but_ll_showHide(boolean Show) {
        if (Show) {
            book_detail_down_but_ll.setVisibility(View.VISIBLE);
        } else {
            book_detail_down_but_ll.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_down_pop_showHide(boolean Show) {
        if (Show) {
            book_detail_down_pop.setVisibility(View.VISIBLE);
        } else {
            book_detail_down_pop.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_cost_ll_showHide(boolean Show) {
        if (Show) {
            book_detail_cost_ll.setVisibility(View.VISIBLE);
        } else {
            book_detail_cost_ll.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_detail_down_repeat_hint_showHide(boolean Show) {
        if (Show) {
            book_detail_down_repeat_hint.setVisibility(View.VISIBLE);
        } else {
            book_detail_down_repeat_hint.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void book_masking_showHide(boolean Show) {
        if (Show) {
            book_masking.setVisibility(View.VISIBLE);
        } else {
            book_masking.setVisibility(View.GONE);
        }
    }

    //布局显示隐藏方法
    private void DetailError_showHide(boolean Show, String Str) {
        // Looked up on every call, which lets onCreate use it before initID runs; the title is set
        // even when hiding, hence the empty string passed then.
        LayoutErrorActivity book_detail_error = findViewById(R.id.book_detail_error);
        book_detail_error.setTitle(Str);
        book_detail_error.showHideErrorIv(Show);

    }

    /**
     * The request code is not checked; the method re-runs the read and write check and retries
     * bookDetailDownBut when it returns true.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((new PermissionUtil()).lacksReadWrite(ListDetailActivity.this)) {
            bookDetailDownBut();
        } else {
            bookToast(getString(R.string.txt_permission_hint_file_system_error));
        }
    }

    //头部点击链接监听
    private void initHeadView() {
        //返回键
        LinearLayout mHomeCommonButCall = findViewById(R.id.book_det_but_ret);
        mHomeCommonButCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The header back button finishes the page directly, even when the PDF panel is
                // open.
                finish();
            }
        });
        //搜索
        RelativeLayout mHomeCommonSearchCall = findViewById(R.id.book_det_search_rl);
        mHomeCommonSearchCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ListDetailActivity.this, SearchActivity.class));
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean initID() {

        //传入ID
        try {
            // Missing extras make getInt throw on a null bundle, and the catch finishes the page,
            // though the view binding below still runs.
            Bundle bundle = getIntent().getExtras();
            ID = bundle.getInt("ID");
            try {
                // An absent notification_id gives 0, which is passed to close as is.
                int notification_id = bundle.getInt("notification_id");
                AppNotification.Notification_8848_Close(this, notification_id);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            finish();
        }
        //头部下载文件链接
        book_detail_head_ll = findViewById(R.id.book_detail_head_ll);
        head_but_down_ll = findViewById(R.id.head_but_down_ll);

        book_detail_ll = findViewById(R.id.book_detail_ll);
        // 用户名头像
        book_detail_user_ll = findViewById(R.id.book_detail_user_ll);   //用户头像链接
        book_detail_user_pic = findViewById(R.id.book_detail_user_pic);         //用户头像
        book_detail_user_name = findViewById(R.id.book_detail_user_name);        //用户昵称
        //底部相关文档列表
        book_detail_list_title_txt = findViewById(R.id.book_detail_list_title_txt); //列表标题
        mXrecySearchList = findViewById(R.id.book_detail_list_rl);  //文档列表 RecyclerView
        mXrecyGroupList = findViewById(R.id.book_detail_group_list_rl); //分组
        book_detail_group_list_ll = findViewById(R.id.book_detail_group_list_ll);
        // 文档内容
        m_book_detail_spread_click_ll = findViewById(R.id.book_detail_spread_click_ll);
        book_detail_end_hint = findViewById(R.id.book_detail_end_hint);  //文档结束提示
        book_detail_end_hint_tv2 = findViewById(R.id.book_detail_end_hint_tv2);  //文档结束提示
        // Layers start hidden here and are shown later by initDetail, the load chain or the
        // download flow.
        book_detail_end_hint_showHide(false);
        book_detail = findViewById(R.id.book_detail);

        bookTitle = findViewById(R.id.book_title);
        bookRoadCount = findViewById(R.id.book_read_count);
        bookCost = findViewById(R.id.book_cost);
        bookFormat = findViewById(R.id.book_format);

        book_detail_video_rl = findViewById(R.id.book_detail_video_rl);
        book_detail_video_showHide(false);  //文档是否视频格式 默认隐藏
        book_detail_video = findViewById(R.id.book_detail_video);
        book_detail_video_free_txt = findViewById(R.id.book_detail_video_free_txt);  //免费试看文档

        book_detail_video_full_ll = findViewById(R.id.book_detail_video_full_ll);
        book_detail_video_full_ll_showHide(false); //默认隐藏层
        book_detail_video_full = findViewById(R.id.book_detail_video_full);
        book_detail_video_full_txt = findViewById(R.id.book_detail_video_full_txt);

        book_detail_img = findViewById(R.id.book_detail_img);            //文档 图标
        book_detail_img_showHide(false);  //默认隐藏图片

        // 相关列表展示Web
        book_detail_Bottom_list = findViewById(R.id.book_detail_Bottom_list);
        book_detail_ad_ll = findViewById(R.id.book_detail_ad_ll);
        book_detail_ad_ll_showHide(false);
        book_detail_ad_img = findViewById(R.id.book_detail_ad_img);
        book_detail_ad_title = findViewById(R.id.book_detail_ad_title);

        book_detail_content_wv = findViewById(R.id.book_detail_content_wv);
        book_detail_Content_ll = findViewById(R.id.book_detail_Content_ll);

        // VIP文档未登录提醒
        book_detail_free_hint = findViewById(R.id.book_detail_free_hint);
        book_detail_free_hint_showHide(false);
        book_detail_recharge_vip_but = findViewById(R.id.book_detail_recharge_vip_but);
        book_masking = findViewById(R.id.masking); //弹层遮罩 默认隐藏
        book_masking_showHide(false);

        // 文档底部导航
        book_detail_collect_ll = findViewById(R.id.book_detail_collect_ll); //收藏层
        book_detail_collect_ico = findViewById(R.id.book_detail_collect_ico); //收藏按钮图标
        book_detail_collect_txt = findViewById(R.id.book_detail_collect_txt); //收藏文字
        book_detail_share_ll = findViewById(R.id.book_detail_share_ll);  // 文档分享按钮层

        book_detail_open_but_ll = findViewById(R.id.book_detail_open_but_ll); //  顶部打开按钮 链接
        book_detail_down_but_ll = findViewById(R.id.book_detail_down_but_ll); // 顶部下载按钮链接
        // The download button stays hidden until initDetail decides whether downloading is
        // offered.
        book_detail_down_but_ll_showHide(false);  //默认隐藏按钮
        book_detail_down_pop = findViewById(R.id.book_detail_down_pop);
        book_detail_down_pop_showHide(false);
        book_detail_cost_ll = findViewById(R.id.book_detail_cost_ll);  //  价格显示
        book_detail_cost_ll_showHide(false);

        //下载频次显示状态层
        book_detail_user_level_pic = findViewById(R.id.book_detail_user_level_pic);
        book_detail_cost = findViewById(R.id.book_detail_cost);
        book_detail_discount = findViewById(R.id.book_detail_discount);
        book_detail_user_level_name = findViewById(R.id.book_detail_user_level_name);
        book_detail_user_score = findViewById(R.id.book_detail_user_score);
        book_detail_down_count = findViewById(R.id.book_detail_down_count);
        book_detail_down_repeat_hint = findViewById(R.id.book_detail_down_repeat_hint);
        book_detail_down_repeat_hint_showHide(false);

        book_detail_down_hint = findViewById(R.id.book_detail_down_hint);
        download_but = findViewById(R.id.download_but); //下载按钮

        //PDF显示处理
        book_detail_head_2_ll = findViewById(R.id.book_detail_head_2_ll);
        book_det_but_2_ret = findViewById(R.id.book_det_but_2_ret);
        book_detail_down_but_2_ll = findViewById(R.id.book_detail_down_but_2_ll);
        book_detail_collect_2_ll = findViewById(R.id.book_detail_collect_2_ll);
        book_detail_collect_2_ico = findViewById(R.id.book_detail_collect_2_ico);
        book_detail_share_2_ll = findViewById(R.id.book_detail_share_2_ll);
        book_det_title_2_txt = findViewById(R.id.book_det_title_2_txt);
        book_detail_pdf_ll = findViewById(R.id.book_detail_pdf_ll);
        book_detail_pdf_wv = findViewById(R.id.book_detail_pdf_wv);
        //本地化数据库调用
        localDownloadDao = LocalDownloadDataBase.getLocalDownloadDao(this);

        // Returns true on every path, including the one that calls finish.
        return true;
    }

}
