/*
 * Compound LinearLayout that inflates an advert card into itself and sets the card's height from
 * the screen width. It hosts a RollPagerView carousel that the caller fills by passing ready-made
 * ImageViews to initCarousel. The layout must be inflated before the pager is looked up, and the
 * pager must exist before initCarousel is called.
 */
package com.valrofen.vw8848.ui.Shop.layout;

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

public class LayoutShopAdvertActivity extends LinearLayout {
    private RollPagerView rollPagerView;
    private Context mContext;
    private List<ImageView> viewList = new ArrayList<>();

    /**
     * This constructor only stores the context. It neither inflates the layout nor looks up the
     * pager.
     */
    public LayoutShopAdvertActivity(Context context) {
        super(context);
        mContext = context;
    }

    public LayoutShopAdvertActivity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * Inflating must come before initID, because the pager lookup searches the children that
     * initView adds.
     */
    public LayoutShopAdvertActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initID();
    }

    //id捕获
    private boolean initID() {
        rollPagerView = findViewById(R.id.carousel_img_2);

        return true;
    }

    private void initView() {
        // Passing this as the root attaches the inflated content directly to this layout.
        View view = View.inflate(mContext, R.layout.layout_advert_2_2, this);
        LinearLayout card_ll_2 = view.findViewById(R.id.card_ll_2);

        DisplayMetrics disp = mContext.getResources().getDisplayMetrics();
        int screenHeight = disp.heightPixels;
        int screenWidth = disp.widthPixels;
        float densityX = disp.density;
        LayoutParams linearParams = (LayoutParams) card_ll_2.getLayoutParams();
        int width = linearParams.width;
        int height = 0;
        // In portrait the card is half the screen width tall, so 1080 px wide gives 540. In
        // landscape the width is divided by 2.1, so 2400 px gives (int) 1142.857 = 1142.
        if (screenHeight > screenWidth) {
            height = screenWidth / 2;
        } else {
            height = (int) (screenWidth / 2.1);
        }
        // New params keep the original width and the computed height; the other settings of the
        // old params are not carried over.
        card_ll_2.setLayoutParams(new LayoutParams(width, height));
    }

    /**
     * Shows each page for 8000 ms with no transition animation. It uses white for the current
     * point and grey for the others, with the indicator raised 60 px from the bottom. Any
     * exception during setup stops it at that step and is discarded.
     */
    public void initCarousel(List<ImageView> advert_img_list) {
        try {
            rollPagerView.setHintView(new ColorPointHintView(mContext, mContext.getColor(R.color.white), mContext.getColor(R.color.color_d2d2d2)));
            rollPagerView.setHintPadding(0, 0, 0, 60);
            rollPagerView.setPlayDelay(8000);
            rollPagerView.setAnimationDurtion(0);
            rollPagerView.setAdapter(new OurAdapter(advert_img_list));
        } catch (Exception e) {
        }
    }

    /**
     * Serves the caller's ImageViews by position. The list is held by reference, so the page count
     * follows that list.
     */
    public class OurAdapter extends StaticPagerAdapter {

        List<ImageView> lists = new ArrayList<>();

        public OurAdapter(List<ImageView> advert_img_list) {
            lists = advert_img_list;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            return lists.get(position);
        }

        @Override
        public int getCount() {
            return lists.size();
        }
    }
}
