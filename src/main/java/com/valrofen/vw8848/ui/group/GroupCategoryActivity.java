/*
 * Shows a two-level category picker: a radio column of top-level categories and a flow group of
 * second-level entries for the selected one, both fetched on background threads. onCreate binds
 * views and the header, then, if the network is up, shows the loading view and calls CategoryOne,
 * whose reply builds the first column and loads the second level of the first entry. Each
 * CategoryTwo call clears the flow group and replaces the shared handlerCategory field, so only
 * the reply to the latest request is drawn. Choosing a second-level entry opens MainActivity with
 * type 3 and that entry's NodeCode, and the header's text button switches to BookCategoryActivity.
 */
package com.valrofen.vw8848.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrofen.API.CategoryAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common._8848ColumnActivity;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.FlowRadioGroup;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.list.BookCategoryActivity;

import java.util.List;

public class GroupCategoryActivity extends _8848ColumnActivity {

    private LayoutHeadActivity head;

    /**
     * Same view as group_category_one_rg, looked up by the same id and kept under its LinearLayout
     * type.
     */
    private LinearLayout book_category_one_ll;

    private RadioGroup group_category_one_rg;
    private FlowRadioGroup group_category_two_rv;
    /**
     * Shown while a second-level request is running and hidden when the latest handler gets its
     * reply.
     */
    private TextView loading_data_txt;

    //API
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo;

    /**
     * Placeholder bound to the creating thread's looper; CategoryOne and each CategoryTwo replace
     * it with a main-looper handler before starting their thread, and CategoryTwo's handler
     * compares itself to this field to tell whether its reply is still current.
     */
    private Handler handlerCategory = new Handler();

    private String NodeCode = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_category);
        try {
            //控件
            initID();

            //标头导航栏
            initHead();

            //联网获取数据
            if (!NetworkUtil.isNetworkConnected(GroupCategoryActivity.this)) {
                // Without a connection only a toast appears; no loading view or request is
                // started, so the screen stays empty.
                ToastUtil.showMsg(GroupCategoryActivity.this, Global.NetworkHint);
                return;
            }

            //加载进度条
            LoadingActivity.LoadingView(GroupCategoryActivity.this);

            //获取分类数据
            CategoryOne();
        } catch (Exception ex) {
        }
    }

    //获取一级目录
    private void CategoryOne() {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        CategoryAPI categoryAPI = new CategoryAPI();
                        // The call blocks until the list is back, which is why it runs on its own
                        // thread rather than the main one.
                        List<BookCategoryModel.BookCategoryJsonInfo> json = categoryAPI.CategoryList(GroupCategoryActivity.this, 2, "0", 1);
                        Thread.sleep(10);
                        // Reads handlerCategory when the fetch returns, by which time it is the
                        // main-looper handler assigned below, so the list is handed to the main
                        // thread as message 28.
                        handlerCategory.sendMessage(handlerCategory.obtainMessage(28, json));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    //隐藏加载进度条
                    LoadingActivity.LoadingViewHide();
                    // runnable is only run by a Thread and never posted, so the effect that
                    // remains is dropping any other message queued on this handler.
                    handlerCategory.removeCallbacks(runnable);
                    handlerCategory.removeCallbacksAndMessages(null);
                    if (msg.what == 28) {
                        CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;

                        // An empty list adds no buttons and also skips the second-level load
                        // below.
                        for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                            final BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(i);

                            //加载布局
                            RadioButton rbCategoryOne = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one, null);
                            //设置默认数据
                            if (i == 0) {
                                // The first top-level entry starts checked, matching the
                                // second-level list loaded for it after the loop.
                                rbCategoryOne.setChecked(true);
                            } else {
                                rbCategoryOne.setChecked(false);
                            }
                            //ID
                            rbCategoryOne.setId(info.ID);
                            //内容
                            rbCategoryOne.setText(info.Title);
                            //宽度
                            rbCategoryOne.setWidth(16777215);
                            //点击事件
                            rbCategoryOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //联网获取数据
                                    if (!NetworkUtil.isNetworkConnected(GroupCategoryActivity.this)) {
                                        ToastUtil.showMsg(GroupCategoryActivity.this, Global.NetworkHint);
                                        return;
                                    }
                                    //加载进度条
                                    LoadingActivity.LoadingViewShow();
                                    // The loading view was hidden when message 28 arrived, so it
                                    // is shown again for the second-level fetch.
                                    CategoryTwo(info.NodeCode);
                                }
                            });
                            group_category_one_rg.addView(rbCategoryOne);
                        }

                        if (CategoryJsonInfo.size() > 0) {
                            CategoryTwo(CategoryJsonInfo.get(0).NodeCode);
                        }
                    }
                }
            };
            // handlerCategory is already the main-looper handler here, so the thread's message
            // cannot reach the placeholder.
            new Thread(runnable).start();
        } catch (Exception ex) {
        }
    }

    //获取二级目录
    private void CategoryTwo(final String NodeCodes) {
        try {
            loading_data_txt.setVisibility(View.VISIBLE);
            LoadingActivity.LoadingViewShow();
            // Clears the previous node's entries at once, before the new list arrives.
            group_category_two_rv.removeAllViews();
            // Holds the handler made by this call, so the thread answers it even if a later call
            // has replaced handlerCategory.
            final Handler[] target = new Handler[1];
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        CategoryAPI categoryAPI = new CategoryAPI();
                        List<BookCategoryModel.BookCategoryJsonInfo> json = new CategoryAPI().CategoryList(GroupCategoryActivity.this, 2, NodeCodes, 2);
                        // letterLists regroups the raw list for NodeCodes; entries with ID -1 in
                        // its result are drawn as plain text rows, the rest as selectable items.
                        List<BookCategoryModel.BookCategoryJsonInfo> listJson = categoryAPI.letterLists(json, 2, NodeCodes);
                        Thread.sleep(10);
                        target[0].sendMessage(target[0].obtainMessage(29, listJson));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // A newer CategoryTwo call has replaced the field, so this stale reply is
                    // dropped: tapping B then A quickly discards B's reply even if it arrives
                    // last, and A's reply alone fills the group. The loading view stays up until
                    // that latest reply arrives.
                    if (this != handlerCategory) {
                        return;
                    }
                    //隐藏加载进度条
                    LoadingActivity.LoadingViewHide();
                    handlerCategory.removeCallbacks(runnable);
                    handlerCategory.removeCallbacksAndMessages(null);

                    // Hidden on every reply to the latest request, including one of another kind.
                    loading_data_txt.setVisibility(View.GONE);
                    if (msg.what == 29) {
                        // Overwrites the top-level list held in the field; the top-level click
                        // listeners keep their own info references, so they still work.
                        CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;

                        DisplayMetrics dm = getResources().getDisplayMetrics();

                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((dm.widthPixels - book_category_one_ll.getWidth()) / 2 - 52, 110);
                        //设置左右间距
                        params.setMargins(10, 0, 10, 20);

                        //循环显示
                        for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                            final BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(i);
                            // These -1 rows are plain text and get no click listener.
                            if (info.ID == -1) {
                                //加载布局
                                TextView rbCategoryOne = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                //ID
                                rbCategoryOne.setId(info.ID);
                                //内容
                                rbCategoryOne.setText(info.Title);
                                //宽度
                                rbCategoryOne.setWidth(16777215);

                                //添加布局元素
                                group_category_two_rv.addView(rbCategoryOne);
                            } else {
                                //加载布局
                                RadioButton rbCategoryOne = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                //ID
                                rbCategoryOne.setId(info.ID);
                                //内容
                                rbCategoryOne.setText(info.Title);
                                //宽度
                                rbCategoryOne.setWidth(16777215);
                                //点击事件
                                rbCategoryOne.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //跳转主界面
                                        Intent intent = new Intent(GroupCategoryActivity.this, MainActivity.class);
                                        // MainActivity receives type 3 and the entry's NodeCode as
                                        // extras.
                                        intent.putExtra("type", 3);
                                        intent.putExtra("NodeCode", info.NodeCode);
                                        startActivity(intent);
                                    }
                                });

                                //添加布局元素
                                group_category_two_rv.addView(rbCategoryOne);
                            }
                        }
                    }
                }
            };
            // Assigned before the thread starts, so target[0] is never null when the runnable
            // reads it.
            target[0] = handlerCategory;
            new Thread(runnable).start();
        } catch (Exception ex) {
        }
    }

    private void initHead() {
        head.setTitle("专题分类");
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's own click closes this screen.
                GroupCategoryActivity.this.finish();
            }
        });

        //隐藏检索控件
        head.head_Right_but_search_showHide(false);

        head.setmTop_Right_head_txt("资源分类");
        //显示文字按钮控件
        head.head_Right_but_txt_showHide(true);
        //点击事件
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转主界面-书籍分类
                Intent intent_group_book_category = new Intent(GroupCategoryActivity.this, BookCategoryActivity.class);
                // Opens the book category screen and finishes this one, so pressing back there
                // does not return here.
                startActivity(intent_group_book_category);

                GroupCategoryActivity.this.finish();
            }
        });
    }

    //控件
    private boolean initID() {
        //关闭来源通知
        try {
            // getExtras returns null when the intent carries no extras; the resulting exception is
            // swallowed by the catch, so opening without a notification still proceeds.
            Bundle bundle = getIntent().getExtras();
            AppNotification.Notification_8848_Close(GroupCategoryActivity.this, bundle.getInt("notification_id"));
        } catch (Exception ex) {
        }

        head = (LayoutHeadActivity) findViewById(R.id.book_category_head);

        book_category_one_ll = (LinearLayout) findViewById(R.id.book_category_one_rg);

        // RadioGroup extends LinearLayout, so the one view fits both fields.
        group_category_one_rg = (RadioGroup) findViewById(R.id.book_category_one_rg);

        group_category_two_rv = (FlowRadioGroup) findViewById(R.id.book_category_two_rv);

        loading_data_txt = (TextView) findViewById(R.id.loading_data_txt);

        return true;
    }
}
