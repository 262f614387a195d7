/*
 * Inflates layout_advert_1_2 into this LinearLayout, sets the card's height from the screen width,
 * and turns a caller-supplied list of ImageViews into an auto-playing RollPagerView carousel. The
 * three-argument constructor inflates the layout and then looks up the carousel, and initCarousel
 * relies on the view found there.
 */
package com.valrofen.vw8848.ui.home.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrofen.vw8848.R;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

public class LayoutAdvert2Activity extends LinearLayout {

    private Context mContext;
    private RollPagerView rollPagerView;

    public LayoutAdvert2Activity(Context context) {
        super(context);
        this.mContext = context;
    }

    public LayoutAdvert2Activity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public LayoutAdvert2Activity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        initView();
        initID();
    }

    private boolean initID() {
        rollPagerView = findViewById(R.id.carousel_img);

        return true;
    }

    /**
     * Keeps the card's current width from its LinearLayout params and sets the height to the
     * screen width divided by 2.6 in portrait or by 2.7 otherwise, truncated. For example, a 1080
     * px wide portrait screen gives 1080 / 2.6 = 415.38, so 415 px.
     */
    private void initView() {
        View view = View.inflate(mContext, R.layout.layout_advert_1_2, this);

        LinearLayout card_ll = view.findViewById(R.id.card_ll);

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int iHeightPixels = dm.heightPixels; //屏幕高度
        int iScreenWidth = dm.widthPixels; //屏幕宽度
        float density = dm.density;//屏幕密度
        int layoutHight = 0;
        int width = ((LinearLayout.LayoutParams) card_ll.getLayoutParams()).width;
        if (iHeightPixels > iScreenWidth) {
            layoutHight = (int) (iScreenWidth / 2.6);
        } else {
            layoutHight = (int) (iScreenWidth / 2.7);
        }
        LayoutParams lp = new LayoutParams(width, layoutHight);
        card_ll.setLayoutParams(lp);
    }

    public void initCarousel(List<ImageView> advert_list) {

        try {
            // The indicator sits 20 px above the bottom, and pages advance every 8000 ms with a
            // zero-length transition. Any exception, including one from a null rollPagerView, is
            // swallowed, which leaves the carousel unset.
            rollPagerView.setHintPadding(0, 0, 0, 20);
            rollPagerView.setHintView(new ColorPointHintView(mContext, mContext.getColor(R.color.white), mContext.getColor(R.color.color_d2d2d2)));
            rollPagerView.setPlayDelay(8000);
            rollPagerView.setAnimationDurtion(0);
            rollPagerView.setAdapter(new OurAdapter(advert_list));//轮播适配器
        } catch (Exception e) {

        }
    }


    /**
     * Serves the given ImageView instances directly by position, so the list must hold one view
     * per page, and each view is reused rather than rebuilt. The list is kept by reference, not
     * copied.
     */
    public class OurAdapter extends StaticPagerAdapter {

        List<ImageView> advert_list = new ArrayList<>();

        public OurAdapter(List<ImageView> advert_lists) {
            advert_list = advert_lists;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            return advert_list.get(position);
        }

        @Override
        public int getCount() {
            return advert_list.size();
        }
    }
}
