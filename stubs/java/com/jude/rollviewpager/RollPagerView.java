// Stand-in for the RollViewPager library's RollPagerView (com.jude:rollviewpager), for running here.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A banner: a ViewPager filling the view and, at its bottom centre, a HintView of dots.
 * While it is attached to a window and holds more than one page, it turns to the next page every
 * play delay (default 3000 ms), from the last back to the first; a touch holds it until released.
 * An animation duration of 0 turns pages without a slide, any other value with ViewPager's slide.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HintView hintView;
    private int playDelay = 3000;
    private int animationDuration = -1;
    private int hintLeft, hintTop, hintRight, hintBottom;
    private boolean touching;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            if (count > 1 && !touching) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, animationDuration != 0);
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) hintView.setCurrent(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (hintView != null) {
            hintView.initView(getCount());
            hintView.setCurrent(viewPager.getCurrentItem());
        }
        schedule();
    }

    /** Puts the given indicator (a View implementing HintView) in place of the current one. */
    public void setHintView(HintView hint) {
        if (hintView instanceof View) removeView((View) hintView);
        hintView = hint;
        if (hint instanceof View) {
            View v = (View) hint;
            v.setPadding(hintLeft, hintTop, hintRight, hintBottom);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
            addView(v, lp);
        }
        if (hint != null) {
            hint.initView(getCount());
            hint.setCurrent(viewPager.getCurrentItem());
        }
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintLeft = left;
        hintTop = top;
        hintRight = right;
        hintBottom = bottom;
        if (hintView instanceof View) ((View) hintView).setPadding(left, top, right, bottom);
    }

    /** Time in ms that each page stays before the next one turns in. */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        schedule();
    }

    /** 0 turns pages without a slide; other values slide them. */
    public void setAnimationDurtion(int duration) {
        animationDuration = duration;
    }

    private int getCount() {
        PagerAdapter a = viewPager.getAdapter();
        return a == null ? 0 : a.getCount();
    }

    private void schedule() {
        handler.removeCallbacks(turn);
        if (playDelay > 0 && getCount() > 1 && isAttachedToWindow()) handler.postDelayed(turn, playDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            schedule(); // a full delay after the finger lifts
        }
        return super.dispatchTouchEvent(ev);
    }
}
