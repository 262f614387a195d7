/*
 * A single app-wide loading dialog kept in static fields. LoadingView builds the dialog for a
 * context, first hiding any earlier one. LoadingViewShow schedules the dialog to appear after a
 * delay and a cancel label to appear 8 seconds after the call. LoadingViewHide cancels both
 * pending runnables and dismisses the dialog. LoadingView must run before LoadingViewShow, or the
 * show runnable hits a null dialog and its exception is swallowed; when built from an Activity, a
 * lifecycle callback clears the static references once that Activity is destroyed.
 */
package com.valrofen.vw8848.ui.communal;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valrofen.vw8848.R;

/**
 * 等待时的加载框
 */

public class LoadingActivity {

    /**
     * Both labels point into the current loadingView and are set back to null when the Activity
     * that built it is destroyed.
     */
    private static TextView loading_title;
    private static TextView loading_cancel;

    private static View loadingView;
    private static Dialog loadingViewDialog;

    /**
     * new Handler() binds to the Looper of the thread that initializes this class, so that first
     * use must happen on a thread with a Looper, normally the main thread.
     */
    private static Handler handlerLoadingDialog = new Handler();
    private static Runnable runnableLoadingDialog;

    /**
     * A separate handler, so removeCallbacksAndMessages(null) on one clears only that handler's
     * own queue.
     */
    private static Handler handlerLoadingDialogCancel = new Handler();
    private static Runnable runnableLoadingDialogCancel;

    public static void LoadingView(Context mContext) {
        try {
            // Cancels pending runnables and dismisses the previous dialog before its references
            // are replaced.
            LoadingViewHide();
            //等待,进度条
            loadingView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading, null);
            loading_title = loadingView.findViewById(R.id.loading_title);
            loading_cancel = loadingView.findViewById(R.id.loading_cancel);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            ImageView imgLoad = loadingView.findViewById(R.id.loading_img);
            Glide.with(mContext).load(R.drawable.icon_load).apply(options).into(imgLoad);
            loadingViewDialog = new Dialog(mContext);
            if (mContext instanceof Activity) {
                final Activity activity = (Activity) mContext;
                // Captures the dialog built in this call, so the destroy callback can tell whether
                // it is still the current one.
                final Dialog dialog = loadingViewDialog;
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity a, Bundle b) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle b) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        // The callback receives every Activity in the application, so it ignores
                        // all but the one that built this dialog.
                        if (a != activity) {
                            return;
                        }
                        // Unregisters itself so it runs once and stops holding the Activity.
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                        // Clears the shared state only if no newer dialog has replaced this one;
                        // for example, if Activity A builds a dialog and Activity B then calls
                        // LoadingView, destroying A leaves B's dialog in place.
                        if (dialog == loadingViewDialog) {
                            LoadingViewHide();
                            loadingViewDialog = null;
                            loadingView = null;
                            loading_title = null;
                            loading_cancel = null;
                        }
                    }
                });
            }
            Window window = loadingViewDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            mContext.getResources().getDisplayMetrics();
            // Back-key and outside taps do not close it; only a tap on loading_ll or a call to
            // LoadingViewHide does.
            loadingViewDialog.setCancelable(false);
            loadingViewDialog.setContentView(loadingView);
            loadingView.findViewById(R.id.loading_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadingViewHide();
                }
            });
        } catch (Exception e) {
        }
    }

    //loading显示
    public static void LoadingViewShow() {
        // Default delay of 1000 ms: if LoadingViewHide runs within a second, the dialog never
        // appears.
        LoadingViewShow(1000);
    }

    /**
     * The title changes at once, even though the dialog appears only after i milliseconds.
     */
    public static void LoadingViewShow(int i, String title) {
        // loading_title is null before LoadingView runs and after the Activity that built it is destroyed.
        if (loading_title != null) loading_title.setText(title);
        LoadingViewShow(i);
    }

    //loading显示
    public static void LoadingViewShow(int i) {
        try {
            // Hiding first keeps repeated calls from stacking: show(1000) at t=0 and again at
            // t=500 shows the dialog at t=1500 and the cancel label at t=8500.
            LoadingViewHide();
            runnableLoadingDialog = new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null dialog, or one whose Activity is gone, throws here; the exception
                        // is swallowed and nothing appears.
                        loadingViewDialog.show();
                    } catch (Exception e) {
                    }
                }
            };
            handlerLoadingDialog.postDelayed(runnableLoadingDialog, i);

            runnableLoadingDialogCancel = new Runnable() {
                @Override
                public void run() {
                    try {
                        loading_cancel.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            };
            // The 8000 ms counts from this call, not from when the dialog appears; with i=1000 the
            // label shows about 7 s after the dialog.
            handlerLoadingDialogCancel.postDelayed(runnableLoadingDialogCancel, 8000);
        } catch (Exception e) {
        }
    }


    //loading隐藏
    public static void LoadingViewHide() {
        try {
            if (runnableLoadingDialog != null) {
                handlerLoadingDialog.removeCallbacks(runnableLoadingDialog);
                // Clears every pending message on this handler, not just this runnable.
                handlerLoadingDialog.removeCallbacksAndMessages(null);
                runnableLoadingDialog = null;
            }
            if (runnableLoadingDialogCancel != null) {
                // Resets the cancel label so the next show starts with it hidden; if this throws,
                // the catch still dismisses the dialog.
                loading_cancel.setVisibility(View.GONE);
                handlerLoadingDialogCancel.removeCallbacks(runnableLoadingDialogCancel);
                handlerLoadingDialogCancel.removeCallbacksAndMessages(null);
                runnableLoadingDialogCancel = null;
            }
            if (loadingViewDialog != null) {
                loadingViewDialog.dismiss();
            }
        } catch (Exception e) {
            // Fallback so the dialog is dismissed even when an earlier step throws.
            if (loadingViewDialog != null) {
                loadingViewDialog.dismiss();
            }
        }

    }
}
