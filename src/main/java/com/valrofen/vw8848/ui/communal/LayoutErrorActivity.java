/*
 * A header-free error panel: inflates layout_error into this LinearLayout and exposes setters for
 * a title text, an image loaded from a URL, and the visibility of the error_ll container. Each
 * constructor path runs initView before initID, because findViewById only finds the three child
 * views once inflation has attached them to this layout.
 */
package com.valrofen.vw8848.ui.communal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrofen.vw8848.R;

//网络加载显示图片
public class LayoutErrorActivity extends LinearLayout {

    /**
     * These fields are set only by initID(), which every constructor calls.
     */
    private ImageView error_img;
    private TextView error_title;
    private LinearLayout error_ll;
    /**
     * Read by initView and setImg, so each constructor assigns it before calling initView.
     */
    private Context mContext;

    /**
     * This constructor inflates layout_error and binds views, like the attribute constructors.
     */
    public LayoutErrorActivity(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initID();
    }

    public LayoutErrorActivity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The delegated constructor has already set mContext, inflated and bound the views; this
        // assignment repeats the same value.
        this.mContext = context;
    }

    public LayoutErrorActivity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
        initID();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this layout.
        View.inflate(mContext, R.layout.layout_error, this);
    }

    public void setTitle(String title) {
        error_title.setText(title);
    }

    public void setImg(String url) {
        // Glide loads asynchronously, so the image appears only after the request completes.
        Glide.with(mContext).load(url).into(error_img);
    }

    /**
     * true shows error_ll; false uses GONE, so the container also stops taking up space.
     */
    public void showHideErrorIv(boolean sh) {
        if (sh) {
            error_ll.setVisibility(VISIBLE);
        } else {
            error_ll.setVisibility(GONE);
        }
    }

    private boolean initID() {
        error_title = findViewById(R.id.error_title);
        error_img = findViewById(R.id.error_img);
        error_ll = findViewById(R.id.error_ll);
        // Always true; no caller uses the result.
        return true;
    }
}
