/*
 * A custom search header bar: it inflates the header layout, finds its widgets and wires the back,
 * clear and search buttons and the edit text. In the three-argument constructor, a worker thread
 * reads the current user through UserData and posts it to a main-looper Handler, which stores the
 * ID and password. Text typed after the first change is forwarded with those values to the
 * LayoutSearchHint child to fetch suggestions. Pressing Enter, Send or Done, or tapping the right
 * button, opens SearchListActivity with the keyword and then finishes the hosting activity, so the
 * context must be an Activity.
 */
package com.valrofen.vw8848.ui.search.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.common.UserData;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppManager;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.search.SearchListActivity;

public class LayoutSearchHeadActivity extends LinearLayout {
    private Context mContext;                       // 定义Context
    private LinearLayout head_but_ret;              // 返回键
    private EditText searthEditText;				// 搜索内容
    private LinearLayout mTop_search_del;			// 移除
    private LinearLayout mTop_Right;				// Text按钮
    private LayoutSearchHint search_hint;			// 搜索输入提示
    /**
     * Starts false so the first text change only sets the flag and requests no hints, for example
     * the change caused by setSearthText; every later change requests hints.
     */
    private boolean isSearchHint = false;			// 显示搜索提示
	//用户信息
	private int UserID = -100;						// 用户ID
	private String Password = "";					// 用户密码
    /**
     * This Handler is tied to the constructing thread's looper, and the three-argument constructor
     * replaces it with a main-looper handler.
     */
    Handler handlerUser = new Handler();			// 获取用户信息
    /**
     * 搜索头
     * @param context
     */
    public LayoutSearchHeadActivity(Context context) {
        // This constructor neither inflates the layout nor finds widgets, so every widget field
        // stays null and no listener is set.
        super(context);
        mContext = context;
    }

    public LayoutSearchHeadActivity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public LayoutSearchHeadActivity(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
		try {
			// Runs on a worker thread: it loads the user, waits 10 ms, then sends message what=1
			// carrying the user info; handlerUser is read when the message is sent, which is after
			// the reassignment below.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						UserData userData = new UserData();
						UserModel.UserInfo userInfo = userData.getUser(context);
						Thread.sleep(10);
						handlerUser.sendMessage( handlerUser.obtainMessage(1,userInfo));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			// Must be assigned before the thread starts on the next lines, so the runnable posts
			// to this main-looper handler; it hides the loading view, drops pending work, then
			// copies the ID and password.
			handlerUser= new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msgs) {
					LoadingActivity.LoadingViewHide();
					handlerUser.removeCallbacks(runnable);
					handlerUser.removeCallbacksAndMessages(null);
					if (msgs.what == 1) {
						UserModel.UserInfo obj = (UserModel.UserInfo)msgs.obj;
						UserID = obj.ID;
						Password = obj.Password;
					}
				}
			};
			new Thread(runnable).start();
		}catch (Exception ex){
		}
        // Order matters: the layout must be inflated before findViewById can locate widgets, and
        // the widgets must exist before listeners are attached.
        initView();
        initWidget();
        initHeadView();
    }

    /** 初始化view*/
    private void initView() {
        inflate(mContext, R.layout.layout_search_head, this);
    }

    /** 初始化事件 */
    private void initHeadView(){
		// 输入提示
		searthEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(isSearchHint){
					searchHint(searthEditText.getText().toString());
				}else{
					isSearchHint = true;
				}

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
        // 输入法事件
        searthEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Enter键按下事件
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null
						&& KeyEvent.KEYCODE_ENTER == event
						.getKeyCode() && event
						.getAction() == KeyEvent.ACTION_DOWN)) {
					// Returning false below leaves the event unconsumed, so the IME's default
					// handling still runs after the jump.
					searthSkip(""+searthEditText.getText().toString());
				}
				return false;
			}
		});
        //删除按钮事件
		mTop_search_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searthEditText.setText("");
				// The setText("") above also fires onTextChanged, so once the flag is set
				// SearchHint receives "" and hides the panel.
				search_hint.SearchHintremove();
			}
		});

		// 右侧按钮事件（欲搜索内容）事件
		mTop_Right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searthSkip(searthEditText.getText().toString());
			}
		});
    }

	/**
	 * 设置搜索框内容
	 * @param Name
	 */
	public void setSearthText(String Name){
		searthEditText.setText(Name);
	}
	/**
	 * 设置搜索框焦点
	 */
	public void setSearthPitchOn(){
		searthEditText.requestFocus();
	}
    // 跳转
    private void searthSkip(String name){

            // Sends the keyword as "name" and isGroup=true, then finishes the host through
            // AppManager; the (Activity) cast fails if mContext is not an Activity.
            Intent intent = new Intent(getContext(), SearchListActivity.class);
            intent.putExtra("name",name);						// 搜索关键字
            intent.putExtra("isGroup",true);                    // 是否展现组
            mContext.startActivity(intent);
            AppManager.getInstance().finishActivity((Activity) mContext);
    }

	// 搜索提示
	private void searchHint(String Name){
		// Called on the UI thread from the TextWatcher; SearchHint returns only after the
		// SearchAPI call returns its list.
		search_hint.SearchHint(UserID,Password,Name);
	}

    /** 初始化控件 */
    private void initWidget() {
        //删除按钮
        mTop_search_del = findViewById(R.id.search_del_ll);
        //搜索按钮
        mTop_Right  = findViewById(R.id.search_but_ll);
        //搜索框
        searthEditText = findViewById(R.id.search_edit);
        //搜索输入提示
        search_hint = findViewById(R.id.search_hint);
        // 返回键
        head_but_ret = findViewById(R.id.head_but_ret);
        // 返回键事件
        head_but_ret.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().finishActivity((Activity) mContext);
            }
        });
    }
}
