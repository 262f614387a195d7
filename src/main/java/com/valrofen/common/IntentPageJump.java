/*
 * Turns a scanned or tapped string into an Intent for the matching in-app screen. PageJump
 * lowercases the input and picks the library site or the shop site by substring match against URLs
 * in Global. It then passes the string to PageJumpWenKu or PageJumpShop. Text that does not
 * contain the library URL is parsed as a JSON QR payload for _8848QrCodeIntent. Most parse
 * failures fall back to a browser VIEW intent on the raw string. PageJumpType separately maps a
 * numeric section code to a list screen. PageJump, PageJumpShop, _8848QrCodeIntent and
 * PageJumpType can return null when nothing matches.
 */
package com.valrofen.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valrofen.model._8848QrCodeModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.ui.Shop.ShopDetailActivity;
import com.valrofen.vw8848.ui.Shop.ShopListActivity;
import com.valrofen.vw8848.ui.Shop.ShopOrderDetailActivity;
import com.valrofen.vw8848.ui.Shop.ShopOrderListActivity;
import com.valrofen.vw8848.ui.Shop.ShopOrderVerifyActivity;
import com.valrofen.vw8848.ui.article.ArticleDetailActivity;
import com.valrofen.vw8848.ui.article.ArticleListActivity;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.group.GroupListActivity;
import com.valrofen.vw8848.ui.home.RankingListActivity;
import com.valrofen.vw8848.ui.list.BookCategoryActivity;
import com.valrofen.vw8848.ui.list.ListActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.message.MessageDetailActivity;
import com.valrofen.vw8848.ui.message.MessageListActivity;
import com.valrofen.vw8848.ui.news.NewsDetailView;
import com.valrofen.vw8848.ui.news.NewsListActivity;
import com.valrofen.vw8848.ui.personal.AuthorizedLoginActivity;
import com.valrofen.vw8848.ui.user.UserDetailActivity;
import com.valrofen.vw8848.ui.user.UserSquareListActivity;
import com.valrofen.vw8848.ui.vin.VinContentActivity;
import com.valrofen.vw8848.ui.vin.VinContentToolActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class IntentPageJump {

    //网址跳转
    public static Intent PageJump(Context mContext,String Data,boolean isHint){
        // A null Data throws NullPointerException here, outside the try, so it reaches the caller.
        // Matching uses the lowercased copy. The original string is kept for the browser fallback
        // and for query values whose case matters.
        String DataLower=Data.toLowerCase();
        Intent IntentURL = null;
        try {

            // Starts as the current library URL. The two checks below may replace it, and the shop
            // check runs last, so it wins when both URLs occur.
            String Url=Global.colation_url;//网址
            int URLType=1;//1:文库网址，2:商城网址

            if(DataLower.indexOf(Global.colation_past_url)!=-1){
                Url=Global.colation_past_url;//网址
            }

            if(DataLower.indexOf(Global.colation_shop_url)!=-1){
                Url=Global.colation_shop_url;//网址
                URLType=2;
            }

            switch (URLType){
                case 1://文库网址
                    // Tested again because the default Url may not occur in the text at all; in
                    // that case the text is treated as a JSON QR payload.
                    if(DataLower.indexOf(Url)!=-1){
                        IntentURL=PageJumpWenKu(mContext,Data,DataLower,Url);
                    }else{
                        try{
                            // Gson throws on text that is not valid JSON, which sends control to
                            // the browser fallback below.
                            _8848QrCodeModel QrCodeInfo = (new Gson()).fromJson(Data,new TypeToken<_8848QrCodeModel>(){}.getType());
                            IntentURL = _8848QrCodeIntent(mContext,QrCodeInfo);
                        }catch (Exception e){
                            if(isHint) {
                                ToastUtil.showMsg(mContext, "暂不支持打开此资源，正在为您跳转浏览器打开");
                            }
                            // An ACTION_VIEW intent on the raw string lets the system choose a
                            // browser or another handler.
                            IntentURL = new Intent("android.intent.action.VIEW", Uri.parse(Data));
                        }
                    }
                    break;
                case 2://商城网址
                    IntentURL=PageJumpShop(mContext,DataLower,Url);
                    break;
            }

        }catch(Exception ex){
            // Catches failures from either site handler. Examples are NumberFormatException from a
            // non-numeric ID and StringIndexOutOfBoundsException when ".html" is missing, since
            // substring(0, -1) throws.
            if(isHint) {
                ToastUtil.showMsg(mContext, "暂不支持打开此资源，正在为您跳转浏览器打开");
            }
            IntentURL = new Intent("android.intent.action.VIEW", Uri.parse(Data));
        }
        return IntentURL;
    }

    public static Intent _8848QrCodeIntent(Context mContext,_8848QrCodeModel QrCodeInfo){
        Intent IntentURL = null;
        // Only the "shop_order" code is recognised, and any other code returns null. Its content
        // must be a decimal integer after trimming, or parseInt throws.
        switch (QrCodeInfo.get_8848QrCode().toLowerCase()){
            case "shop_order":
                IntentURL =new Intent(mContext, ShopOrderVerifyActivity.class);
                IntentURL.putExtra("ID",  Integer.parseInt(QrCodeInfo.getContent().trim()));
                break;
        }
        return IntentURL;
    }

    //文库网址跳转
    public static Intent PageJumpWenKu(Context mContext, String UrlOld, String Data, String Url){
        // Data is the lowercased URL used for matching, and UrlOld is the original. Branches are
        // tried in order and the first match wins.
        Intent IntentURL = null;
        //详情页面判断
        if(Data.indexOf(Url+"/p-")!=-1){//书籍
            // Example: for ".../p-123.html", the text is cut before ".html", then everything after
            // "/p-" is kept, giving 123. The first ".html" anywhere in the string is the one used.
            String ID=Data.substring(0,Data.indexOf(".html"));
            ID=ID.substring(ID.indexOf("/p-")+3);
            IntentURL =new Intent(mContext, ListDetailView.class);
            IntentURL.putExtra("ID",  Integer.parseInt(ID));
        }else if(Data.indexOf(Url+"/g-")!=-1){//圈子
            String ID=Data.substring(0,Data.indexOf(".html"));
            ID=ID.substring(ID.indexOf("/g-")+3);
            IntentURL =new Intent(mContext, GroupDetailView.class);
            IntentURL.putExtra("ID",  Integer.parseInt(ID));
        }else if(Data.indexOf(Url+"/t-")!=-1){//文章
            String ID=Data.substring(0,Data.indexOf(".html"));
            ID=ID.substring(ID.indexOf("/t-")+3);
            IntentURL=new Intent(mContext, MessageDetailActivity.class);
            IntentURL.putExtra("ID",  Integer.parseInt(ID));
        }else if(Data.indexOf(Url+"/h-")!=-1){//要闻
            String ID=Data.substring(0,Data.indexOf(".html"));
            ID=ID.substring(ID.indexOf("/h-")+3);
            IntentURL=new Intent(mContext, NewsDetailView.class);
            IntentURL.putExtra("ID",  Integer.parseInt(ID));
        }else if(Data.indexOf(Url+"/i-")!=-1){//项目
            String ID=Data.substring(0,Data.indexOf(".html"));
            ID=ID.substring(ID.indexOf("/i-")+3);
            IntentURL=new Intent(mContext, NewsDetailView .class);
            IntentURL.putExtra("ID",  Integer.parseInt(ID));
        }else if(Data.indexOf(Url+"/n-")!=-1){//项目
            String ID=Data.substring(0,Data.indexOf(".html"));
            ID=ID.substring(ID.indexOf("/n-")+3);
            IntentURL=new Intent(mContext, NewsDetailView.class);
            IntentURL.putExtra("ID",  Integer.parseInt(ID));
        }else if(Data.indexOf(Url+"/h-")!=-1){//要闻
            String ID=Data.substring(0,Data.indexOf(".html"));
            ID=ID.substring(ID.indexOf("/h-")+3);
            IntentURL=new Intent(mContext, NewsDetailView .class);
            IntentURL.putExtra("ID",  Integer.parseInt(ID));
        }else if(Data.indexOf(Url+"/u-")!=-1){//用户
            String ID=Data.substring(0,Data.indexOf(".html"));
            ID=ID.substring(ID.indexOf("/u-")+3);
            IntentURL=new Intent(mContext, UserDetailActivity.class);
            IntentURL.putExtra("ID",  Integer.parseInt(ID));
        }else if(Data.indexOf(Url+"/nc-")!=-1){//要闻
            String ID=Data.substring(0,Data.indexOf(".html"));
            // The offset is 4 because the marker "/nc-" is four characters long.
            ID=ID.substring(ID.indexOf("/nc-")+4);
            IntentURL=new Intent(mContext, ArticleDetailActivity.class);
            IntentURL.putExtra("ID",  Integer.parseInt(ID));
        }else if(Data.indexOf(Url+"/vin.html")!=-1){//行政查询
            IntentURL =new Intent(mContext, MainActivity.class);
            IntentURL.putExtra("type",3);

        }

        else if(Data.indexOf(Url+"/vinview.html")!=-1){//行政查询单词车辆受理详情
            // Query values are read from UrlOld to keep their case.
            String LevelID=Uri.parse(UrlOld).getQueryParameter("vid");
            String Vin=Uri.parse(UrlOld).getQueryParameter("vin");

            IntentURL =new Intent(mContext, VinContentActivity.class);
            IntentURL.putExtra("LevelID",LevelID);
            IntentURL.putExtra("Vin",Vin);

        }else if(Data.indexOf(Url+"/vinviewtool.html")!=-1){//行政查询单词查询详情页面
            String Type=Uri.parse(UrlOld).getQueryParameter("type");
            String LevelID=Uri.parse(UrlOld).getQueryParameter("vid");
            String Vin=Uri.parse(UrlOld).getQueryParameter("vin");
            String VehicleTitle=Uri.parse(UrlOld).getQueryParameter("vin_title");

            IntentURL =new Intent(mContext, VinContentToolActivity.class);
            // A missing type parameter gives null, and Integer.parseInt(null) throws
            // NumberFormatException, which PageJump turns into the browser fallback.
            IntentURL.putExtra("type",Integer.parseInt(Type));
            IntentURL.putExtra("LevelID",LevelID);
            IntentURL.putExtra("Vin",Vin);
            IntentURL.putExtra("VehicleTitle",VehicleTitle);

        }else if(Data.indexOf(Url+"/loginqrcodedown.html")!=-1){//登录二维码
            // Takes everything after the first "code=" in the original URL, including any later
            // parameters. With no "code=", indexOf gives -1 and the URL from index 4 onward is
            // used.
            String Code=UrlOld.substring(UrlOld.indexOf("code=")+5);

            IntentURL =new Intent(mContext, AuthorizedLoginActivity.class);
            IntentURL.putExtra("qr_code",Code);
        }else{
            // Any other library URL opens the main screen, so this method never returns null.
            IntentURL =new Intent(mContext, MainActivity.class);
        }
        return IntentURL;
    }

    //商城网址跳转
    public static Intent PageJumpShop(Context mContext,String Data, String Url){
        // The first two checks are separate ifs, so a later match replaces an earlier one. Null is
        // returned when nothing matches.
        Intent IntentURL = null;
        //列表判断
        if(Data.indexOf(Url+"/list.html")!=-1||Data.indexOf(Url+"/index.html")!=-1){
            IntentURL =new Intent(mContext, ShopListActivity.class);
        }

        if(Data.indexOf(Url+"/d-")!=-1){
            String ID=Data.substring(0,Data.indexOf(".html"));
            // Data is reassigned to the product ID, so the order checks below then test the bare
            // ID rather than the URL.
            Data=ID.substring(ID.indexOf("/d-")+3);
            IntentURL =new Intent(mContext, ShopDetailActivity.class);
            IntentURL.putExtra("ID",  Integer.parseInt(Data));
        }


        // The order list is checked before order detail.
        if(Data.indexOf(Url+"/orderlist.html")!=-1){
            IntentURL =new Intent(mContext, ShopOrderListActivity.class);
        }
        else if(Data.indexOf(Url+"/o-")!=-1){
            String ID=Data.substring(0,Data.indexOf(".html"));
            ID=ID.substring(ID.indexOf("/o-")+3);
            IntentURL =new Intent(mContext, ShopOrderDetailActivity.class);
            IntentURL.putExtra("ID",  Integer.parseInt(ID));
        }

        return IntentURL;
    }


    /**
     * Maps a section code from 1 to 8 to its list screen; any other code returns null. An
     * exception while building an Intent is swallowed, which also leaves the result null.
     */
    public static Intent PageJumpType(Context mContext,int UrlType){
        Intent IntentURL = null;
        switch (UrlType){
            case 1:
                try {
                    IntentURL = new Intent(mContext, ListActivity.class);
                }catch(Exception ex){

                }
                break;
            case 2://圈子
                try {
                    IntentURL = new Intent(mContext, GroupListActivity.class);
                }catch(Exception ex){

                }
                break;
            case 3://人才中心
                try {
                    IntentURL = new Intent(mContext, UserSquareListActivity.class);
                }catch(Exception ex){
                }
                break;
            case 4://文章
                try {
                    IntentURL = new Intent(mContext, ArticleListActivity.class);
                }catch(Exception ex){
                }
                break;
            case 5://要闻
                try {
                    IntentURL = new Intent(mContext, NewsListActivity.class);
                }catch(Exception ex){
                }
                break;
            case 6://排行榜
                try {
                    IntentURL = new Intent(mContext, RankingListActivity.class);
                }catch(Exception ex){

                }
                break;
            case 7://消息
                try {
                    IntentURL=new Intent(mContext, MessageListActivity.class);
                }catch(Exception ex){
                }
                break;
            case 8://分类
                try {
                    IntentURL=new Intent(mContext, BookCategoryActivity.class);
                }catch(Exception ex){
                }
                break;
        }
        return IntentURL;
    }
}
