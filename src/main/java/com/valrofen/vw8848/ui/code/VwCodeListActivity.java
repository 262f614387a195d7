/*
 * Shows a searchable, paged list of codes fetched through VwCodeAPI. Tapping a row opens a dialog
 * with a paged list of related books, and tapping a book opens ListDetailView with its ID. Each
 * list loads the same way: the load method bumps its request counter, builds a worker Runnable
 * that fetches one page off the UI thread, installs a fresh main-looper Handler, then starts the
 * thread, and the Handler applies only the newest response. Page state lives in fields shared by
 * the search box, the refresh and load-more callbacks and the handlers. initWidget must run before
 * initHeadView and ItemOnClick, since both use the views it looks up.
 */
package com.valrofen.vw8848.ui.code;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.VwCodeAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.BookModel;
import com.valrofen.model.VwCodeModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.code.layout.LayoutVwCodeActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.list.layout.LayoutBookList_2_2Activity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Locale;

public class VwCodeListActivity extends vw8848ColumnActivity {
    /**
     * mTop_search_del is the clear button and mTop_Right the search button. layout_404_ll is the
     * main list's empty-state view, and layout_404_ll2 is that of the current dialog, replaced
     * each time a dialog opens.
     */
    private LinearLayout mTop_search_del, mTop_Right, head_but_ret, layout_404_ll, layout_404_ll2;
    private EditText searthEditText;
    /**
     * Both start as placeholders; contentView and contentCodeCorrBookView replace each one with a
     * main-looper Handler before starting the worker that posts to it.
     */
    private Handler handlerList = new Handler(), handlerCodeCorrBookList = new Handler();
    /**
     * list holds the accumulated rows shown by the code adapter, and listB holds the last page
     * received; the size of listB decides whether load-more may request another page. bookList and
     * bookListB play the same roles for the dialog.
     */
    private List<VwCodeModel.VwCodeInfo> list, listB;
    private List<BookModel.BookList> bookList, bookListB;
    /**
     * txtCode is the code typed into the search box and is sent to VwCodeAPI.list, txtSearch stays
     * empty in this class, and txtCodeCorrBookSearch holds the code of the row whose dialog is
     * open.
     */
    private String txtSearch = "", txtCode = "", txtCodeCorrBookSearch = "";
    private XRecyclerView mXrecy, mXrecyB;
    /**
     * Page numbers start at 1. A page index of 1 means the next response replaces the list and
     * rebuilds the adapter, and a higher index means the response is appended. Each request asks
     * for 20 rows.
     */
    private int pageIndex = 1, pageSize = 20, pageIndexB = 1, pageSizeB = 20;
    /**
     * Counts loads of each list. A response is applied only if it belongs to the latest load.
     */
    private int listRequest = 0, bookRequest = 0;
    /**
     * Adapters are recreated on every first-page response and reused when later pages are
     * appended.
     */
    private LayoutVwCodeActivity vwCode;
    private LayoutBookList_2_2Activity CodeCorrBookList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vw_code_list);
        try {
            // initWidget must come first, because the next two calls attach listeners to the views
            // it finds.
            initWidget();
            initHeadView();
            ItemOnClick();
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
            } else
                contentView();
        } catch (Exception e) {
        }

    }

    private void initHeadView() {
        // The text watcher does nothing, so a search runs only on an editor action or the search
        // button.
        searthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searthEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the Send or Done action, or a hardware Enter press counted only on
                // ACTION_DOWN, so the key-up event of the same keystroke does not search a second
                // time. Returning false lets the editor still perform its default handling of the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searthSkip("" + searthEditText.getText().toString());
                }
                return false;
            }
        });

    }

    /**
     * Starts a new search from page 1. Clearing both lists means the next response replaces rather
     * than appends, and whether load-more is allowed is then decided from that response alone.
     */
    private void searthSkip(String name) {
        txtCode = name;
        pageIndex = 1;
        list = null;
        listB = null;
        contentView();
    }

    /**
     * When offline, shows the empty-state layout at once. Otherwise it hides that layout, shows
     * the loading view and fetches page pageIndex for txtCode. The worker reads txtCode, pageIndex
     * and pageSize when it runs, so it sends the values current at that moment.
     */
    private void contentView() {

        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
        } else {
            layout_404_showHide(false);
            LoadingActivity.LoadingViewShow();
            // Example: if a second search starts while the first is still loading, listRequest
            // becomes 2, and the handler drops the first response because it is tagged 1.
            final int request = ++listRequest;
            //开启新线程请求数据
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the worker thread. The request tag travels as arg1 and the page
                        // as obj, and what 20 marks it as a code-list result.
                        List<VwCodeModel.VwCodeInfo> list = new VwCodeAPI().list(txtSearch, txtCode, pageIndex, pageSize);
                        Thread.sleep(10);
                        // The thread starts only after the main-looper handler below is assigned,
                        // so the result is handled on the UI thread.
                        handlerList.sendMessage(handlerList.obtainMessage(20, request, 0, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerList = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        // Responses from an earlier load are ignored.
                        if (msg.arg1 != listRequest) return;
                        // Only the current request reaches here, so the loading view is hidden
                        // once per load. Clearing this handler's queue drops any other message
                        // still pending on it.
                        LoadingActivity.LoadingViewHide();
                        handlerList.removeCallbacks(runnable);
                        handlerList.removeCallbacksAndMessages(null);
                        if (msg.what == 20) {
                            listB = (List<VwCodeModel.VwCodeInfo>) msg.obj;
                            // A non-empty page hides the empty-state views. On page 1 the received
                            // list object itself becomes list; later pages are added to it.
                            if (listB != null && listB.size() > 0) {
                                layout_404_showHide(false);
                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                                if (pageIndex <= 1) {
                                    // The adapter built below receives listB, which at this point
                                    // is the same object as list, so later addAll calls grow the
                                    // very list the adapter already shows.
                                    list = listB;
                                } else {
                                    list.addAll(listB);
                                }
                            } else {
                                // An empty or null first page shows the empty-state layout. An
                                // empty later page only shows a toast and leaves the rows already
                                // listed.
                                if (pageIndex <= 1) {
                                    layout_404_showHide(true);
                                } else {
                                    msg(getString(R.string.txt_data_null_hint));
                                }
                            }

                            // Example: after page 1 holds 20 rows and page 2 returns 20, list has
                            // 40 rows, so 20 rows are announced starting at position 20.
                            if (pageIndex > 1) {
                                if (listB != null) {
                                    // The new rows start where the list held before this page.
                                    vwCode.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                                }
                            } else {
                                // Every first-page response builds a new adapter over listB, even
                                // an empty one, and re-registers the refresh and load-more
                                // listeners. Tapping a row opens the related-book dialog for that
                                // row's code and name.
                                vwCode = new LayoutVwCodeActivity(VwCodeListActivity.this, listB, new LayoutVwCodeActivity.OnItemClickListener() {
                                    @Override
                                    public void onClick(int ID, String Code, String Name, String Description) {
                                        VwCodeCorrBookList(Code, Name);
                                    }
                                });
                                mXrecy.setLayoutManager(new LinearLayoutManager(VwCodeListActivity.this, LinearLayoutManager.VERTICAL, false));
                                mXrecy.setAdapter(vwCode);
                                mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        // Pull-to-refresh reloads page 1 of the current search.
                                        // refreshComplete is called right after the request
                                        // starts, so the header closes before the new page
                                        // arrives.
                                        pageIndex = 1;
                                        list = null;
                                        contentView();
                                        mXrecy.refreshComplete();
                                    }

                                    @SuppressLint("NotifyDataSetChanged")
                                    @Override
                                    public void onLoadMore() {
                                            // Another page is requested only if the last received
                                            // page had rows, so an empty page stops paging until a
                                            // refresh or a new search.
                                            mXrecy.loadMoreComplete();
                                            if (listB != null && listB.size() > 0) {
                                                pageIndex++;
                                                contentView();
                                            } else {
                                                msg(getString(R.string.txt_data_null_hint));
                                            }
                                    }
                                });
                                //顶部刷新时间显示：
                                mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                                mXrecy.setPullRefreshEnabled(true);//设置下拉刷新
                                mXrecy.setLoadingMoreEnabled(true);//设置加载更多
                                mXrecy.setRefreshProgressStyle(22);//设置刷新动画
                                mXrecy.setLoadingMoreProgressStyle(2);//设置加载更多动画
                                mXrecy.setLimitNumberToCallLoadMore(3000);//设置加载更多阈值

                            }
                        }
                    } catch (Exception e) {
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    /**
     * Opens a dialog for one code and loads its related books from page 1. The dialog fills the
     * screen width and the screen height less 80 pixels. It cannot be cancelled with Back or an
     * outside tap, so only the close icon dismisses it.
     */
    private void VwCodeCorrBookList(String Code, String Name) {
        txtCodeCorrBookSearch = Code;
        pageIndexB = 1;
        bookList = null;
        bookListB = null;
        LinearLayout.LayoutParams Paramsll;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int mHeight = dm.heightPixels - 80, mWdith = dm.widthPixels;
        Paramsll = new LinearLayout.LayoutParams(mWdith, mHeight);
        Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.layout_vw_code_corr_book_list, null);
        LinearLayout ll = v.findViewById(R.id.vw_code_corr_book_list_ll);
        ll.setLayoutParams(Paramsll);

        ImageView code_search_close = v.findViewById(R.id.vw_code_corr_book_list_close);
        code_search_close.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"UseCompatLoadingForDrawables", "ResourceAsColor"})
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView txt_ID_Code = v.findViewById(R.id.vw_code_corr_book_list_title_txt);
        // The code is upper-cased with Locale.ROOT so the result does not depend on the device
        // language. Html.fromHtml then renders the coloured span together with the label text.
        String Label = " <span style='color:#008bff;'>" + Code.toUpperCase(Locale.ROOT) + "</span> - " + Name + " 相关资源：";
        txt_ID_Code.setText(Html.fromHtml(Label, Html.FROM_HTML_MODE_LEGACY));
        // The empty-state view and the list are looked up inside this dialog's layout and stored
        // in fields, so the book loader and its handler use the most recently opened dialog.
        layout_404_ll2 = v.findViewById(R.id.layout_404_ll);
        mXrecyB = v.findViewById(R.id.vw_code_corr_book_list_xr);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(v, Paramsll);
        dialog.show();

        // Loading starts after show(), so the dialog's views are already attached when the
        // response is applied.
        contentCodeCorrBookView();
    }

    /**
     * Follows the same flow as contentView, but for the dialog. When offline it shows the dialog's
     * empty-state view. Otherwise it requests page pageIndexB for txtCodeCorrBookSearch, tags it
     * with bookRequest, and applies only a response with what 1 and the latest tag.
     */
    private void contentCodeCorrBookView() {

        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_ll2.setVisibility(View.VISIBLE);
        } else {
            LoadingActivity.LoadingViewShow();
            final int request = ++bookRequest;
            //开启新线程请求数据
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The first argument is an empty string, so only the tapped row's code
                        // filters the result.
                        List<BookModel.BookList> list = new VwCodeAPI().CorrBookList("", txtCodeCorrBookSearch, pageIndexB, pageSizeB);
                        Thread.sleep(10);
                        handlerCodeCorrBookList.sendMessage(handlerCodeCorrBookList.obtainMessage(1, request, 0, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCodeCorrBookList = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        // Responses from an earlier load are ignored.
                        if (msg.arg1 != bookRequest) return;
                        LoadingActivity.LoadingViewHide();
                        handlerCodeCorrBookList.removeCallbacks(runnable);
                        handlerCodeCorrBookList.removeCallbacksAndMessages(null);
                        if (msg.what == 1) {
                            bookListB = (List<BookModel.BookList>) msg.obj;
                            if (bookListB != null && bookListB.size() > 0) {
                                layout_404_ll2.setVisibility(View.GONE);
                                if (pageIndexB <= 1) {
                                    bookList = bookListB;
                                } else {
                                    bookList.addAll(bookListB);
                                }
                            } else {
                                if (pageIndexB <= 1) {
                                    layout_404_ll2.setVisibility(View.VISIBLE);
                                } else {
                                    msg(getString(R.string.txt_data_null_hint));
                                }
                            }

                            // Page 1 builds a new adapter, and tapping one of its items opens
                            // ListDetailView with the book ID under the extra key "ID". Later
                            // pages announce the appended range; for example, 20 existing rows
                            // plus 20 new ones inserts 20 rows at position 20.
                            if (pageIndexB > 1) {
                                if (bookListB != null)
                                    CodeCorrBookList.notifyItemRangeInserted(bookList.size() - bookListB.size(), bookListB.size());
                            } else {
                                CodeCorrBookList = new LayoutBookList_2_2Activity(VwCodeListActivity.this, bookListB, new LayoutBookList_2_2Activity.OnItemClickListener() {
                                    @Override
                                    public void onClick(int ID) {
                                        Intent DetailView = new Intent(VwCodeListActivity.this, ListDetailView.class);
                                        DetailView.putExtra("ID", ID);
                                        startActivity(DetailView);
                                    }
                                });
                                mXrecyB.setLayoutManager(new LinearLayoutManager(VwCodeListActivity.this, LinearLayoutManager.VERTICAL, false));
                                mXrecyB.setAdapter(CodeCorrBookList);
                                mXrecyB.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        // Unlike the main list's refresh, this one also clears
                                        // bookListB, so load-more only shows a toast until the
                                        // reloaded page arrives.
                                        pageIndexB = 1;
                                        bookList = null;
                                        bookListB = null;
                                        contentCodeCorrBookView();
                                        mXrecyB.refreshComplete();
                                    }

                                    @SuppressLint("NotifyDataSetChanged")
                                    @Override
                                    public void onLoadMore() {
                                        mXrecyB.loadMoreComplete();
                                        if (bookListB != null && bookListB.size() > 0) {
                                            pageIndexB++;
                                            contentCodeCorrBookView();
                                        } else {
                                            msg(getString(R.string.txt_data_null_hint));
                                        }
                                    }
                                });
                                //顶部刷新时间显示：
                                mXrecyB.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                                mXrecyB.setPullRefreshEnabled(true);//设置下拉刷新
                                mXrecyB.setLoadingMoreEnabled(true);//设置加载更多
                                mXrecyB.setRefreshProgressStyle(22);//设置刷新动画
                                mXrecyB.setLoadingMoreProgressStyle(2);//设置加载更多动画
                                mXrecyB.setLimitNumberToCallLoadMore(3000);//设置加载更多阈值

                            }
                        }
                    } catch (Exception e) {
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    /**
     * One listener serves the clear, search and back buttons, and OnClick tells them apart by view
     * ID.
     */
    private void ItemOnClick() {
        OnClick mOnClick = new OnClick();
        mTop_search_del.setOnClickListener(mOnClick);
        mTop_Right.setOnClickListener(mOnClick);
        head_but_ret.setOnClickListener(mOnClick);
    }

    private class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.search_del_ll) {
                // Empties the field, then reloads page 1 with an empty code.
                searthEditText.setText("");
                searthSkip("");
            } else if (id == R.id.search_but_ll) {
                searthSkip(searthEditText.getText().toString());
            } else if (id == R.id.head_but_ret) {
                finish();
            }
        }
    }

    /**
     * Passing true shows the main list's empty-state layout and false hides it. The dialog's
     * empty-state view is not affected.
     */
    private void layout_404_showHide(boolean status) {
        if (status) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    private void msg(String Messaage) {
        ToastUtil.showMsg(this, Messaage);
    }

    /**
     * Looks up the header and list views, then sets the search hint and a text size of 16sp. The
     * method returns true in every case.
     */
    private boolean initWidget() {
        mTop_search_del = findViewById(R.id.search_del_ll);
        mTop_Right = findViewById(R.id.search_but_ll);
        searthEditText = findViewById(R.id.search_edit);
        searthEditText.setHint(getString(R.string.txt_input_vw_code_search));
        searthEditText.setTextSize(16);
        head_but_ret = findViewById(R.id.head_but_ret);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        mXrecy = findViewById(R.id.vw_code_list_xr);

        return true;
    }
}
