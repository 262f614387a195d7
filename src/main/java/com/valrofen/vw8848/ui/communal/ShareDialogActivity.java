/*
 * Builds a centered share dialog with close, WeChat chat, WeChat Moments and system-share buttons
 * for one link. ShareView stores the title, description, image URL and link in fields, registers
 * the WeChat API and shows the dialog. Each WeChat button runs Share on a new thread. Share builds
 * a webpage message with a thumbnail from ThumbData, records the URL through ShareUrlSetUtil,
 * sends the request and dismisses the dialog. The dialog and the WeChat API handle are static, so
 * each ShareView call replaces the ones that earlier instances use.
 */
package com.valrofen.vw8848.ui.communal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.valrofen.common.Global;
import com.valrofen.common.ShareUrlSetUtil;
import com.valrofen.vw8848.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.net.URL;

//分享
public class ShareDialogActivity
{
    private View ShareView;
    /**
     * Static and shared by all instances, so the close, more and Share paths dismiss whichever
     * dialog the latest ShareView call created.
     */
    private static Dialog ShareViewDialog;
    private Context context;
    private static IWXAPI api;
    private String Url;
    private String Title;
    private String Description;
    private String ImgUrl;
    /**
     * Overwritten by every ThumbData call and returned from it, so it holds the thumbnail of the
     * most recent share.
     */
    private byte[] ImgByte;
    private int Scene = 0;//场景:对话列表:0.朋友圈:1.

    /**
     * If any step throws, the exception is swallowed and no dialog appears, because show() is the
     * last step in the try block.
     */
    public void ShareView(Context con,String StrTitle,String StrDescription,String StrImgUrl,String StrUrl)
    {
        try
        {
            context = con;
            //加载动画
            LoadingActivity.LoadingView(context);

            // The API is registered here with the same app ID, which Share relies on before it
            // calls sendReq.
            api = WXAPIFactory.createWXAPI(context, Global.WeiXinAppID , false);
            api.registerApp(Global.WeiXinAppID);

            ShareView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
            //关闭
            ShareView.findViewById(R.id.share_del_ll).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ShareViewDialog.dismiss();
                }
            });
            //微信
            ShareView.findViewById(R.id.share_wx_ll).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Off the main thread, because ThumbData downloads the picture.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Share(false);
                        }
                    }).start();
                    Scene = 0;
                }
            });
            //微信朋友圈
            ShareView.findViewById(R.id.share_wx_pyq_ll).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Share(true);
                        }
                    }).start();
                    Scene = 1;
                }
            });
            //更多
            ShareView.findViewById(R.id.share_all_ll).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only the link goes into the plain-text share; the title appears only in the
                    // chooser heading.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,Url);
                    context.startActivity(Intent.createChooser(shareIntent, "分享：" + Title));
                    ShareViewDialog.dismiss();
                }
            });

            // The dialog is created after all listeners are set, and its window background is made
            // transparent so only the inflated layout shows.
            ShareViewDialog = new Dialog(context);
            Window window = ShareViewDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            ShareViewDialog.setContentView(ShareView);

            //开启动画
            LoadingActivity.LoadingViewShow();
            // The fields are assigned before show(), so no button can run before they hold the
            // given values.
            Url = StrUrl;
            Title = StrTitle;
            Description = StrDescription;
            ImgUrl = StrImgUrl;
            //关闭动画
            LoadingActivity.LoadingViewHide();
            ShareViewDialog.show();
        }
        catch(Exception ex){}
    }

    /**
     * The argument selects the target: true sends to Moments (WXSceneTimeline) and false sends to
     * a chat (WXSceneSession). The method runs on the worker thread started by the button.
     */
    private void Share(boolean yes)
    {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = Url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = Title;
        msg.description = Description;

        // This is a blocking download through ThumbData. It falls back to a bundled icon on
        // failure, so the null check only guards against a null result.
        byte[] img = ThumbData();
        if(img!=null)
        {
            msg.thumbData = img;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds labels the request so that WeChat's response can be
        // matched to it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = yes ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // ShareActivity reads it back when WeChat answers that the share went out.
        new ShareUrlSetUtil().saveShareUrl(Url, context);
        api.sendReq(req);
        ShareViewDialog.dismiss();
    }

    //缩略图
    private byte[] ThumbData()
    {
        // The division steps are separate ifs, not else-ifs, so a large image can be divided
        // several times. For example, 2400x1200 becomes 240x120 after /10, then passes no further
        // threshold and is halved to 120x60. 800x400 is divided only by 3, giving 266x133. Every
        // image wider or taller than 150 is reduced at least once, because the last step either
        // divides by 3 or halves.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bm = null;
        try
        {
            bm = BitmapFactory.decodeStream(new URL(ImgUrl).openConnection().getInputStream());
            int w = bm.getWidth();
            int h = bm.getHeight();
            if (w>150 || h>150){
                if (w>=2000 || h>=2000){
                    w = w / 10;
                    h = h / 10;
                }
                if (w>=1500 || h>=1500){
                    w = w / 8;
                    h = h / 8;
                }
                if (w>=1000 || h>=1000){
                    w = w / 5;
                    h = h / 5;
                }
                if (w>=600 || h>=600){
                    w = w / 3;
                    h = h / 3;
                }else {
                    w = w / 2;
                    h = h / 2;
                }
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, w, h, false);
                // PNG is lossless, so the quality value of 10 is ignored; the byte size depends
                // only on the pixel dimensions.
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 10, os);
                ImgByte = os.toByteArray();
                scaledBitmap.recycle();
            }
            else {
                bm.compress(Bitmap.CompressFormat.PNG, 10, os);
                ImgByte = os.toByteArray();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            //get default icon
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_88483_288);
            bm.compress(Bitmap.CompressFormat.PNG, 10, os);
            ImgByte = os.toByteArray();
        }
        // This recycles the downloaded or fallback bitmap on every path; the scaled copy was
        // already recycled above.
        bm.recycle();
        return ImgByte;
    }
}
