/*
 * Shows a two-level book category browser. A background thread loads the top-level groups, and its
 * handler fills the left column with letter buttons, group headers and selectable categories, then
 * auto-selects the first category. Selecting a category loads its subcategories on another thread
 * into the right-hand flow group, and each entry there opens ListActivity with its NodeCode. Both
 * loaders post through the shared handlerCategory field, and each call replaces that field with a
 * fresh main-looper handler before starting its worker. Second-level replies carry a request
 * number, so only the newest is drawn, and initID must bind the views before either loader runs.
 */
package com.valrofen.vw8848.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrofen.API.CategoryAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.model.BookCategoryModel.BookCategoryJsonInfo;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.CustomScrollView;
import com.valrofen.vw8848.ui.communal.FlowRadioGroup;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

import java.util.List;

/**
 * 图书目录
 */
public class BookCategoryActivity extends vw8848ColumnActivity {

	private LayoutHeadActivity head;
	private RelativeLayout book_category_one_ll;// 左侧布局
	private RadioGroup book_category_one_rg;// 左侧列表
	private CustomScrollView book_category_one_csv;// 左侧定位
	private RadioGroup book_category_letter_rg;// 左侧A、B、C、D

	private FlowRadioGroup book_category_two_rv;// 核心内容

	/**
	 * Holds the latest second-level list shown on the right and is replaced on every accepted
	 * reply.
	 */
	private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo; // 查询后的所有数据
	private String NodeCode = "0";
	/**
	 * Replaced by each loader before its worker starts; workers read this field when they send, so
	 * a reply goes to the most recently installed handler.
	 */
	private Handler handlerCategory = new Handler();
	/**
	 * Incremented for every second-level request; a reply whose arg1 differs from it belongs to an
	 * older selection and is dropped.
	 */
	private int categoryTwoRequest = 0; // 最新二级分类查询序号

	/**
	 * Set once the first category is auto-checked, so the rest built in the same pass start
	 * unchecked and only one initial second-level query is made.
	 */
	private boolean isNodeCodeOn = false; // 默认是否选中第一个分类
	private TextView loading_data_txt; // 数据读取中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_category);

		// initID runs before the network check so the head and lists exist even when loading is
		// skipped; any exception during setup is swallowed, leaving the screen empty.
		try {
			initID();
			initHead();
			// Without a connection only a toast is shown and no category query is started.
			if (!NetworkUtil.isNetworkConnected(this)) {
				ToastUtil.showMsg(this,
						getString(R.string.txt_server_error));
				return;
			}
			CategoryOne(); // 一级分类查询
		} catch (Exception ex) {
		}
	}

	// 一级分类查询
	private void CategoryOne() {
		try {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						// 一级分类查询
						List<BookCategoryModel.BookCategoryJsonInfo> CategoryOneJsonInfo = new CategoryAPI()
								.letterLists_2(new CategoryAPI().CategoryList(
										BookCategoryActivity.this, 1, "0", 1),
										1, "0");

						// The worker reads handlerCategory only when it sends, after this pause.
						// By then it holds the main-looper handler assigned before
						// start(), so the result is handled on the UI thread.
						Thread.sleep(10);
						handlerCategory
								.sendMessage(handlerCategory.obtainMessage(28,
										CategoryOneJsonInfo));
					} catch (InterruptedException e) {
						// On interruption no message is sent, so no categories are built.
						e.printStackTrace();
					}
				}
			};
			// Installed before start() so the worker's send reaches this main-looper handler; it
			// hides the loader and clears pending callbacks and messages before building views.
			handlerCategory = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					LoadingActivity.LoadingViewHide();
					handlerCategory.removeCallbacks(runnable);
					handlerCategory.removeCallbacksAndMessages(null);

					if (msg.what == 28) {
						final List<BookCategoryModel.BookCategoryJsonInfo> CategoryOneJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
						// 去除第一项
						if (CategoryOneJsonInfo.size() > 1) {
							CategoryOneJsonInfo.remove(0);
						}

						// 循环生成分类标签
						for (int CategoryOneCount = 0; CategoryOneCount < CategoryOneJsonInfo
								.size(); CategoryOneCount++) {
							final BookCategoryJsonInfo BookCategoryJsonInfo = CategoryOneJsonInfo
									.get(CategoryOneCount);

							// 分类标签设置
							final RadioButton radioButton_CategoryLetter = (RadioButton) getLayoutInflater()
									.inflate(
											R.layout.layout_book_category_letter_button,
											null);
							radioButton_CategoryLetter
									.setId(BookCategoryJsonInfo.ID);
							radioButton_CategoryLetter
									.setText(BookCategoryJsonInfo.Title);
							// 左侧A B C D
							radioButton_CategoryLetter
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The scroll offset is the number of earlier groups
											// times the height of the left list's first child,
											// plus their category count times the checked button's
											// height. Groups titled "#" are neither counted nor
											// matched. Example: before the clicked C there are A
											// with 3 and B with 2 categories, a 40 px header and
											// 60 px items, giving 2*40 + 5*60 = 380.
											int CategoryLetterTop = 0; // 之前的项目个数
											int CategoryLetterTopLetter = 0; // 左侧字母距离顶端的高度
											int CategoryLetterTopListHeight = 0; // 已选中项目的高度
											for (int CategoryOneCount = 0; CategoryOneCount < CategoryOneJsonInfo
													.size(); CategoryOneCount++) {
												try {
													BookCategoryJsonInfo LetterJsonInfo = CategoryOneJsonInfo
															.get(CategoryOneCount);
													if (!LetterJsonInfo.Title
															.equals("#")) {
														if (LetterJsonInfo.Title
																.equals(BookCategoryJsonInfo.Title)) {
															break;
														} else {
															CategoryLetterTop = CategoryLetterTop
																	+ LetterJsonInfo.list
																			.size();
															CategoryLetterTopLetter = CategoryLetterTopLetter + 1;
														}
													}
												} catch (Exception ex) {
												}
											}
											// If the header height can't be read, the letter value
											// stays a plain count of groups.
											try {
												// 字母个数*字母高度
												CategoryLetterTopLetter = CategoryLetterTopLetter
														* ((TextView) book_category_one_rg
																.getChildAt(0))
																.getHeight();
											} catch (Exception ex) {

											}
											// 取不到高度时保留项目个数
											CategoryLetterTopListHeight = CategoryLetterTop;
											// With no checked button the lookup throws, and the
											// offset keeps the plain category count set above.
											try {
												// 已选中项目的高度*距离顶端项目的个数
												CategoryLetterTopListHeight = CategoryLetterTop
														* ((RadioButton) findViewById(book_category_one_rg
																.getCheckedRadioButtonId()))
																.getHeight();
											} catch (Exception ex) {

											}
											CategoryLetterTop = CategoryLetterTopLetter
													+ CategoryLetterTopListHeight;
											// view,0,距离顶端的高度
											book_category_one_csv.smoothScrollTo(
													0, CategoryLetterTop);
										}

									});
							// Letter buttons go into the side index, while headers and categories
							// go into the scrolling list in the same group order, which the offset
							// count relies on.
							book_category_letter_rg
									.addView(radioButton_CategoryLetter);

							// 设置分类单独字母
							TextView TV_CategoryLetter = (TextView) getLayoutInflater()
									.inflate(R.layout.layout_category_letter_2,
											null);
							// The header shares its group's ID with the matching letter button.
							TV_CategoryLetter.setId(BookCategoryJsonInfo.ID);
							TV_CategoryLetter
									.setText(BookCategoryJsonInfo.Title);
							TV_CategoryLetter.setWidth(16777215);
							book_category_one_rg.addView(TV_CategoryLetter);

							for (int CategoryOneCount_1 = 0; CategoryOneCount_1 < BookCategoryJsonInfo.list
									.size(); CategoryOneCount_1++) {
								final BookCategoryJsonInfo BookCategoryJsonInfo_1 = BookCategoryJsonInfo.list
										.get(CategoryOneCount_1);
								RadioButton RB_CategoryList = (RadioButton) getLayoutInflater()
										.inflate(R.layout.layout_category_one,
												null);
								// The first category across all groups is checked and loaded at
								// once; CategoryTwo replaces handlerCategory while this handler is
								// still running.
								if (!isNodeCodeOn) {
									RB_CategoryList.setChecked(true);
									isNodeCodeOn = true;
									// 二级标签查询
									CategoryTwo(BookCategoryJsonInfo_1.NodeCode);
								} else {
									RB_CategoryList.setChecked(false);
								}
								RB_CategoryList.setId(BookCategoryJsonInfo_1.ID);
								RB_CategoryList
										.setText(BookCategoryJsonInfo_1.Title);
								RB_CategoryList.setWidth(16777215);
								// 点击查询二级分类
								RB_CategoryList
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Each click rechecks connectivity and shows the
												// loader before querying the chosen node.
												if (!NetworkUtil
														.isNetworkConnected(BookCategoryActivity.this)) {
													ToastUtil
															.showMsg(BookCategoryActivity.this,
																	BookCategoryActivity.this
																			.getString(R.string.txt_server_error));
													return;
												}
												LoadingActivity
														.LoadingViewShow();
												// 二级标签查询
												CategoryTwo(BookCategoryJsonInfo_1.NodeCode);
											}
										});
								book_category_one_rg.addView(RB_CategoryList);
							}
						}
					}
				}
			};
			// The query runs on this worker thread, and results reach the views only through the
			// handler.
			new Thread(runnable).start();
		} catch (Exception ex) {
		}
	}

	// 两级以上分类查询
	private void CategoryTwo(final String NodeCode) {
		// The right panel is cleared and both loading indicators shown before the worker starts,
		// so old subcategories vanish even if this reply is later dropped.
		try {
			loading_data_txt.setVisibility(View.VISIBLE); // 数据读取中
			LoadingActivity.LoadingViewShow(); // 显示进度

			book_category_two_rv.removeAllViews(); // 清空二级分类
			// The number is captured per call and returned in arg1; two quick clicks give 1 and 2,
			// and the reply tagged 1 is ignored once the counter is 2.
			final int request = ++categoryTwoRequest;
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						// 二级分类查询
						List<BookCategoryModel.BookCategoryJsonInfo> letterLists_1 = new CategoryAPI()
								.letterLists(
										new CategoryAPI().CategoryList(
												BookCategoryActivity.this, 1,
												NodeCode, 2), 2, NodeCode);

						Thread.sleep(10);
						handlerCategory
								.sendMessage(handlerCategory.obtainMessage(29,
										request, 0, letterLists_1));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			handlerCategory = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// Stale replies return before touching the loader, so the indicators stay up
					// until the newest reply arrives.
					if (msg.arg1 != categoryTwoRequest) {
						return;
					}
					LoadingActivity.LoadingViewHide();
					handlerCategory.removeCallbacks(runnable);
					handlerCategory.removeCallbacksAndMessages(null);
					loading_data_txt.setVisibility(View.GONE); // 数据读取中

					if (msg.what == 29) {
						CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;

						// 每个分类按钮
						RadioGroup.LayoutParams rdo_Params;
						DisplayMetrics dm = getResources().getDisplayMetrics();
						int Display = (dm.widthPixels - book_category_one_ll
								.getWidth()) / 2;
						Display=Display-52;
						rdo_Params = new RadioGroup.LayoutParams(Display, 110);
						rdo_Params.setMargins(10, 0, 10, 20);
						for (int CategoryOneCount = 0; CategoryOneCount < CategoryJsonInfo
								.size(); CategoryOneCount++) {
							final BookCategoryJsonInfo BookCategoryJsonInfo = CategoryJsonInfo
									.get(CategoryOneCount);
							// Entries with ID -1 are letter headers and become plain text; all
							// others are selectable categories.
							if (BookCategoryJsonInfo.ID == -1) {
								// 设置分类单独字母
								TextView TV_CategoryLetter = (TextView) getLayoutInflater()
										.inflate(R.layout.layout_catalogue_letter,
												null);
								TV_CategoryLetter
										.setId(BookCategoryJsonInfo.ID);
								TV_CategoryLetter
										.setText(BookCategoryJsonInfo.Title);
								TV_CategoryLetter.setWidth(16777215);
								TV_CategoryLetter.setPadding(16,0,0,10);
								book_category_two_rv.addView(TV_CategoryLetter);
							} else {
								RadioButton radioButton_Category = (RadioButton) getLayoutInflater()
										.inflate(
												R.layout.layout_catalogue_list,
												null);
								radioButton_Category
										.setId(BookCategoryJsonInfo.ID);
								radioButton_Category
										.setText(BookCategoryJsonInfo.Title);
								radioButton_Category.setWidth(16777215);
								radioButton_Category
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// 根据NodeCode进行查询该分类下的图书
												Intent ListActivityIntent = new Intent(
														BookCategoryActivity.this,
														ListActivity.class);
												// ListActivity receives the subcategory's NodeCode
												// under the "NodeCode" extra.
												ListActivityIntent.putExtra(
														"NodeCode",
														BookCategoryJsonInfo.NodeCode);
												BookCategoryActivity.this
														.startActivity(ListActivityIntent);
											}
										});
								book_category_two_rv
										.addView(radioButton_Category);
							}
						}
					}
				}
			};
			new Thread(runnable).start();
		} catch (Exception ex) {
		}
	}

	/**
	 * Both the head click and the right text button return to MainActivity and finish this screen;
	 * the right button also passes type 2.
	 */
	private void initHead() {
		head.setTitle(getString(R.string.txt_book_category_title));
		head.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { // 点击主页事件
				Intent MainActivityIntent = new Intent(
						BookCategoryActivity.this, MainActivity.class);
				startActivity(MainActivityIntent);
				finish();
			}
		});

		head.head_Right_but_search_showHide(false);
		// 右侧文字按钮
		head.setmTop_Right_head_txt(getString(R.string.txt_group_category_title));
		head.head_Right_but_txt_showHide(true);
		head.setTop_Right_head_but_txt().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) { // 右侧按钮点击事件
						Intent MainActivityIntent = new Intent(
								BookCategoryActivity.this, MainActivity.class);
						MainActivityIntent.putExtra("type", 2);
						startActivity(MainActivityIntent);
						finish();
					}
				});
	}

	/**
	 * Closes the notification whose id came in the launch extras; when extras are missing the
	 * exception is swallowed. Then binds every view the loaders use, and it always returns true.
	 */
	private boolean initID() {
		// 关闭通知
		try {
			int notification_id = getIntent().getExtras().getInt(
					"notification_id");
			AppNotification.Notification_8848_Close(this, notification_id);
		} catch (Exception ex) {
		}

		head = this.findViewById(R.id.book_category_head); // 头部
		book_category_one_ll = (RelativeLayout) this
				.findViewById(R.id.book_category_one_ll); // 左侧布局
		book_category_one_rg = (RadioGroup) this
				.findViewById(R.id.book_category_one_rg); // 分类列表
		book_category_one_csv = (CustomScrollView) this
				.findViewById(R.id.book_category_one_csv); // 分类列表滚动

		book_category_letter_rg = (RadioGroup) this
				.findViewById(R.id.book_category_letter_rg); // A B C D按钮

		book_category_two_rv = (FlowRadioGroup) this
				.findViewById(R.id.book_category_two_rv); // 分类图书显示
		loading_data_txt = this.findViewById(R.id.loading_data_txt); // 数据读取中
		return true;
	}

}
