/*
 * A reusable header bar: inflates layout_head, binds its title, back, right-side, search, index
 * and text views, and makes the search button start SearchActivity. Screens then set it up through
 * the show/hide methods and setters, and attach their own click listeners to the back, index and
 * text containers returned by the setTop_* methods. initID hides the index and text buttons, so a
 * screen must call the matching showHide(true) to reveal them; the search button keeps its layout
 * visibility unless hidden. QqWebOpenFileActivity uses it this way.
 */
package com.valrofen.vw8848.ui.communal;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.search.SearchActivity;

//头部通用
public class LayoutHeadActivity extends LinearLayout {

    private TextView mTop_Tv;
    private LinearLayout mTop_Left;
    private LinearLayout mTop_Right;
    private LinearLayout head_but_search;
    private LinearLayout head_but_index;
    private TextView head_txt;
    private LinearLayout head_but_txt;
    private LinearLayout head_ll;
    /**
     * Used for inflation, resolving color resources and starting SearchActivity.
     */
    private Context mContext;

    /**
     * This constructor neither inflates nor binds, so every view field stays null; the other
     * methods need an instance built by an attribute constructor, as XML inflation does.
     */
    public LayoutHeadActivity(Context context) {
        super(context);
        this.mContext = context;
    }

    public LayoutHeadActivity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * Order matters: views must be inflated before initID binds them, and bound before
     * initHeadView dereferences head_but_search.
     */
    public LayoutHeadActivity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
        initID();
        initHeadView();
    }


    private void initView() {
        View.inflate(mContext, R.layout.layout_head, this);
    }

    private void initHeadView() {
        //搜索
        head_but_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is built with getContext(), which holds the same context the
                // constructor stored in mContext.
                mContext.startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });
    }

    private boolean initID() {
        head_ll = findViewById(R.id.head_ll);

        mTop_Tv = findViewById(R.id.head_title);
        mTop_Left = findViewById(R.id.head_but_ret);
        mTop_Right = findViewById(R.id.mTop_Right);

        head_but_search = findViewById(R.id.head_but_search);
        head_but_index = findViewById(R.id.head_but_index);
        // head_but_index must already be bound here because the show/hide method dereferences it;
        // the index button starts hidden.
        head_Right_but_index_showHide(false);

        head_but_txt = findViewById(R.id.head_but_txt);

        // The text button also starts hidden; screens that use it call
        // head_Right_but_txt_showHide(true).
        head_Right_but_txt_showHide(false);

        head_txt = findViewById(R.id.head_txt);
        return true;
    }

    public void sethead_color(int i) {
        // i is a color resource id, not a color value; Context.getColor resolves it against the
        // context's theme and needs API 23 or later.
        head_ll.setBackgroundColor(mContext.getColor(i));
    }

    //设置标题
    public void setTitle(String title) {
        mTop_Tv.setText(title);
    }


    public void setmTop_Right_head_txt(String txt) {
        // The text is parsed as HTML, so markup such as <b> styles it; this Html.fromHtml overload
        // needs API 24 or later.
        head_txt.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY));
    }

    public void setmTop_Right_head_txt(String txt, int size) {
        head_txt.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY));
        // size is in scaled pixels, the unit setTextSize(float) uses.
        head_txt.setTextSize(size);
    }


    /**
     * Despite its name this is a getter: it returns the container so the caller can attach its own
     * click listener.
     */
    public LinearLayout setTop_Right_head_but_txt() {
        return head_but_txt;
    }

    public LinearLayout setTop_Right_head_but_index() {
        return head_but_index;
    }


    //返回
    public LinearLayout setTop_Left() {
        return mTop_Left;
    }


    /**
     * Hiding uses GONE, so the title's space is released too.
     */
    public void head_title_showHide(boolean a) {
        if (a) {
            mTop_Tv.setVisibility(VISIBLE);
        } else {
            mTop_Tv.setVisibility(GONE);
        }
    }

    public void head_Right_but_search_showHide(boolean a) {
        if (a) {
            head_but_search.setVisibility(VISIBLE);
        } else {
            head_but_search.setVisibility(GONE);
        }
    }

    public void head_Right_but_index_showHide(boolean a) {
        if (a) {
            head_but_index.setVisibility(VISIBLE);
        } else {
            head_but_index.setVisibility(GONE);
        }
    }

    public void head_Right_but_txt_showHide(boolean a) {
        if (a) {
            head_but_txt.setVisibility(VISIBLE);

        } else {
            head_but_txt.setVisibility(GONE);
        }
    }

    /**
     * Toggles the whole mTop_Right container, independent of the per-button show/hide methods.
     */
    public void hideRightIv() {
        mTop_Right.setVisibility(GONE);
    }

    public void hideLeftIv() {
        mTop_Left.setVisibility(GONE);
    }

    public void showLeftIv() {
        mTop_Left.setVisibility(VISIBLE);
    }

    public void showRightIv() {
        mTop_Right.setVisibility(VISIBLE);
    }

}
