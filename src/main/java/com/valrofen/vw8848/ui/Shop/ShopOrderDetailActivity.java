/*
 * Shows one shop order's details and lets the user pay, cancel or request a refund. onCreate reads
 * the order ID from the intent, binds the views and, when a network is present, calls User; User
 * loads the stored user on a worker thread and, if nobody is logged in, opens LoginActivity and
 * polls until a user appears. contentView then fetches the order and fills the screen according to
 * its Flag. Cancel and refund taps confirm in a dialog and call submitView. Each server step runs
 * on a new Thread and posts back to a main-looper Handler, with UserInfo, UserGoodsOrderInfo and
 * ID shared between them.
 */
package com.valrofen.vw8848.ui.Shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrofen.API.Shop.UserGoodsOrderAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.QrCodeGenerator;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.Shop.UserGoodsOrderModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

import java.util.Date;

public class ShopOrderDetailActivity extends vw8848ColumnActivity{

	private Button shop_order_detail_refund_but,shop_order_detail_but,shop_order_detail_cancel_but;
	private TextView shop_order_detail_title_tv,shop_order_detail_system_id_tv,shop_order_detail_platform_name_tv,
	shop_order_detail_platform_id_tv,shop_order_detail_count_tv,shop_order_detail_money_tv,shop_order_detail_expressage_name_tv,
	shop_order_detail_expressage_id_tv;
	private ImageView shop_order_detail_verification_code_iv;
	private TextView shop_order_detail_address_tv;
	private RelativeLayout shop_order_detail_bottom_ll;
	private LinearLayout	shop_order_detail_verification_code_ll,shop_order_detail_affirm_cancel_ll,shop_order_detail_cancel_ll;
	private ScrollView shop_order_detail_sv;
	private LayoutHeadActivity head;
	/**
	 * Holds the login-polling task from timingUser, so the task can remove itself once a user is
	 * found.
	 */
	Runnable  runnable;
	/**
	 * Created on the UI thread, so the polling in timingUser runs there; onDestroy clears only
	 * this handler's queue.
	 */
	private Handler handler = new Handler();
	private Handler handlerDetail = new Handler();
	/**
	 * Starts as an empty model and is replaced by User and timingUser; its ID and Password go with
	 * every order request.
	 */
	private UserModel.UserInfo UserInfo=new UserModel.UserInfo();
	private UserGoodsOrderModel.v_UserGoodsOrder UserGoodsOrderInfo=new UserGoodsOrderModel.v_UserGoodsOrder();
	/**
	 * Order ID taken from the intent extra "ID"; Bundle.getInt gives 0 when the key is absent.
	 */
	private int ID=0;

	@Override
	protected void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_shop_order_detail );
		try {
			initID();
			initHead();
			mItemOnClick();
			// With no network, only a toast appears and no load starts, so the views keep their
			// layout contents.
			if ( !NetworkUtil.isNetworkConnected( this ) ) {
				msg( getString( R.string.txt_server_error ) );
			} else {
				User();
			}
		} catch ( Exception e ) {
			msg( getString( R.string.txt_error_kinsfolk_hint ) );
			finish();
		}
	}


	Handler handlerUser=new Handler();
	private void User() {
		try {
			//显示LoadingActivity
			LoadingActivity.LoadingViewShow();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						// This runs off the UI thread; if getUser throws, the trace is printed and
						// no message is sent.
						UserModel.UserInfo userInfo = new UserData().getUser( ShopOrderDetailActivity.this );
						handlerUser.sendMessage( handlerUser.obtainMessage( 1, userInfo ) );
					} catch ( Exception e ) {
						e.printStackTrace();
					}
				}
			};
			// This handler runs on the main looper, so the view updates below happen on the UI
			// thread. The worker starts once it is in place, as it sends without waiting.
			handlerUser = new Handler( Looper.getMainLooper() ) {
				//覆写这个方法接收并且处理消息
				public void handleMessage( Message msg ) {
					//隐藏LoadingActivity
					LoadingActivity.LoadingViewHide();
					handlerUser.removeCallbacks( runnable );
					handlerUser.removeCallbacksAndMessages( null );
					if ( msg.what == 1 ) {
						UserInfo = (UserModel.UserInfo) msg.obj;
						// An ID below 1 means no stored login: the login screen opens with request
						// code 1, and timingUser starts checking for a stored user every 2.5 s.
						if ( UserInfo.ID < 1 ) {
							Intent intentLogin = new Intent( ShopOrderDetailActivity.this, LoginActivity.class );
							startActivityForResult( intentLogin, 1 );
							timingUser();
							return;
						}
						// Only reached with a logged-in user, so contentView can send that user's
						// credentials.
						contentView();
					}
				}
			};
			new Thread( runnable ).start();
		} catch ( Exception e ) {
			LoadingActivity.LoadingViewHide();
		}
	}

	/**
	 * Each run re-reads the stored user. While its ID is below 1, the task reposts itself 2500 ms
	 * later; otherwise it calls User, which repeats the login check and then loads the order.
	 */
	private void timingUser() {
		//然后创建个runnable用于every执行自己
		runnable = new Runnable() {
			@Override
			public void run() {
				UserInfo = new UserData().getUser( ShopOrderDetailActivity.this );
				if ( UserInfo.ID < 1 ) {
					//如果没有登陆
					//执行自身
					handler.postDelayed( this, 2500 );
				} else {
					//如果已经登陆了
					User();
					//移除这个Runnable
					handler.removeCallbacks( runnable );
				}
			}
		};
		handler.postDelayed( runnable, 2500 );//每隔2.5s执行
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		// This switches on resultCode, not requestCode. RESULT_OK comes from a successful
		// login; -2 is the value returned by the LayoutHeadActivity back action.
		switch ( resultCode ) {
			// The polling loop in timingUser can also call User after a login, and each call
			// starts its own fetch.
			case RESULT_OK:
				//登陆成功后要做的处理
				User();
				break;
			case -2:
				//点击自定义LayoutHeadActivity返回值要做的处理
				returnDef();
				break;
			default:
		}
	}

	/**
	 * Fetches the order by ID with the user's credentials on a worker thread and fills the views
	 * on the main thread. The head's refresh button calls it too.
	 */
	private void contentView() {
		try {
			LoadingActivity.LoadingViewShow();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						//请求订单详情数据
						UserGoodsOrderModel.v_UserGoodsOrder UserGoodsOrderData = new UserGoodsOrderAPI()
								.UserGoodsOrderInfo( UserInfo.ID, UserInfo.Password, ID );
						Thread.sleep( 10 );
						handlerDetail.sendMessage( handlerDetail.obtainMessage( 10, UserGoodsOrderData ) );
					} catch ( InterruptedException e ) {
						e.printStackTrace();
					}
				}
			};
			// handlerDetail is shared with submitView, and each call replaces it. A detail result
			// goes to whichever handler is current: what 10 only shows details, what 11 only shows
			// a submit result. The worker starts once this handler is in place.
			handlerDetail = new Handler( Looper.getMainLooper() ) {
				//覆写这个方法接收并且处理消息
				public void handleMessage( Message msg ) {
					//隐藏LoadingActivity
					try {
						LoadingActivity.LoadingViewHide();
						handlerDetail.removeCallbacks( runnable );
						handlerDetail.removeCallbacksAndMessages( null );
						if ( msg.what == 10 ) {
							//显示订单详情数据
							UserGoodsOrderInfo = (UserGoodsOrderModel.v_UserGoodsOrder) msg.obj;
							// An order ID of 0 or less in the reply closes the screen.
							if ( UserGoodsOrderInfo.ID > 0 ) {
								//商品标题
								shop_order_detail_title_tv.setText( Html.fromHtml( UserGoodsOrderInfo.BankCard,
										Html.FROM_HTML_MODE_LEGACY ) );
								//系统流水号
								shop_order_detail_system_id_tv.setText( UserGoodsOrderInfo.transaction_id );
								//支付平台
								shop_order_detail_platform_name_tv.setText( UserGoodsOrderInfo.BankName );
								//支付平台流水号
								shop_order_detail_platform_id_tv.setText( UserGoodsOrderInfo.trade_no );
								//购买数量
								shop_order_detail_count_tv.setText( UserGoodsOrderInfo.PurchaseCount + "" );
								//实付金额
								shop_order_detail_money_tv.setText( Global.doubleToString( UserGoodsOrderInfo.ClosingCost ) );
								//物流商
								shop_order_detail_expressage_name_tv.setText( UserGoodsOrderInfo.ExpressageName );
								//物流商流水号
								shop_order_detail_expressage_id_tv.setText( UserGoodsOrderInfo.ExpressageID );
								//配送地址
								shop_order_detail_address_tv.setText( UserGoodsOrderInfo.Address );
								// Flag 0 hides the pay-and-cancel row and shows the QR code block;
								// the refund button keeps its layout text.
								if ( UserGoodsOrderInfo.Flag == 0 ) {
									shop_order_detail_affirm_cancel_ll.setVisibility( View.GONE );
									// CreateTime has its "T" separator turned into a space before
									// Global.StrToDateTime parses it; when Global.getGapCount in
									// mode 1 between that time and now gives more than 10, the
									// whole bottom bar is hidden.
									int Gap = (int) Global.getGapCount( 1, Global.StrToDateTime(
											UserGoodsOrderInfo.CreateTime.replace( "T", " " ) ), new Date( System.currentTimeMillis() ) );
									if ( Gap > 10 ) {
										shop_order_detail_bottom_ll.setVisibility( View.GONE );
									}
									// The string template gets "shop_order" for {0} and the order
									// ID for {1}, so order 57 yields the template with shop_order
									// and 57 filled in, drawn as a 400 by 400 bitmap.
									Bitmap qrCodeImage = QrCodeGenerator.getQrCodeImage(
											getString( R.string.txt_qr_code_json ).replace( "{0}", "shop_order" )
													.replace( "{1}", UserGoodsOrderInfo.ID + "" ), 400, 400 );
									// A null bitmap gives a toast and a cleared image, and the QR
									// block keeps its layout visibility.
									if ( qrCodeImage == null ) {
										msg( getString( R.string.txt_create_qr_code_error_hint ) );
										shop_order_detail_verification_code_iv.setImageBitmap( null );
									} else {
										shop_order_detail_verification_code_iv.setImageBitmap( qrCodeImage );
										shop_order_detail_verification_code_ll.setVisibility( View.VISIBLE );
									}
									// Only the QR path returns here; the other Flag branches fall
									// through to the end of the handler.
									return;
								} else if ( UserGoodsOrderInfo.Flag == 10 || UserGoodsOrderInfo.Flag == -1 ) {
									//显示付款和取消按钮，取消按钮占半屏宽
									shop_order_detail_affirm_cancel_ll.setVisibility( View.VISIBLE );
									// Flag 10 or -1 shows the pay and cancel buttons and hides
									// refund.
									shop_order_detail_refund_but.setVisibility( View.GONE );
									// The cancel container takes half the screen width, with its
									// height copied from the pay button's current height; on a
									// 1080 px wide screen it gets 540 px.
									int WidthReturn = getResources().getDisplayMetrics().widthPixels / 2;
									int Height = shop_order_detail_but.getHeight();
									LinearLayout.LayoutParams param = new  LinearLayout.LayoutParams( WidthReturn,
											Height );
									shop_order_detail_cancel_ll.setLayoutParams( param );
								} else {
									// Every other Flag maps to a status label on the refund
									// button, which is then made unclickable; Flag 2 and unknown
									// values leave the label empty.
									String ReText = "";
									switch ( UserGoodsOrderInfo.Flag ) {
										case 1:
											ReText = getString( R.string.txt_loading_appay_refund_hint );
											break;
										case -2:
											ReText = getString( R.string.txt_have_refuse );
											break;
										case -3:
											ReText = getString( R.string.txt_have_close );
											break;
										case -4:
											ReText = getString( R.string.txt_have_refund );
											break;
										case -5:
											ReText = getString( R.string.txt_have_cancel );
											break;
										case 2:
											break;
										case 8:
											ReText = getString( R.string.txt_have_verify );
											break;
										case 9:
											ReText = getString( R.string.txt_have_send );
											break;
										default:
									}
									shop_order_detail_refund_but.setClickable( false );
									shop_order_detail_affirm_cancel_ll.setVisibility( View.GONE );
									shop_order_detail_refund_but.setText( ReText );
								}
							} else {
								finish();
								return;
							}
						}
					} catch ( Exception e ) {
					}
				}
			};
			new Thread( runnable ).start();
		} catch ( Exception e ) {
			LoadingActivity.LoadingViewHide();
		}
	}

	/**
	 * One shared listener dispatches on view ID for the title, cancel, pay and refund controls.
	 */
	private void mItemOnClick() {
		OnClick onClick = new OnClick();
		shop_order_detail_title_tv.setOnClickListener( onClick );
		shop_order_detail_cancel_but.setOnClickListener( onClick );
		shop_order_detail_but.setOnClickListener( onClick );
		shop_order_detail_refund_but.setOnClickListener( onClick );
	}


	class OnClick implements View.OnClickListener {
		@Override
		public void onClick( View view ) {
			Intent intent = null;
			switch ( view.getId() ) {
				case R.id.shop_order_detail_title_tv:
					//开启商品详情
					intent = new Intent( ShopOrderDetailActivity.this, ShopDetailActivity.class );
					// Opens the product page for this order's goods ID.
					intent.putExtra( "ID", UserGoodsOrderInfo.GoodsID );
					break;
				// Only the dialog's positive button calls submitView with type 2; the negative
				// button just closes the dialog.
				case R.id.shop_order_detail_cancel_but:
					//取消订单
					new  android.app.AlertDialog.Builder( ShopOrderDetailActivity.this ).setIcon( R.drawable.icon_weep )//设置图标
							.setTitle( R.string.txt_cancel_hint_title )//设置对话框标题
							.setMessage( R.string.txt_order_cancel_hint )//设置显示的内容
							.setPositiveButton( R.string.txt_confirm, new DialogInterface.OnClickListener() {//添加确定按钮
								@Override
								public void onClick( DialogInterface dialog, int which ) {
									//确定按钮的响应事件
									submitView( 2 );
								}
							} ).setNegativeButton( R.string.txt_close, new DialogInterface.OnClickListener() {//添加返回按钮
						@Override
						public void onClick( DialogInterface dialog, int which ) {

						}
					} ).show();//开启
					break;
				// Passes the order ID, goods ID, score ID, count and cost to the payment screen,
				// with type "app".
				case R.id.shop_order_detail_but:
					//确认付款
					intent = new Intent( ShopOrderDetailActivity.this, ShopDetailOrderPayActivity.class );
					intent.putExtra( "type", "app" );
					intent.putExtra( "OrderID", UserGoodsOrderInfo.ID );
					intent.putExtra( "ID", UserGoodsOrderInfo.GoodsID );
					intent.putExtra( "ScoreID", UserGoodsOrderInfo.GoodsScoreID );
					intent.putExtra( "Count", UserGoodsOrderInfo.PurchaseCount );
					intent.putExtra( "Cost", UserGoodsOrderInfo.ClosingCost );
					break;
				case R.id.shop_order_detail_refund_but:
					// Flag 1 marks a refund already requested, either from the server or set
					// locally after a successful submitView, so a tap does nothing.
					if(UserGoodsOrderInfo.Flag==1){
						return;
					}
					//申请退款
					new  android.app.AlertDialog.Builder( ShopOrderDetailActivity.this ).setIcon( R.drawable.icon_weep )//设置图标
							.setTitle( R.string.txt_apply_refund_hint_title )//设置对话框标题
							.setMessage( R.string.txt_order_apply_refund_hint )//设置显示的内容
							.setPositiveButton( R.string.txt_confirm, new DialogInterface.OnClickListener() {//添加确定按钮
								@Override
								public void onClick( DialogInterface dialog, int which ) {
									//确定按钮的响应事件
									submitView( 1 );
								}
							} ).setNegativeButton( R.string.txt_close, new DialogInterface.OnClickListener() {//添加返回按钮
						@Override
						public void onClick( DialogInterface dialog, int which ) {

						}
					} ).show();//开启
					break;
				default:
					break;
			}
			// Only the title and pay cases set an intent; the two dialog cases leave it null.
			if ( intent != null ) {
				startActivity( intent );
			}
		}
	}

	/**
	 * Sends an order action to the server: type 1 requests a refund and type 2 cancels the order.
	 * The result handler it builds also replaces handlerDetail.
	 */
	private void submitView( int type ) {
		try {
			LoadingActivity.LoadingViewShow();
			// A one-element final array lets the worker, created first, reach the handler that is
			// assigned to the array afterwards.
			final Handler[] handlerSubmit = new Handler[1];
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						//提交订单处理请求
						MessageModel.MessageInfo MessageData = new UserGoodsOrderAPI()
								.UserGoodsOrderHandle( UserInfo.ID, UserInfo.Password, ID, type );
						Thread.sleep( 10 );
						// The result goes to the handler this method creates, which is in place
						// before the thread starts.
						handlerSubmit[0].sendMessage( handlerSubmit[0].obtainMessage( 11, MessageData ) );
					} catch ( InterruptedException e ) {
						e.printStackTrace();
					}
				}
			};
			handlerDetail = new Handler( Looper.getMainLooper() ) {
				//覆写这个方法接收并且处理消息
				public void handleMessage( Message msg ) {
					//隐藏LoadingActivity
					try {
						LoadingActivity.LoadingViewHide();
						handlerSubmit[0].removeCallbacks( runnable );
						handlerSubmit[0].removeCallbacksAndMessages( null );
						if ( msg.what == 11 ) {
							//显示处理结果
							MessageModel.MessageInfo MessageInfoData = (MessageModel.MessageInfo) msg.obj;
							// A successful refund request relabels the refund button, makes it
							// unclickable and sets Flag to 1 locally, so later refund taps return
							// at once in OnClick.
							if ( type == 1 && MessageInfoData.MessageCode == 1 ) {
								//申请退款
								msg( getString( R.string.txt_order_apply_refund_true_hint ) );
								//申请退款
								shop_order_detail_refund_but.setText( R.string.txt_loading_appay_refund_hint );
								//不给点击
								shop_order_detail_refund_but.setClickable( false );
								//设置对象的Flag
								UserGoodsOrderInfo.Flag = 1;
								// Returning here skips the server message, so a successful refund
								// request shows only the local hint.
								return;
							} else if ( type == 2 && MessageInfoData.MessageCode == 1 ) {
								//取消订单
								shop_order_detail_bottom_ll.setVisibility( View.GONE );
							}
							//提示信息
							msg( MessageInfoData.Message );
						}
					} catch ( Exception e ) {
						// A reply that cannot be read, for example a null MessageInfoData, ends
						// here with a server-error toast.
						msg( getString( R.string.txt_server_error ) );
					}
				}
			};
			// Assigned before the thread starts, so the worker always finds a handler to post to.
			handlerSubmit[0] = handlerDetail;
			new Thread( runnable ).start();
		} catch ( Exception e ) {
			LoadingActivity.LoadingViewHide();
		}
	}


	/**
	 * Handles result code -2 from the head's back action by opening MainActivity and closing this
	 * screen.
	 */
	private void returnDef() {
		startActivity( new Intent( this, MainActivity.class ) );
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending login-polling task, so timingUser stops once the screen is gone.
		handler.removeCallbacksAndMessages( null );
		super.onDestroy();
	}

	private void msg( String msg ) {
		ToastUtil.showMsg( this, msg );
	}

	/**
	 * The left head button closes the screen; the right one becomes a text button that reloads the
	 * order through contentView with the current UserInfo.
	 */
	private void initHead() {
		//设置点击监听事件
		head.setTop_Left().setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				finish();
			}
		} );
		head.head_Right_but_search_showHide( false );
		head.setmTop_Right_head_txt( getString( R.string.txt_refresh_order ) );
		head.head_Right_but_txt_showHide( true );
		head.setTop_Right_head_but_txt().setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( final View view ) {
				contentView();
			}
		} );

	}

	/**
	 * Reads the order ID, then binds every view. If the intent has no extras, getExtras returns
	 * null and the lookup throws, so a hint is shown and finish is called, but the view binding
	 * still runs so that onCreate's later steps find their views.
	 */
	private boolean initID() {
		try {
			Bundle bundle = this.getIntent().getExtras();
			ID = bundle.getInt( "ID" );
		} catch ( Exception e ) {
			msg( getString( R.string.txt_error_kinsfolk_hint ) );
			finish();
		}
		head = findViewById( R.id.shop_order_detail_head );
		shop_order_detail_sv = findViewById( R.id.shop_order_detail_sv );
		shop_order_detail_title_tv = findViewById( R.id.shop_order_detail_title_tv );
		shop_order_detail_system_id_tv = findViewById( R.id.shop_order_detail_system_id_tv );
		shop_order_detail_platform_name_tv = findViewById( R.id.shop_order_detail_platform_name_tv );
		shop_order_detail_platform_id_tv = findViewById( R.id.shop_order_detail_platform_id_tv );
		shop_order_detail_count_tv = findViewById( R.id.shop_order_detail_count_tv );
		shop_order_detail_money_tv = findViewById( R.id.shop_order_detail_money_tv );
		shop_order_detail_expressage_name_tv = findViewById( R.id.shop_order_detail_expressage_name_tv );
		shop_order_detail_expressage_id_tv = findViewById( R.id.shop_order_detail_expressage_id_tv );
		shop_order_detail_address_tv = findViewById( R.id.shop_order_detail_address_tv );
		shop_order_detail_verification_code_ll = findViewById( R.id.shop_order_detail_verification_code_ll );
		shop_order_detail_verification_code_iv = findViewById( R.id.shop_order_detail_verification_code_iv );
		shop_order_detail_refund_but = findViewById( R.id.shop_order_detail_refund_but );
		shop_order_detail_bottom_ll=findViewById( R.id.shop_order_detail_bottom_ll );
		shop_order_detail_affirm_cancel_ll = findViewById( R.id.shop_order_detail_affirm_cancel_ll );
		shop_order_detail_cancel_ll = findViewById( R.id.shop_order_detail_cancel_ll );
		shop_order_detail_cancel_but = findViewById( R.id.shop_order_detail_cancel_but );
		shop_order_detail_but = findViewById( R.id.shop_order_detail_but );
		shop_order_detail_refund_but = findViewById( R.id.shop_order_detail_refund_but );
		return true;
	}


}
