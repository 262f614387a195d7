/*
 * Shows a banner of server-supplied ads in a ViewPager. initCarousel builds one Glide-loaded
 * ImageView per ad, wraps them in a GuidePageAdapter that reports an effectively endless page
 * count, and adds one dot indicator per ad. Tapping an ad reports the click on a background thread
 * and opens the page that IntentPageJump returns for its Url. With more than one ad, a looper
 * thread wakes every 8 seconds and moves the pager forward one page through the hosting Activity's
 * UI thread; detaching stops it and reattaching starts a new one. onPageSelected keeps the dots in
 * step by reducing the page number modulo the ad count.
 */
package com.valrofen.vw8848.ui.home.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valrofen.API.EU_ADAPI;
import com.valrofen.common.IntentPageJump;
import com.valrofen.model.EU_ADModel;
import com.valrofen.vw8848.R;

import java.util.ArrayList;
import java.util.List;

public class LayoutAdvertActivity extends LinearLayout implements ViewPager.OnPageChangeListener {

    private Context mContext;

    private ViewPager vp;
    private List<android.view.View> viewList;
    private List<EU_ADModel.EU_ADJsonInfo> advert_list;
    private ViewGroup vg;
    private ImageView iv_point;

    private ImageView i_advert;

    private Handler handler = new Handler();


    public LayoutAdvertActivity(Context context) {
        super(context);
        this.mContext = context;
    }

    public LayoutAdvertActivity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public LayoutAdvertActivity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        initView();
        initID();
    }

    private boolean initID() {
        vg = findViewById(R.id.guide_ll_point);
        vp = findViewById(R.id.guide_vp);

        return true;
    }

    private ImageView[] ivPointArray;

    /**
     * Height is the screen width / 2.6 in portrait or / 2.7 otherwise, truncated, and the width
     * stays the card's current value.
     */
    private void initView() {
        View view = View.inflate(mContext, R.layout.layout_advert, this);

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


    /**
     * Order matters: initViewPager fills viewList, which initPoint reads to size the dots. A null
     * list leaves viewList empty, and then advert_list.size() throws; that exception is swallowed,
     * so no loop starts.
     */
    public void initCarousel(List<EU_ADModel.EU_ADJsonInfo> advert_lists, final int UserID) {

        try {
            advert_list = advert_lists;
            this.initViewPager(advert_lists, UserID);
            this.initPoint();

            vp.setCurrentItem(0);

            // A single ad never auto-scrolls.
            if (advert_list.size() > 1) {
                startLooper();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化点
     */
    private void initPoint() {
        try {
            // Dots are 40 x 40 px, and the first is filled to match page 0. They are appended to
            // vg without clearing it, so a second call adds a second set.
            ivPointArray = new ImageView[viewList.size()];
            int size = viewList.size();
            for (int i = 0; i < size; i++) {
                iv_point = new ImageView(mContext);
                iv_point.setLayoutParams(new android.view.ViewGroup.LayoutParams(40,
                        40));

                iv_point.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i == 0) {
                    iv_point.setBackgroundResource(R.drawable.full_holo);
                } else {
                    iv_point.setBackgroundResource(R.drawable.empty_holo);
                }

                ivPointArray[i] = iv_point;

                vg.addView(ivPointArray[i]);
            }
        } catch (Exception e) {
        }
    }

    private void initViewPager(List<EU_ADModel.EU_ADJsonInfo> advert_list, final int UserID) {

        try {
            viewList = new ArrayList<View>();

            LayoutParams paramst = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

            int size = advert_list == null ? 0 : advert_list.size();
            for (int i = 0; i < size; i++) {
                // Copied into final locals so each click listener captures its own ad's ID and
                // Url.
                final int ID = advert_list.get(i).ListID;
                final String Url = advert_list.get(i).Url;
                android.view.View layoutTab = new ImageView(mContext);
                layoutTab.setLayoutParams(paramst);
                ((ImageView) layoutTab).setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext).load(advert_list.get(i).ImagePath).into(((ImageView) layoutTab));
                layoutTab.setOnClickListener(new android.view.View.OnClickListener(){
                    @Override
                    public void onClick(android.view.View v) {
                        // The click count runs on its own thread, off the UI thread, and a failure
                        // there is only printed. The page jump below runs regardless, and it is
                        // skipped when PageJump returns null.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new EU_ADAPI().EU_ADClickCount(ID,UserID);
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }).start();
                        Intent intent = IntentPageJump.PageJump(mContext, Url, false);
                        if (intent != null) {
                            mContext.startActivity(intent);
                        }
                    }
                });
                viewList.add(layoutTab);
            }

            vp.setAdapter(new GuidePageAdapter(viewList));
            vp.addOnPageChangeListener(this);// 页面改变监听器
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The loop thread runs while isLooper is set and it is still the thread held in looper. Both
     * fields are volatile, so the loop thread sees the UI thread's writes.
     */
    private volatile boolean isLooper = false;

    private volatile Thread looper;

    private void startLooper() {
        isLooper = true;
        looper = new Thread(new Runnable() {
            @Override
            public void run() {
                // 每 8 秒翻到下一页
                while (isLooper && looper == Thread.currentThread()) {
                    try {
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Rechecked after sleeping so that a detach during the wait does not move the
                    // page.
                    if (!isLooper || looper != Thread.currentThread()) {
                        break;
                    }
                    try {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Relies on the adapter's endless count: with 3 ads, page 5 goes
                                // to 6, which shows ad 6 % 3 = 0, so the banner wraps around.
                                int i = vp.getCurrentItem();
                                i++;
                                vp.setCurrentItem(i);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        looper.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop after a reattach. The isLooper check avoids a second thread when
        // initCarousel has already started one.
        if (!isLooper && advert_list != null && advert_list.size() > 1) {
            startLooper();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only clears the flag; the thread notices after its current sleep ends, up to 8 seconds
        // later.
        isLooper = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected(int position) {
        try {
            if (viewList.size() > 1) {
                int size = advert_list.size();
                // Maps the endless page number to an ad index. For example, page 7 with 3 ads
                // fills dot 1 and empties dots 0 and 2. viewList and advert_list have the same
                // size here, since there is one view per ad.
                position %= viewList.size();
                for (int i = 0; i < size; i++) {
                    ivPointArray[position].setBackgroundResource(R.drawable.full_holo);
                    if (position != i) {
                        ivPointArray[i].setBackgroundResource(R.drawable.empty_holo);
                    }
                }
            }
        }catch (Exception ex){}
    }
}
