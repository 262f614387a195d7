// Stand-in for the XRecyclerView library (com.jcodecraeer:xrecyclerview), for running here.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView that refreshes on a pull down at its top and loads more at its end.
 * The adapter given to setAdapter is wrapped: row 0 is the refresh header (ArrowRefreshHeader),
 * then the caller's rows, then a "loading" footer row.
 * - Pull to refresh: while the list is at its top, a downward drag opens the header (at half the
 *   finger's distance); released with the header at least 50dp tall, it calls onRefresh() and stays
 *   in the refreshing state until refreshComplete(). Needs setPullRefreshEnabled(true) (default).
 * - Load more: when scrolling settles with the last visible row fewer than the limit
 *   (setLimitNumberToCallLoadMore, default 1) rows from the end, it calls onLoadMore() once and
 *   shows the footer until loadMoreComplete(). Needs setLoadingMoreEnabled(true) (default).
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_HEADER = -10001, TYPE_FOOTER = -10002;

    private final ArrowRefreshHeader header;
    private final TextView footer;
    private LoadingListener listener;
    private WrapAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true;
    private boolean refreshing, loadingMore, pulling;
    private int limitNumberToCallLoadMore = 1;
    private int loadingMoreProgressStyle = ProgressStyle.SysProgress;
    private float lastY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new ArrowRefreshHeader(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载...");
        showFooter(false);
    }

    public void setLoadingListener(LoadingListener l) {
        listener = l;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) loadMoreComplete();
    }

    public void setLimitNumberToCallLoadMore(int limit) {
        limitNumberToCallLoadMore = limit;
    }

    public void setRefreshProgressStyle(int style) {
        header.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return header;
    }

    /** Ends the current refresh: the header folds away and the list may refresh again. */
    public void refreshComplete() {
        refreshing = false;
        header.refreshDone();
    }

    /** Ends the current load: the footer hides and the list may load more again. */
    public void loadMoreComplete() {
        loadingMore = false;
        showFooter(false);
    }

    /**
     * Removes header rows added besides the refresh header. This stand-in offers no way to add
     * such rows, so there are none and the refresh header stays.
     */
    public void removeAllHeaderView() {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) wrapAdapter.detach();
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private void showFooter(boolean show) {
        ViewGroup.LayoutParams lp = footer.getLayoutParams();
        if (lp == null) lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        footer.setLayoutParams(lp);
        footer.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    // ---- pull to refresh ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (pullRefreshEnabled && !refreshing && isAtTop()
                        && (dy > 0 || header.getVisibleHeight() > 0)) {
                    if (!pulling) { // from here on the gesture is the pull's: rows and scrolling see it end
                        pulling = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    header.setVisibleHeight(header.getVisibleHeight() + (int) (dy / 2));
                    header.setState(header.getVisibleHeight() >= refreshHeight()
                            ? ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH : ArrowRefreshHeader.STATE_NORMAL);
                    return true;
                }
                if (pulling) return true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && header.getVisibleHeight() >= refreshHeight()) {
                        refreshing = true;
                        header.setState(ArrowRefreshHeader.STATE_REFRESHING);
                        header.setVisibleHeight(refreshHeight());
                        if (listener != null) listener.onRefresh();
                    } else {
                        header.setVisibleHeight(0);
                        header.setState(ArrowRefreshHeader.STATE_NORMAL);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** True when the first row (or the header before it) is shown from its top. */
    private boolean isAtTop() {
        View first = null;
        int firstPos = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int pos = getChildAdapterPosition(getChildAt(i));
            if (pos != NO_POSITION && pos < firstPos) {
                firstPos = pos;
                first = getChildAt(i);
            }
        }
        return first == null || (firstPos <= 1 && first.getTop() >= getPaddingTop());
    }

    private int refreshHeight() {
        return (int) (50 * getResources().getDisplayMetrics().density);
    }

    // ---- load more ----

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || !loadingMoreEnabled || loadingMore
                || refreshing || pulling || header.getVisibleHeight() > 0 || wrapAdapter == null) return;
        int count = wrapAdapter.inner.getItemCount();
        if (count <= 0) return;
        int lastVisible; // position in the wrapped adapter
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else {
            lastVisible = getChildCount() == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(getChildCount() - 1));
        }
        if (lastVisible == NO_POSITION) return;
        int lastRow = Math.min(lastVisible - 1, count - 1);
        if (count - 1 - lastRow < limitNumberToCallLoadMore) {
            loadingMore = true;
            showFooter(true);
            listener.onLoadMore();
        }
    }

    /** Puts the header before and the footer after the caller's rows, and passes changes through. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }
            @Override public void onItemRangeChanged(int start, int n) { notifyItemRangeChanged(start + 1, n); }
            @Override public void onItemRangeChanged(int start, int n, Object payload) { notifyItemRangeChanged(start + 1, n, payload); }
            @Override public void onItemRangeInserted(int start, int n) { notifyItemRangeInserted(start + 1, n); }
            @Override public void onItemRangeRemoved(int start, int n) { notifyItemRangeRemoved(start + 1, n); }
            @Override public void onItemRangeMoved(int from, int to, int n) { notifyItemMoved(from + 1, to + 1); }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void detach() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return inner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View v = viewType == TYPE_HEADER ? header : footer;
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                return new ViewHolder(v) { };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int type = getItemViewType(position);
            if (type != TYPE_HEADER && type != TYPE_FOOTER) inner.onBindViewHolder(holder, position - 1, payloads);
        }
    }
}
