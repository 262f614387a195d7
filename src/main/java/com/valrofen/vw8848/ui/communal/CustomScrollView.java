/*
 * Subclasses ScrollView without changing any behaviour. It only passes each of the three standard
 * constructors through, so layouts can declare it by its own type.
 */
package com.valrofen.vw8848.ui.communal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling letter index column of the category screens.
 */
public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from layout XML.
     */
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
