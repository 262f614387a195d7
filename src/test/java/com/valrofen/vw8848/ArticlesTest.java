/*
 * Walks the article features end to end. It covers the home tab's 文章中心 list with its column filter
 * and search, likes, collects and comments on an article, a comment thread with paging and
 * replies, and a user's own articles written in a RichEditor, then saved, edited and switched
 * online and offline. Helper methods chain the path: articles opens the list as a guest or a
 * logged-in user, article opens one title and waits for its comments, rows counts the adapter's
 * items less its two extra rows, and sent pumps the main looper until the editor has been sent a
 * given script. The last case calls ArticleUserAPI directly to check that an ampersand survives.
 */
package com.valrofen.vw8848;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.API.Article.ArticleUserAPI;
import com.valrofen.host.Host;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.model.UserModel;
import com.valrofen.standin.StandIn;
import com.valrofen.vw8848.ui.article.ArticleCommentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import jp.wasabeef.richeditor.RichEditor;

import static com.valrofen.vw8848.NewsQuestionsTest.find;
import static com.valrofen.vw8848.NewsQuestionsTest.row;
import static com.valrofen.vw8848.NewsQuestionsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29 the article list, J30 an article with likes, collects and comments, J31 a comment thread, J53 my articles. */
public class ArticlesTest extends JobTest {

    /** The home tab's "文章中心" column, logged in when a name is given. */
    static Activity articles(String name, String password) {
        // A null name means a guest, and StartTest.agree supplies the main screen. Otherwise the
        // user is logged in first and a fresh MainActivity is opened.
        MainActivity main = name == null ? StartTest.agree() : null;
        if (main == null) {
            Session.login(name, password);
            main = Host.open(MainActivity.class, new Intent());
        }
        tap(main.findViewById(R.id.i_column_rg), "文章中心");
        Activity list = Host.next();
        assertTrue(Host.await(() -> rows(list.findViewById(R.id.article_list_xRecy)) > 0));
        return list;
    }

    static int rows(RecyclerView list) {
        // The adapter holds two rows besides the articles; the thread case's insert at 11 after 10
        // rows shows one of them sits before the list. With no adapter yet the count is 0, so
        // await can poll before the list is set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }

    /** From the list, the article with that title. */
    static Activity article(Activity list, String title) {
        RecyclerView rv = list.findViewById(R.id.article_list_xRecy);
        assertTrue(Host.await(() -> row(rv, title) != null));
        Host.tap(row(rv, title));
        Activity detail = Host.next();
        // Waits for both the title and the comment adapter, because the comments load on their own
        // and later helpers read them.
        assertTrue(Host.await(() -> ((TextView) detail.findViewById(R.id.article_detail_title)).getText().toString().contains(title)
                && comments(detail).getAdapter() != null));
        return detail;
    }

    static RecyclerView comments(Activity detail) {
        return detail.findViewById(R.id.article_detail_comment_recy);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void articleListByColumnAndSearch() {
        Activity list = articles(null, null);
        RecyclerView rv = list.findViewById(R.id.article_list_xRecy);
        // A guest sees five articles. The one its author took offline must not be among them.
        assertTrue(Host.await(() -> rows(rv) == 5 && row(rv, "大众EA888发动机烧机油的排查与处理") != null));
        assertNull(row(rv, "自动变速箱换油流程"));   // taken offline by its author
        assertTrue(Host.await(() -> find(list.findViewById(R.id.article_list_column_rg), "行业资讯") != null));
        assertTrue(Host.settle());   // the column chain's own reload of the list is over
        tap(list.findViewById(R.id.article_list_column_rg), "行业资讯");
        assertTrue(Host.await(() -> rows(rv) == 1 && row(rv, "2025年汽车后市场维修行业发展观察") != null));
        // A search for a keyword narrows the list to the one matching article.
        Host.type(list.findViewById(R.id.search_edit), "变速箱");
        Host.tap(list.findViewById(R.id.search_but_ll));
        assertTrue(Host.await(() -> rows(rv) == 1 && row(rv, "DSG变速箱机电单元常见故障汇总") != null));
    }

    @Test
    public void articleLikeCollectAndAMaskedComment() {
        Activity detail = article(articles("维修小王", "wang123456"), "大众EA888发动机烧机油的排查与处理");
        // The like count starts at 1, and the first tap raises it to 2. A second tap does not take
        // the like back; it is refused with the already-liked toast.
        assertEquals("1", text(detail, R.id.article_detail_zan_txt));
        Host.tap(detail.findViewById(R.id.article_detail_zan_ll));
        assertTrue(Host.await(() -> "2".equals(text(detail, R.id.article_detail_zan_txt))));
        Host.tap(detail.findViewById(R.id.article_detail_zan_ll));
        assertTrue(Host.await(() -> detail.getString(R.string.txt_article_zan_already_hint).equals(ShadowToast.getTextOfLatestToast())));
        Host.tap(detail.findViewById(R.id.article_detail_collect));
        assertTrue(Host.await(() -> detail.getString(R.string.txt_collect_true_hint).equals(ShadowToast.getTextOfLatestToast())));

        Host.tap(detail.findViewById(R.id.article_detail_comment_add_ll));
        Host.tap(detail.findViewById(R.id.article_detail_comment_but));
        // An empty comment is stopped on the screen itself with a toast, so the toast is read
        // without waiting.
        assertEquals(detail.getString(R.string.txt_article_input_comment_hint), ShadowToast.getTextOfLatestToast());
        Host.type(detail.findViewById(R.id.article_detail_comment_edit), "这里有违禁词吗？我换了活塞环也还烧");
        Host.tap(detail.findViewById(R.id.article_detail_comment_but));
        // The posted comment comes back listed with one phrase replaced by ***.
        assertTrue(Host.await(() -> row(comments(detail), "这里有***吗？我换了活塞环也还烧") != null));
        assertEquals("15", text(detail, R.id.article_detail_comment_count));   // 14 comments and replies before
        Host.tap(detail.findViewById(R.id.article_detail_comment_add_ll));
        Host.type(detail.findViewById(R.id.article_detail_comment_edit), "活塞环&气门油封都换了");
        Host.tap(detail.findViewById(R.id.article_detail_comment_but));
        assertTrue(Host.await(() -> row(comments(detail), "活塞环&气门油封都换了") != null));   // the whole text, ampersand and all
        assertEquals("16", text(detail, R.id.article_detail_comment_count));
    }

    @Test
    public void theAuthorHidesAComment() {
        // This user may audit comments on the article. On another user's comment the delete link
        // is hidden, but the repulse link marks the comment as audited, and after reopening the
        // article it is gone while the others remain.
        Activity list = articles("汽修老李", "li888888"), detail = article(list, "大众EA888发动机烧机油的排查与处理");
        View byAdmin = row(comments(detail), "曲轴箱通风阀膜片破损");
        assertEquals(View.GONE, byAdmin.findViewById(R.id.article_detail_comment_del_txt).getVisibility());
        Host.tap(byAdmin.findViewById(R.id.article_detail_comment_audit_repulse_txt));
        assertTrue(Host.await(() -> row(comments(detail), "曲轴箱通风阀膜片破损")
                .findViewById(R.id.article_detail_comment_audit_txt).getVisibility() == View.VISIBLE));
        Activity again = article(list, "大众EA888发动机烧机油的排查与处理");
        assertTrue(Host.await(() -> row(comments(again), "缸压正常但漏气率高") != null));
        assertNull(row(comments(again), "曲轴箱通风阀膜片破损"));
    }

    @Test
    public void ownCommentIsDeleted() {
        Activity list = articles("汽修老李", "li888888"), detail = article(list, "DSG变速箱机电单元常见故障汇总");
        // The user's own comment carries a delete link. Once the dialog is confirmed and the
        // article reopened, the no-comments text shows, so it was the only comment there.
        Host.tap(row(comments(detail), "蓄压器泄压的车").findViewById(R.id.article_detail_comment_del_txt));
        Host.tap(((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Activity again = article(list, "DSG变速箱机电单元常见故障汇总");
        assertTrue(Host.await(() -> again.findViewById(R.id.article_detail_comment_error_txt).getVisibility() == View.VISIBLE));
    }

    @Test
    public void commentThreadPagesAndTakesAReply() {
        Activity detail = article(articles("维修小王", "wang123456"), "大众EA888发动机烧机油的排查与处理");
        // The reply link opens ArticleCommentActivity, which shows the parent comment in full and
        // its replies newest first, 10 to a page.
        Host.tap(row(comments(detail), "缸压正常但漏气率高").findViewById(R.id.article_detail_comment_reply_ll));
        Activity thread = Host.next();
        assertTrue(thread instanceof ArticleCommentActivity);
        assertEquals("缸压正常但漏气率高，基本就是活塞环问题了。", text(thread, R.id.article_detail_comment_2_content));
        RecyclerView replies = thread.findViewById(R.id.article_comment_xr);
        assertTrue(Host.await(() -> rows(replies) == 10 && row(replies, "感谢分享经验") != null));   // newest first
        List<Integer> inserted = new ArrayList<>();
        // Records where rows are inserted, to prove that page 2 is appended after the existing
        // rows and does not replace them.
        replies.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { inserted.add(start); }
        });
        // Scrolling past the last row loads page 2, which adds 2 rows for 12 in all.
        replies.smoothScrollToPosition(11);
        assertTrue(Host.await(() -> rows(replies) == 12));
        assertEquals(11, (int) inserted.get(0));   // after the header and the 10 rows of page 1
        assertTrue(Host.await(() -> row(replies, "更换活塞环后要注意磨合") != null));

        Host.tap(thread.findViewById(R.id.article_detail_comment_2_add_ll));
        EditText edit = thread.findViewById(R.id.article_detail_comment_edit);
        Host.type(edit, "我这台车漏气率有百分之三十");
        Host.tap(thread.findViewById(R.id.article_detail_comment_but));
        // After a reply the list goes back to a first page of 10, and the new reply is on it
        // because the newest come first.
        assertTrue(Host.await(() -> rows(replies) == 10 && row(replies, "我这台车漏气率有百分之三十") != null));
    }

    /** Runs the main thread's tasks one by one until the editor is sent a script starting with the text (10 s at most). */
    static boolean sent(RichEditor editor, String script) throws InterruptedException {
        // Loops for at most 10 s. While the main looper has work it runs one task and checks
        // again; when the looper is idle it sleeps 10 ms. String.valueOf turns a not-yet-evaluated
        // null into "null", so contains simply fails instead of throwing.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            if (String.valueOf(shadowOf(editor).getLastEvaluatedJavascript()).contains(script)) return true;
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return false;
    }

    @Test
    public void writeAnArticleWithAPictureSeeItEditItAndPutItOnline() throws Exception {
        Session.login("维修小王", "wang123456");
        // Opened with type 4, the main screen shows the personal tab, where the next lines find
        // the 我的文章 tile.
        MainActivity main = Host.open(MainActivity.class, new Intent().putExtra("type", 4));
        assertTrue(Host.settle());   // the personal tab's tiles answer once the user has loaded
        tap(main.getWindow().getDecorView(), "我的文章");
        Activity mine = Host.next();
        tap(mine.getWindow().getDecorView(), mine.getString(R.string.txt_article_publish_title_1));
        Activity edit = Host.next();
        RichEditor editor = edit.findViewById(R.id.my_article_add_editor);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");   // the editor page has loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // and runs the calls it put off until then
        Host.type(edit.findViewById(R.id.my_article_add_title_edit), "奥迪A4L 节温器更换实录");
        editor.setHtml("<p>拆下<b>进气软管</b>后即可看到节温器壳体。</p>");   // what the user typed
        RadioGroup colours = edit.findViewById(R.id.color_select_rg);
        Host.tap(edit.findViewById(R.id.edit_font_color));
        Host.tap(colours.getChildAt(1));   // red
        Host.tap(edit.findViewById(R.id.color_select_confirm_txt));
        assertTrue(sent(editor, "RE.setTextColor('#"));   // the selection's text, as bold formats it
        Host.tap(edit.findViewById(R.id.edit_back_color));
        // Confirming the background picker with no colour chosen still sends a background colour
        // call.
        Host.tap(edit.findViewById(R.id.color_select_confirm_txt));
        assertTrue(sent(editor, "RE.setTextBackgroundColor('#"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.tap(edit.findViewById(R.id.edit_insert_image));
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thermostat.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // The picked file comes back as the picker's result. The editor must then insert an image
        // whose URL points at the server's article image handler, so the picture is uploaded
        // before it is inserted.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(sent(editor, "RE.insertImage('" + StandIn.start(StandIn.DEFAULT_PORT).baseUrl() + "article/api/article/handle/apiarticleimage.ashx?name="));

        tap(edit.getWindow().getDecorView(), edit.getString(R.string.txt_save_1));
        // Saving without a column is refused with a toast. The column, sub-column and category
        // pickers then load their lists from the server, which is why each choice is awaited.
        assertEquals(edit.getString(R.string.txt_select_column_hint), ShadowToast.getTextOfLatestToast());
        Host.tap(edit.findViewById(R.id.my_article_add_column_ll));
        assertTrue(Host.await(() -> find(edit.findViewById(R.id.province_rg), "维修技术") != null));
        tap(edit.findViewById(R.id.province_rg), "维修技术");
        assertTrue(Host.await(() -> find(edit.findViewById(R.id.city_rg), "发动机维修") != null));
        tap(edit.findViewById(R.id.city_rg), "发动机维修");
        Host.tap(edit.findViewById(R.id.my_article_add_category_ll));
        assertTrue(Host.await(() -> find(edit.findViewById(R.id.identity_rg), "经验分享") != null));
        tap(edit.findViewById(R.id.identity_rg), "经验分享");
        tap(edit.getWindow().getDecorView(), edit.getString(R.string.txt_save_1));
        assertTrue(Host.await(edit::isFinishing));

        // The list screen reloads on a RESULT_OK from the editor, which Robolectric does not
        // deliver, so it is passed by hand here and again after the edit.
        shadowOf(mine).receiveResult(new Intent(mine, edit.getClass()), Activity.RESULT_OK, null);
        RecyclerView rv = mine.findViewById(R.id.my_article_list_xr);
        assertTrue(Host.await(() -> row(rv, "奥迪A4L 节温器更换实录") != null));
        Host.tap(row(rv, "奥迪A4L 节温器更换实录").findViewById(R.id.my_article_list_edit_txt));
        Activity again = Host.next();
        // The edit screen must show the saved title and category before the new title is typed, or
        // the save could send an incomplete article.
        assertTrue(Host.await(() -> "奥迪A4L 节温器更换实录".equals(text(again, R.id.my_article_add_title_edit))
                && find(again.findViewById(R.id.identity_rg), "经验分享") != null));
        Host.type(again.findViewById(R.id.my_article_add_title_edit), "奥迪A4L 节温器更换全过程");
        tap(again.getWindow().getDecorView(), again.getString(R.string.txt_save_1));
        assertTrue(Host.await(again::isFinishing));

        shadowOf(mine).receiveResult(new Intent(mine, again.getClass()), Activity.RESULT_OK, null);
        assertTrue(Host.await(() -> row(rv, "奥迪A4L 节温器更换全过程") != null));
        // The toggle, once its dialog is confirmed, puts the article online. Opening the article
        // and the home list both show it afterwards.
        Host.tap(row(rv, "奥迪A4L 节温器更换全过程").findViewById(R.id.my_article_list_shang_xia_jia_txt));
        Host.tap(((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.tap(row(rv, "奥迪A4L 节温器更换全过程").findViewById(R.id.my_article_list_content_ll));
        Activity own = Host.next();
        assertTrue(Host.await(() -> text(own, R.id.article_detail_title).contains("奥迪A4L 节温器更换全过程")));
        MainActivity home = Host.open(MainActivity.class, new Intent());
        tap(home.findViewById(R.id.i_column_rg), "文章中心");
        Activity list = Host.next();
        assertTrue(Host.await(() -> row(list.findViewById(R.id.article_list_xRecy), "奥迪A4L 节温器更换全过程") != null));   // online now

        // A second tap on the same row's toggle takes the article offline. The label then reads
        // txt_shang_xian, and the home list is back to its five articles.
        TextView toggle = row(rv, "奥迪A4L 节温器更换全过程").findViewById(R.id.my_article_list_shang_xia_jia_txt);
        Host.tap(toggle);
        assertTrue(Host.await(() -> mine.getString(R.string.txt_shang_xian).equals(toggle.getText().toString())));
        tap(home.findViewById(R.id.i_column_rg), "文章中心");
        RecyclerView after = Host.next().findViewById(R.id.article_list_xRecy);
        assertTrue(Host.await(() -> rows(after) == 5));
        assertNull(row(after, "奥迪A4L 节温器更换全过程"));   // offline again
    }

    /** An ampersand in an article's title or text is part of it, when it is written and when it is edited. */
    @Test
    public void anAmpersandStaysInAnArticlesTitleAndText() {
        UserModel.UserInfo wang = Session.login("维修小王", "wang123456");
        ArticleUserAPI api = new ArticleUserAPI();
        // The article is written through the API, where MessageCode 1 means it was accepted. It is
        // read back through ArticleUserList, filtered by a title keyword, to check that the title
        // and HTML keep their & untouched.
        assertEquals(1, api.ArticleUserAdd(wang.ID, wang.Password, 3, 11, 10, "刹车片&刹车盘更换", "<p>先拆卡钳&支架</p>", "", "", 0, 0, "").MessageCode);
        ArticleModel.Articleinfo written = api.ArticleUserList(wang.ID, wang.Password, 0, 0, "刹车片", 1, 20).get(0);
        assertEquals("刹车片&刹车盘更换", written.NewsTitle);
        assertEquals("<p>先拆卡钳&支架</p>", written.NewsContent);
        // The edit's own return value is not checked; the read-back below proves both the changed
        // title and the changed text.
        api.ArticleUserEdit(wang.ID, wang.Password, written.NewsID, 3, 11, 10, "刹车片&刹车盘更换实录", "", "", "<p>先拆卡钳&支架，再拆刹车盘</p>", "", "", 0, 0, "");
        ArticleModel.Articleinfo edited = api.ArticleUserList(wang.ID, wang.Password, 0, 0, "刹车片", 1, 20).get(0);
        assertEquals("刹车片&刹车盘更换实录", edited.NewsTitle);
        assertEquals("<p>先拆卡钳&支架，再拆刹车盘</p>", edited.NewsContent);
    }
}
