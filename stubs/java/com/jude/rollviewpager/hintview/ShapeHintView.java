// Stand-in for the RollViewPager library's ShapeHintView (com.jude:rollviewpager), for running here.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

/**
 * A row of dots, one a page: the current page's dot shows makeFocusDrawable(), the others
 * makeNormalDrawable(). The drawables are asked for when the dots are built (initView), not in
 * the constructor, so a subclass may set them up in its own constructor.
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {
    private Drawable focusDrawable, normalDrawable;
    private int current = -1;

    public ShapeHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int length) {
        removeAllViews();
        current = -1;
        if (length <= 1) return; // one page needs no indicator
        focusDrawable = makeFocusDrawable();
        normalDrawable = makeNormalDrawable();
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageDrawable(normalDrawable);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, 0, gap, 0);
            addView(dot, lp);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int position) {
        if (position < 0 || position >= getChildCount()) return;
        if (current >= 0 && current < getChildCount()) ((ImageView) getChildAt(current)).setImageDrawable(normalDrawable);
        ((ImageView) getChildAt(position)).setImageDrawable(focusDrawable);
        current = position;
    }
}
