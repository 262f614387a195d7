// Stand-in for the RollViewPager library's HintView (com.jude:rollviewpager), for running here.
package com.jude.rollviewpager;

/** The page indicator a RollPagerView shows over its pages. */
public interface HintView {
    /** Builds the indicator for this many pages. */
    void initView(int length);

    /** Marks the page now shown. */
    void setCurrent(int current);
}
