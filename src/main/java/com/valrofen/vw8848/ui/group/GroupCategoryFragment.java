/*
 * Shows a two-level category browser: a letter index and first-level list are loaded on a worker
 * thread when the view is created, and a second-level grid reloads whenever a first-level entry is
 * chosen. Each load starts a thread that fetches through CategoryAPI and posts the result to
 * handlerCategory, which the load first replaces with a new main-looper handler. The first
 * first-level item built is pre-checked and starts the first second-level load by itself.
 * Second-level replies carry a request number, so only the newest one is drawn. Picking a
 * second-level entry opens GroupListActivity, and the header buttons either go back or switch to
 * BookCategoryActivity.
 */
package com.valrofen.vw8848.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valrofen.API.CategoryAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.CustomScrollView;
import com.valrofen.vw8848.ui.communal.FlowRadioGroup;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.list.BookCategoryActivity;

import java.util.List;

//分類名稱視圖
public class GroupCategoryFragment extends Fragment {

    /**
     * Inflated layout; its context serves the workers' API calls and the click handlers' network
     * checks and intents.
     */
    View root;
    /**
     * A worker reads this field only when it sends, so its reply reaches whichever handler is
     * current at that moment, not necessarily the one built alongside it.
     */
    private Handler handlerCategory = new Handler();

    private CustomScrollView group_category_one_csv;
    private RadioGroup group_category_one_rg, group_category_letter_rg;

    private LayoutHeadActivity head;
    private LinearLayout book_category_one_ll;
    private FlowRadioGroup group_category_two_rv;
    private TextView loading_data_txt;
    private String NodeCode = "0";
    /**
     * Set by the first first-level item built, so only that one item is pre-checked and triggers
     * an automatic second-level load; nothing resets it.
     */
    private boolean isNodeCodeOn = false;
    /**
     * Incremented by every CategoryTwo call; each reply carries the value its call started with.
     */
    private int categoryTwoRequest = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_group_category, container, false);
        // initID must run first because initHead and both loads use the views it binds; any
        // exception is swallowed, so a view is still returned.
        try {

            initID();
            initHead();
            // Without a connection nothing is fetched and both lists stay empty.
            if (!NetworkUtil.isNetworkConnected(root.getContext())) {
                ToastUtil.showMsg(root.getContext(), getString(R.string.txt_server_error));
            } else {
                CategoryOne();
            }

        } catch (Exception e) {
        }

        return root;
    }

    //一級分類
    private void CategoryOne() {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Entries are used as letter groups: each Title labels an index button and
                        // a header, and each list holds the first-level categories under it.
                        List<BookCategoryModel.BookCategoryJsonInfo> CategoryOneJsonInfo = new CategoryAPI().letterLists_2(new CategoryAPI().CategoryList(root.getContext(), 2, "0", 1), 1, "0");
                        Thread.sleep(10);
                        // Code 28 marks a first-level reply; the handler builds nothing for any
                        // other code.
                        handlerCategory.sendMessage(handlerCategory.obtainMessage(28, CategoryOneJsonInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Built before the worker starts, so the worker's message reaches it.
            handlerCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerCategory.removeCallbacks(runnable);
                    handlerCategory.removeCallbacksAndMessages(null);
                    // A fragment that has left the screen has no layout inflater.
                    if (msg.what == 28 && isAdded()) {
                        RadioButton radioButton;
                        TextView radioText;
                        List<BookCategoryModel.BookCategoryJsonInfo> CategoryOneJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                        // The leading entry is dropped unless it is the only one, e.g. three
                        // groups yield two index buttons and two headers, while a single group is
                        // kept.
                        if (CategoryOneJsonInfo.size() > 1) {
                            CategoryOneJsonInfo.remove(0);
                        }
                        for (int i = 0; i < CategoryOneJsonInfo.size(); i++) {
                            BookCategoryModel.BookCategoryJsonInfo info = CategoryOneJsonInfo.get(i);
                            //動態添加按鈕
                            radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_book_category_letter_button, null);
                            radioButton.setId(info.ID);
                            radioButton.setText(info.Title);
                            radioButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Offset = groups before the clicked one × header height +
                                    // their categories × category height, e.g. groups A (3 items)
                                    // and B (2) before C give 2 × 40 + 5 × 60 = 380 pixels.
                                    int total_cate_y = 0;
                                    int total_item_y = 0;
                                    for (int i = 0; i < CategoryOneJsonInfo.size(); i++) {
                                        try {
                                            BookCategoryModel.BookCategoryJsonInfo other = CategoryOneJsonInfo.get(i);
                                            // Groups titled "#" neither add to the offset nor end
                                            // the loop.
                                            if (!other.Title.equals("#")) {
                                                if (other.Title.equals(info.Title)) {
                                                    break;
                                                } else {
                                                    total_cate_y++;
                                                    total_item_y += other.list.size();
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                    try {
                                        // Child 0 is the first letter header, because each header
                                        // is added before its categories, so its height stands for
                                        // every header.
                                        TextView tv = (TextView) group_category_one_rg.getChildAt(0);
                                        int height_ = tv.getHeight();
                                        total_cate_y = total_cate_y * height_;
                                    } catch (Exception e) {
                                    }
                                    try {
                                        // Category row height is taken from whichever category
                                        // button is currently checked.
                                        RadioButton rb = root.findViewById(group_category_one_rg.getCheckedRadioButtonId());
                                        int height_ = rb.getHeight();
                                        total_item_y = total_item_y * height_;
                                    } catch (Exception e) {
                                    }
                                    int total_y = total_cate_y + total_item_y;
                                    group_category_one_csv.smoothScrollTo(0, total_y);
                                }
                            });
                            // Index buttons live in their own group; headers and category buttons
                            // are interleaved in group_category_one_rg, the order the scroll sum
                            // relies on.
                            group_category_letter_rg.addView(radioButton);

                            //動態添加字母標題
                            radioText = (TextView) getLayoutInflater().inflate(R.layout.layout_category_letter_2, null);
                            radioText.setId(info.ID);
                            radioText.setText(info.Title);
                            radioText.setWidth(0xFFFFFF);
                            group_category_one_rg.addView(radioText);

                            for (int j = 0; j < info.list.size(); j++) {
                                BookCategoryModel.BookCategoryJsonInfo item = info.list.get(j);
                                //分類標題
                                radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one, null);
                                // CategoryTwo replaces handlerCategory here, while this handler is
                                // still running, so the second-level reply goes to the new
                                // handler.
                                if (!isNodeCodeOn) {
                                    radioButton.setChecked(true);
                                    isNodeCodeOn = true; //callback 不重複執行
                                    CategoryTwo(item.NodeCode);
                                } else {
                                    radioButton.setChecked(false);
                                }
                                radioButton.setId(item.ID);
                                radioButton.setText(item.Title);
                                radioButton.setWidth(0xFFFFFF);
                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        // With no connection a toast is shown and the current
                                        // second-level grid stays as it was.
                                        if (!NetworkUtil.isNetworkConnected(root.getContext())) {
                                            ToastUtil.showMsg(root.getContext(), getString(R.string.txt_server_error));
                                        } else {
                                            LoadingActivity.LoadingViewShow();
                                            CategoryTwo(item.NodeCode);
                                        }

                                    }
                                });
                                group_category_one_rg.addView(radioButton);

                            }
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {

        }
    }

    //分類名稱
    private void CategoryTwo(String NodeCodes) {
        try {
            // The loading text and the cleared grid appear at once, before the fetch, so entries
            // from the previous choice vanish immediately.
            loading_data_txt.setVisibility(View.VISIBLE);
            LoadingActivity.LoadingViewShow();
            //清除視圖
            group_category_two_rv.removeAllViews();
            // Example: tapping A and then B quickly gives requests 1 and 2; reply 1 arrives with
            // arg1 = 1, which no longer matches 2, so it is discarded.
            final int request = ++categoryTwoRequest;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Fetches the second level for the chosen node; the result mixes letter
                        // headers and selectable entries.
                        List<BookCategoryModel.BookCategoryJsonInfo> CategoryOneJsonInfo = new CategoryAPI().letterLists(new CategoryAPI().CategoryList(root.getContext(), 2, NodeCodes, 2), 2, NodeCodes);
                        Thread.sleep(10);
                        // arg1 carries this call's request number so the handler can tell stale
                        // replies apart.
                        handlerCategory.sendMessage(handlerCategory.obtainMessage(29, request, 0, CategoryOneJsonInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // A discarded reply leaves the loading view and text showing; only the reply
                    // of the newest request hides them.
                    if (msg.arg1 != categoryTwoRequest) {
                        return;
                    }
                    LoadingActivity.LoadingViewHide();
                    handlerCategory.removeCallbacks(runnable);
                    handlerCategory.removeCallbacksAndMessages(null);
                    loading_data_txt.setVisibility(View.GONE);
                    // Code 29 marks a second-level reply.
                    if (msg.what == 29 && isAdded()) {
                        TextView textView;
                        RadioButton radioButton;
                        List<BookCategoryModel.BookCategoryJsonInfo> CategoryTwoJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;

                        DisplayMetrics dm = root.getResources().getDisplayMetrics();
                        int widthPixels = dm.widthPixels;
                        int width = (widthPixels - book_category_one_ll.getWidth()) / 2;
                        RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams((width - 52), 110);
                        layoutParam.setMargins(10, 0, 10, 20);

                        for (int i = 0; i < CategoryTwoJsonInfo.size(); i++) {
                            BookCategoryModel.BookCategoryJsonInfo info = CategoryTwoJsonInfo.get(i);
                            // ID -1 marks a letter header row, drawn as plain text that cannot be
                            // selected.
                            if (info.ID == -1) {
                                //動態添加字母標題
                                textView = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                textView.setId(info.ID);
                                textView.setText(info.Title);
                                textView.setWidth(0xFFFFFF);
                                group_category_two_rv.addView(textView);
                            } else {
                                radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                radioButton.setId(info.ID);
                                radioButton.setText(info.Title);
                                radioButton.setWidth(0xFFFFFF);
                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the group list for this entry, passing its
                                        // NodeCode as the "NodeCode" extra.
                                        Intent intent = new Intent(root.getContext(), GroupListActivity.class);
                                        intent.putExtra("NodeCode", info.NodeCode);
                                        startActivity(intent);
                                    }
                                });
                                group_category_two_rv.addView(radioButton);
                            }

                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {

        }
    }

    /**
     * Sets up the shared header: title, back behaviour, no search button, and a text button
     * leading to the book categories.
     */
    private void initHead() {
        head.setTitle(getString(R.string.txt_group_category_title));
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header acts like the system back button.
                getActivity().onBackPressed();
            }
        });
        head.head_Right_but_search_showHide(false);
        head.setmTop_Right_head_txt(getString(R.string.txt_book_category_title));
        head.head_Right_but_txt_showHide(true);
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BookCategoryActivity and then leaves this screen, so the two screens
                // replace each other rather than stacking.
                startActivity(new Intent(root.getContext(), BookCategoryActivity.class));
                getActivity().onBackPressed();
            }
        });

    }

    private boolean initID() {
        //關閉通知
        try {
            // Closes the notification that opened this screen; without an arguments bundle the
            // exception is swallowed and nothing is closed.
            int notification_id = getArguments().getInt("notification_id");
            AppNotification.Notification_8848_Close(getContext(), notification_id);
        } catch (Exception e) {
        }

        head = root.findViewById(R.id.book_category_head);
        // Same view ID as group_category_one_rg: one view held under two types, with the
        // LinearLayout reference used when CategoryTwo reads its width.
        book_category_one_ll = root.findViewById(R.id.book_category_one_rg);
        group_category_one_csv = root.findViewById(R.id.book_category_one_csv);
        group_category_one_rg = root.findViewById(R.id.book_category_one_rg);
        group_category_letter_rg = root.findViewById(R.id.book_category_letter_rg);
        group_category_two_rv = root.findViewById(R.id.book_category_two_rv);
        loading_data_txt = root.findViewById(R.id.loading_data_txt);
        // Always true, and onCreateView ignores the result.
        return true;
    }
}
