package com.valrofen.vw8848.ui.home.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Endless pager adapter. Each page's view is picked by position modulo list size, e.g. with 3
 * views position 7 shows view 1.
 */
public class GuidePageAdapter extends PagerAdapter {

    private List<View> viewList;

    /**
     * How many live pages show each view. With few ads, pages a lap apart (e.g. both neighbours of
     * the current page when there are two) share a view, so it is added for the first of them and
     * removed with the last.
     */
    private int[] shown;

    public GuidePageAdapter(List<View> viewList) {
        this.viewList = viewList;
        this.shown = new int[viewList == null ? 0 : viewList.size()];
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE pages once a non-empty list is set, so forward paging never
        // reaches an end.
        return viewList != null && !viewList.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int netposition) {
        try {
            int index = netposition % (viewList == null ? 0 : viewList.size());
            if (shown[index]++ == 0) {
                container.addView(viewList.get(index));
            }

            return viewList.get(index);

        } catch (Exception e) {
            return viewList.get(0);
        }

    }

    @Override
    public void destroyItem(ViewGroup v, int position, Object object) {
        try {

            // Uses the same modulo mapping as instantiateItem, so the view removed is the one
            // added for this position, once no other live page shows it.
            int index = position % (viewList == null ? 0 : viewList.size());
            if (--shown[index] == 0) {
                v.removeView(viewList.get(index));
            }
        } catch (Exception e) {

        }

    }

    public interface OnItemClickListener {
        public void onClick(String sig);
    }


}
