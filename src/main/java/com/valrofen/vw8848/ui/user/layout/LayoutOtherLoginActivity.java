/*
 * A compound view inflates the other-login row and turns taps on its icons into navigation. Each
 * constructor inflates, looks up views and wires listeners in that order, because findViewById
 * finds nothing before inflation and setting a listener on an unresolved view would throw. A tap
 * on the WeChat icon opens WeiXinLoginActivity and a tap on the phone icon opens
 * FastLoginActivity. The hosting activity is then finished.
 */
package com.valrofen.vw8848.ui.user.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppManager;
import com.valrofen.vw8848.ui.user.FastLoginActivity;
import com.valrofen.vw8848.wxapi.WeiXinLoginActivity;

public class LayoutOtherLoginActivity extends LinearLayout {
    private ImageView login_qq;
    private ImageView login_wx;
    private ImageView login_phone;
    private Context mContext;

    public LayoutOtherLoginActivity(Context context) {
        super(context);
        mContext=context;
        initView();
        initID();
        ItemOnClick();
    }

    public LayoutOtherLoginActivity(Context context, AttributeSet attrs) {
        // Delegates with a default style of 0, so setup runs through the three-argument
        // constructor.
        this(context, attrs,0);
        mContext=context;
    }

    public LayoutOtherLoginActivity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        initView();
        initID();
        ItemOnClick();
    }
    private void initView(){
        inflate(mContext,R.layout.layout_other_login,this);
    }
    private void ItemOnClick(){
        OnClick click=new OnClick();
        login_qq.setOnClickListener(click);
        login_wx.setOnClickListener(click);
        login_phone.setOnClickListener(click);
    }
    private boolean initID() {
        login_qq=findViewById(R.id.login_qq);
        login_wx=findViewById(R.id.login_wx);
        login_phone=findViewById(R.id.login_phone);
        return true;
    }
    private class OnClick implements OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent=null;
            // login_qq shares this listener but has no case here, so its taps leave intent null
            // and nothing happens.
            switch (v.getId()){
                case R.id.login_wx:
                    intent=new Intent(mContext, WeiXinLoginActivity.class);
                    break;
                case R.id.login_phone:
                    intent=new Intent(mContext, FastLoginActivity.class);
                    break;
            }
            if (intent!=null){
                mContext.startActivity(intent);
                // The cast requires this view to be created with an Activity context. The current
                // screen is finished through AppManager only after the new one has been started.
                AppManager.getInstance().finishActivity((Activity)mContext);
            }
        }
    }
}
