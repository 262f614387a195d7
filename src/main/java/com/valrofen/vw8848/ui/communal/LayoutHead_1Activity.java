/*
 * A leaner variant of the header bar that inflates layout_head_1 and has no search button or
 * built-in click handling. It binds title, back, right-side, index and text views, hides only the
 * text button at start, and lets screens set the title, a plain-text label with its color, the
 * background color, and click listeners through the setTop_* methods.
 */
package com.valrofen.vw8848.ui.communal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.vw8848.R;

//头部通用
public class LayoutHead_1Activity extends LinearLayout {

    private TextView mTop_Tv;
    private LinearLayout mTop_Left;
    private LinearLayout mTop_Right;

    private LinearLayout head_but_index;
    private TextView head_txt;
    private LinearLayout head_but_txt;
    private LinearLayout head_ll;
    private Context mContext;

    /**
     * No inflation or binding happens here, so the view fields stay null; the other methods need
     * an instance built by an attribute constructor.
     */
    public LayoutHead_1Activity(Context context) {
        super(context);
        this.mContext = context;
    }

    public LayoutHead_1Activity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * Inflate, then bind, then initHeadView; initID's findViewById calls find nothing before
     * inflation.
     */
    public LayoutHead_1Activity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
        initID();
        initHeadView();
    }

    private void initView() {
        View.inflate(mContext, R.layout.layout_head_1, this);
    }

    private boolean initID() {
        head_ll = findViewById(R.id.head_ll);

        mTop_Tv = findViewById(R.id.head_title);
        mTop_Left = findViewById(R.id.head_but_ret);
        mTop_Right = findViewById(R.id.mTop_Right);

        // Unlike LayoutHeadActivity, the index button is not hidden here and keeps its layout
        // visibility.
        head_but_index = findViewById(R.id.head_but_index);

        head_but_txt = findViewById(R.id.head_but_txt);

        // head_but_txt must already be bound before this call; the text button starts hidden.
        head_Right_but_txt_showHide(false);

        head_txt = findViewById(R.id.head_txt);
        return true;
    }

    public void sethead_color(int i) {
        // i is a color resource id resolved through the context, which is the same one stored in
        // mContext.
        head_ll.setBackgroundColor(getContext().getColor(i));
    }

    //设置标题
    public void setTitle(String title) {
        mTop_Tv.setText(title);
    }


    public void setmTop_Right_head_txt(String txt) {
        // Set as plain text; unlike LayoutHeadActivity, no HTML is parsed.
        head_txt.setText(txt);
    }

    public void setmTop_Right_head_txt_color(int color) {
        // color is a resource id, not an ARGB value.
        head_txt.setTextColor(getContext().getColor(color));
    }

    /**
     * Empty, so this header attaches no listeners of its own; callers wire buttons through the
     * setTop_* methods.
     */
    private void initHeadView() {

    }


    /**
     * A getter returning the container so the caller can attach a click listener.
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
