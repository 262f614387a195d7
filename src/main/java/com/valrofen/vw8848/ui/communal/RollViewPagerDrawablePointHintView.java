/*
 * A page indicator for the rollviewpager library that uses two drawables supplied by the caller:
 * one for the focused page's dot and one for every other dot.
 */
package com.valrofen.vw8848.ui.communal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jude.rollviewpager.hintview.ShapeHintView;

//自定义指示器(RollViewPagerDrawablePointHintView)
public class RollViewPagerDrawablePointHintView extends ShapeHintView {

    private Drawable focusDrawable;
    private Drawable normalDrawable;

    /**
     * Both drawables are stored as given, and the two make methods return them unchanged.
     */
    public RollViewPagerDrawablePointHintView(Context context, Drawable focus, Drawable normal) {
        super(context);
        focusDrawable = focus;
        normalDrawable = normal;
    }

    @Override
    public Drawable makeFocusDrawable() {
        // Returns the same instance on every call instead of building a new one.
        return focusDrawable;
    }

    @Override
    public Drawable makeNormalDrawable() {
        return normalDrawable;
    }

}
