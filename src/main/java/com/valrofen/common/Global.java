package com.valrofen.common;

import android.net.Uri;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide settings (server addresses, preference names, limits) and small string/date helpers.
 */
public class Global {
    /**
     * The one server every address below is built on; it must end with "/".
     */
    public static String server = System.getProperty("vw8848.server", "http://127.0.0.1:18848/");

    public static String api_url = server + "api/";//文库接口
    public static String api_article_url = server + "article/";//文章接口
    public static String api_shop_url = server + "shop/";//商城接口
    public static String api_WnKuApi_url = server + "wenku/";//行政查询接口
    public static String file_url = server + "files/";//文件服务器
    public static String file_url_ms = server + "ms/";//手机站，分享链接

    /**
     * Site addresses that scanned or tapped links are matched against. The links are lower-cased
     * before matching, so these are too; they have no trailing "/" because "/p-", "/h-" etc. are
     * appended.
     */
    public static String colation_url = (server + "ms").toLowerCase(Locale.ROOT);
    public static String colation_past_url = (server + "old").toLowerCase(Locale.ROOT);
    public static String colation_shop_url = (server + "shop").toLowerCase(Locale.ROOT);

    public static String AppDownUrl = server + "AppDownload/";//APP下载页
    public static String file_path = "download/";//文件下载目录，接在file_url后
    public static String save_path = "/vw8848";//本地保存目录，接在公共Download目录后

    public static String WeiXinAppID = "wx0000000000000000";

    public static String LocalDataBase = "wenku_local.db";//Room数据库文件名
    public static String UserDataSaveName = "wenku_user_save";//用户数据箱名
    public static String UserDataName = "wenku_user_data";
    public static String UserDataGainDateName = "wenku_user_gain_date";
    public static String DataSaveName = "wenku_data_save";
    public static String ShareUrlName = "wenku_share_url";
    public static String PrivacyPolicy = "wenku_privacy_policy";
    public static String NotificationOnOff = "wenku_notification_on_off";
    public static String SearchOnOff = "wenku_search_on_off";
    public static String SearchHistName = "wenku_search_hist";
    public static String VoluntarilyScanFile = "wenku_voluntarily_scan_file";

    public static String NetworkHint = "网络连接失败，请检查网络设置";
    public static String DataListHint = "没有更多数据了";
    public static String Error = "出错了，请稍后重试";

    public static int REQUEST_CODE = 1001;//选择图片请求码
    public static int ForceFreePage = 50;//可预览的最多页数
    public static int WebSite_ScoreRate = 100;//1元兑换的金币数
    public static int Withdrawals_Min = 1000;//提现金币下限
    public static int Withdrawals_Max = 50000;//提现金币上限

    public Global() {
    }

    /**
     * Percent-encodes (UTF-8) everything except letters, digits and URL punctuation, so it can be
     * applied to a whole URL or to an "a=1&b=2" body as well as to a single value. Text that is
     * already percent-encoded gets its "%" encoded again.
     */
    public static String encodeUrl(String str) {
        return Uri.encode(str, ":/?&=,;@");
    }

    public static String decodeUrl(String str) {
        return Uri.decode(str);
    }

    public static boolean isFigure(String str) {
        return str != null && str.matches("[0-9]+");
    }

    public static boolean isNumber(String str) {
        return isFigure(str);
    }

    /**
     * Mainland China mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileZn(String str) {
        return str != null && str.matches("1[3-9][0-9]{9}");
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /**
     * Money text with two decimals, e.g. 9.9 gives "9.90".
     */
    public static String doubleToString(double num) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(num);
    }

    public static String DateToStr(Date date) {
        return DateToStr(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String DateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss". Also takes the .NET form "2019-04-29T21:12:03.603" (the 'T'
     * and the fraction are ignored), the "ss" value UserData writes with three digits, "/" as
     * date separator, and a date without time. Returns null when the text is not a date.
     */
    public static Date StrToDateTime(String str) {
        if (str == null) {
            return null;
        }
        String text = str.trim().replace('T', ' ').replace('/', '-');
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException e) {
            }
        }
        return null;
    }

    /**
     * Parses "yyyy-MM-dd"; any time part is ignored. Returns null when the text is not a date.
     */
    public static Date StrToDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str.trim().replace('/', '-'));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date moved by the given number of days (negative goes back).
     */
    public static Date getSomeDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Whole units from start to end, negative when end is earlier. type: 1 days, 2 hours,
     * 3 minutes, other values seconds.
     */
    public static long getGapCount(int type, Date startDate, Date endDate) {
        long millis = endDate.getTime() - startDate.getTime();
        switch (type) {
            case 1:
                return millis / (24L * 60 * 60 * 1000);
            case 2:
                return millis / (60L * 60 * 1000);
            case 3:
                return millis / (60L * 1000);
            default:
                return millis / 1000;
        }
    }

    /**
     * Wraps an HTML fragment in a page for WebView.loadDataWithBaseURL: UTF-8, the title in
     * &lt;title&gt;, and images, videos and tables kept within the page width by CSS, so width
     * (the screen width in pixels) is not needed in the markup.
     */
    public static String HtmlStr(int width, String title, String content) {
        String safeTitle = title == null ? "" : title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\" />"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\" />"
                + "<title>" + safeTitle + "</title>"
                + "<style>body{margin:0;padding:8px;word-wrap:break-word;}"
                + "img,video,table,iframe{max-width:100%;height:auto;}"
                + "</style></head><body>"
                + (content == null ? "" : content)
                + "</body></html>";
    }
}
