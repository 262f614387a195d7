// Stand-in for the XRecyclerView library's ArrowRefreshHeader (com.jcodecraeer:xrecyclerview), for running here.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The pull-to-refresh header that XRecyclerView keeps as its first row. Its height follows the
 * pull; it says what releasing will do, shows "refreshing" while the list refreshes, and can show
 * the time of the last completed refresh.
 */
public class ArrowRefreshHeader extends LinearLayout {
    static final int STATE_NORMAL = 0, STATE_RELEASE_TO_REFRESH = 1, STATE_REFRESHING = 2, STATE_DONE = 3;

    private final TextView statusText;
    private final TextView timeText;
    private boolean timeVisible;
    private long lastRefreshTime;
    private int state = STATE_NORMAL;
    private int progressStyle = ProgressStyle.SysProgress;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        statusText = new TextView(context);
        timeText = new TextView(context);
        timeText.setVisibility(GONE);
        addView(statusText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(timeText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    /** Shows or hides the "last refreshed" line under the status text. */
    public void setRefreshTimeVisible(boolean show) {
        timeVisible = show;
        updateTime();
    }

    void setProgressStyle(int style) {
        progressStyle = style;
    }

    int getProgressStyle() {
        return progressStyle;
    }

    int getState() {
        return state;
    }

    void setState(int s) {
        state = s;
        switch (s) {
            case STATE_RELEASE_TO_REFRESH: statusText.setText("释放立即刷新"); break;
            case STATE_REFRESHING: statusText.setText("正在刷新..."); break;
            case STATE_DONE: statusText.setText("刷新完成"); break;
            default: statusText.setText("下拉刷新");
        }
        updateTime();
    }

    /** Ends a refresh: records its time and folds the header away. */
    void refreshDone() {
        lastRefreshTime = System.currentTimeMillis();
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }

    int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : Math.max(lp.height, 0);
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.height = Math.max(height, 0);
        setLayoutParams(lp);
    }

    private void updateTime() {
        if (timeVisible && lastRefreshTime > 0) {
            timeText.setText("上次更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime)));
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }
    }
}
