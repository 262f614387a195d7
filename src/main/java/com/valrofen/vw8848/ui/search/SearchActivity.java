package com.valrofen.vw8848.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.common.Global;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppManager;
import com.valrofen.vw8848.ui.search.layout.LayoutSearchHeadActivity;

/**
 * 搜索入口：搜索头（输入框、输入提示、搜索、返回）加搜索历史。
 * The head does the searching itself (it opens SearchListActivity and closes this screen); this
 * screen only primes its box and lists the history that SearchListActivity saves.
 */
public class SearchActivity extends vw8848ColumnActivity {
    private LayoutSearchHeadActivity search_head;      // 搜索头
    private LinearLayout search_hist_ll;               // 搜索历史
    private LinearLayout search_hist_list_ll;          // 搜索历史条目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitleColumnColor(R.color.white);
        try {
            initID();
            initHead();
            SearchHist();
        } catch (Exception e) {
        }
    }

    /** 初始化控件 */
    private void initID() {
        search_head = findViewById(R.id.search_head);
        search_hist_ll = findViewById(R.id.search_hist_ll);
        search_hist_list_ll = findViewById(R.id.search_hist_list_ll);
    }

    /**
     * The head skips its first text change (meant for text set by the host), so the box is set
     * once here; the user's first keystroke then asks for hints.
     */
    private void initHead() {
        search_head.setSearthText("");
        search_head.setSearthPitchOn();
    }

    /**
     * 搜索历史：SearchListActivity 保存的逗号分隔字符串，最新的在前；设置里的搜索记录开关关闭（"false"）时不显示
     */
    private void SearchHist() {
        SharedPreferences sp = getSharedPreferences(Global.SearchHistName, Context.MODE_PRIVATE);
        String searchHist = "false".equals(getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE)
                .getString(Global.SearchOnOff, "")) ? "" : sp.getString(Global.SearchHistName, "");
        search_hist_list_ll.removeAllViews();
        for (String s : searchHist.split(",")) {
            final String name = s.trim();
            if ("".equals(name)) {
                continue;
            }
            TextView txt = new TextView(this);
            txt.setText(name);
            txt.setTextSize(15);
            txt.setTextColor(getColor(R.color.color_262626));
            txt.setPadding(0, 24, 0, 24);
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searthSkip(name);
                }
            });
            search_hist_list_ll.addView(txt);
        }
        search_hist_ll.setVisibility(search_hist_list_ll.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    // 跳转（与搜索头提交相同）
    private void searthSkip(String name) {
        Intent intent = new Intent(this, SearchListActivity.class);
        intent.putExtra("name", name);                      // 搜索关键字
        intent.putExtra("isGroup", true);                   // 是否展现组
        startActivity(intent);
        AppManager.getInstance().finishActivity(this);
    }
}
