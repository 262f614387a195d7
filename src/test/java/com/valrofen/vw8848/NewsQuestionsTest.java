package com.valrofen.vw8848;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.host.Host;
import com.valrofen.standin.StandIn;
import com.valrofen.standin.Store;
import com.valrofen.vw8848.ui.message.MessageListActivity;
import com.valrofen.vw8848.ui.personal.MessagePutQuestionsActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 news, J25 the reward question list, J26 question detail, J27 answers and replies, J28 asking. */
public class NewsQuestionsTest extends JobTest {
    static StandIn server;

    @BeforeClass
    public static void start() {
        server = StandIn.start(StandIn.DEFAULT_PORT);
    }

    /** The first view below root showing text (a TextView), or null. */
    static TextView find(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so nothing below it is returned even
        // when a child is visible itself.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // Matching is by containment, so a part such as "条回答" finds a longer label; the search is
        // depth-first with the parent checked before its children, and the first match wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps what shows the text, as a finger would: the nearest view that takes the tap. */
    static void tap(View root, String text) {
        View v = find(root, text);
        // Fails with the text as message when nothing shows it; the loop then climbs until a view
        // has a click listener or the parents run out, in which case the topmost view is tapped.
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        Host.tap(v);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Walks the adapter positions in order, reading the adapter afresh at each step; with no
        // adapter the loop does not run and null comes back.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View v = list.getLayoutManager().findViewByPosition(i);
            // A row that is off screen has no view yet, so the list is scrolled to it and given 40
            // of Host time to lay it out; if it still has none, find gets null and the position
            // counts as a miss.
            if (v == null) {
                list.scrollToPosition(i);
                Host.pass(40);
                v = list.getLayoutManager().findViewByPosition(i);
            }
            if (find(v, text) != null) return v;
        }
        return null;
    }

    /**
     * Starts the app (logged in when a name is given); the server's notification about the reward board arrives and
     * the user taps it: the question list opens.
     */
    static Activity board(String name, String password) {
        // The wait below looks the posted notification up by 900, so the app must post it under
        // the store's ID.
        Store.Notification n = new Store.Notification();
        n.ID = 900; n.UserID = 1005; n.ReleaseType = 1; n.UrlType = 7; n.Url = "";
        n.Title = "悬赏求助"; n.Description = "有新的悬赏问题等你来答"; n.ReleaseTime = Store.now(); n.CreateDate = Store.now();
        server.store.notifications.add(n);
        // The notification is in the store before the app starts, so the start can fetch it; a
        // null name starts as a guest through StartTest.agree.
        if (name == null) StartTest.agree(); else Session.login(name, password);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Host.await(() -> shadowOf(nm).getNotification(900) != null));
        // Opening the list with the intent saved in the notification's PendingIntent stands for
        // the user's tap, with all the extras the app put in it.
        Intent tapped = shadowOf(shadowOf(nm).getNotification(900).contentIntent).getSavedIntent();
        Activity list = Host.open(MessageListActivity.class, tapped);
        // Returns only once at least one question row exists, so callers can look rows up at once.
        assertTrue(Host.await(() -> rows(list) > 0));
        return list;
    }

    static RecyclerView rv(Activity list) {
        return list.findViewById(R.id.message_list_xr);
    }

    static int rows(Activity list) {
        RecyclerView.Adapter<?> a = rv(list).getAdapter();
        // Two adapter items are not questions, the header at position 0 among them: 20 question
        // rows give 22 items. With no adapter yet the count is 0.
        return a == null ? 0 : a.getItemCount() - 2;
    }

    /** From the board, opens the question with that title. */
    static Activity question(Activity list, String title) {
        assertTrue(Host.await(() -> row(rv(list), title) != null));
        Host.tap(row(rv(list), title));
        Activity detail = Host.next();
        // The answer count text marks the detail as loaded; single answers may still arrive later,
        // so callers wait for them.
        assertTrue(Host.await(() -> shows(detail, "条回答")));
        return detail;
    }

    @Test
    public void newsListByTypeAndNewsDetail() {
        MainActivity main = StartTest.agree();
        tap(main.findViewById(R.id.i_column_rg), "新闻帮助");
        Activity news = Host.next();
        // Once one article shows, the other one from the same list is checked without waiting; no
        // draft may be listed.
        assertTrue(Host.await(() -> shows(news, "新能源汽车高压系统维修安全须知")));
        assertTrue(shows(news, "冬季车辆保养小贴士"));
        assertFalse(shows(news, "草稿"));
        // The wait needs both a notice shown and the former type's article gone, so it passes only
        // after the switch is complete.
        Host.tap(news.findViewById(R.id.notice_list));
        assertTrue(Host.await(() -> shows(news, "系统维护公告") && !shows(news, "冬季车辆保养小贴士")));
        tap(news.findViewById(R.id.news_list_xrv), "资料上传审核规则调整公告");
        Activity detail = Host.next();
        // The read count shown must equal the store's count for news item 12 when the check runs.
        assertTrue(Host.await(() -> shows(detail, "资料上传审核规则调整公告") && shows(detail, "阅读" + server.store.newsItem(12).ReadCount)));
    }

    @Test
    public void questionListPagesEndedTabAndSearch() {
        Activity list = board(null, null);
        assertEquals(20, rows(list));
        List<int[]> inserted = new ArrayList<>();
        rv(list).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { inserted.add(new int[]{start, count}); }
        });
        // Position 21 lies past the last page-one row at 20, which makes the list load the next
        // page; 23 rows mean page two adds 3.
        rv(list).smoothScrollToPosition(21);
        assertTrue(Host.await(() -> rows(list) == 23));
        assertEquals(21, inserted.get(0)[0]);   // after the header and the 20 rows of page 1, not at 3 × 2 − 3
        assertEquals(3, inserted.get(0)[1]);
        // Question rows sit at positions 1 to 23, so position 23 is the last one; scrolling to 24
        // brings it into view so its text can be read.
        rv(list).scrollToPosition(24);
        assertTrue(Host.await(() -> find(rv(list).getLayoutManager().findViewByPosition(23), "发电机不充电") != null));

        Host.tap(list.findViewById(R.id.message_stop_help));
        // The ended tab lists 2 questions; going back to the open tab restores the 20 of page one
        // before the search, so the search count cannot be mistaken for the tab's.
        assertTrue(Host.await(() -> rows(list) == 2 && shows(list, "变速箱油更换周期")));
        EditText search = list.findViewById(R.id.message_search_edit);
        Host.tap(list.findViewById(R.id.message_help));
        assertTrue(Host.await(() -> rows(list) == 20));
        Host.type(search, "变速箱");
        // The search runs on the keyboard's send action, not on typing; 3 questions match.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Host.await(() -> rows(list) == 3 && row(rv(list), "CVT变速箱异响") != null));
    }

    @Test
    public void askerLikesAndAcceptsAnAnswerAndTheRewardMoves() {
        Activity detail = question(board("维修小王", "wang123456"), "迈腾B8 1.8T 冷车启动抖动");
        assertTrue(shows(detail, "悬赏10积分"));
        RecyclerView answers = detail.findViewById(R.id.message_detail_answer_xr);
        assertTrue(Host.await(() -> row(answers, "先看进气歧管有没有漏气") != null));
        // The row is found again after the like to read its count, which must be 1.
        Host.tap(row(answers, "这款车冷车抖动多数是积碳").findViewById(R.id.message_detail_answer_list_zan_ll));
        assertEquals("1", ((TextView) row(answers, "这款车冷车抖动多数是积碳").findViewById(R.id.message_detail_answer_list_zan_txt)).getText().toString());
        // A reply appears in the answer list as its own row, starting with the replied-to name.
        assertTrue(row(answers, "回复@汽修老李：失火计数三缸最多") != null);

        Host.tap(row(answers, "先看进气歧管有没有漏气").findViewById(R.id.message_detail_answer_list_put_answer));
        // Accepting goes through a confirmation dialog whose positive button commits it.
        Host.tap(((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.txt_set_true_hint)));
        assertEquals(10, server.store.user(1002).Score, 0.001);   // the reward goes to the answer's author
        // After accepting, a new detail screen opens, on which the accepted answer no longer
        // offers the accept control.
        Activity again = Host.next();
        assertTrue(Host.await(() -> row(again.findViewById(R.id.message_detail_answer_xr), "这款车冷车抖动") != null));
        assertEquals(View.GONE, row(again.findViewById(R.id.message_detail_answer_xr), "这款车冷车抖动").findViewById(R.id.message_detail_answer_list_put_answer).getVisibility());
    }

    @Test
    public void likingTwiceCountsOnceAndOthersCannotAccept() {
        Activity detail = question(board("维修小王", "wang123456"), "DSG七速干式双离合");
        RecyclerView answers = detail.findViewById(R.id.message_detail_answer_xr);
        assertTrue(Host.await(() -> row(answers, "检查离合器片磨损量") != null));
        View zan = row(answers, "检查离合器片磨损量").findViewById(R.id.message_detail_answer_list_zan_ll);
        Host.tap(zan);
        // Two taps on the same answer's like must leave the count at 1.
        Host.tap(zan);
        assertEquals("1", ((TextView) row(answers, "检查离合器片磨损量").findViewById(R.id.message_detail_answer_list_zan_txt)).getText().toString());
        // On this question the accept control stays hidden for the logged-in user.
        assertEquals(View.GONE, row(answers, "检查离合器片磨损量").findViewById(R.id.message_detail_answer_list_put_answer).getVisibility());
    }

    @Test
    public void answerAndReplyArePostedAndAnEmptyOneIsRefused() {
        Activity detail = question(board("维修小王", "wang123456"), "DSG七速干式双离合");
        Host.tap(detail.findViewById(R.id.message_detail_answer_add));
        Activity add = Host.next();
        assertTrue(Host.settle());   // the answer is posted as the user the screen has loaded
        Host.tap(add.findViewById(R.id.message_detail_add_but));
        // An empty answer is refused with the input hint and the add screen stays open.
        assertEquals(add.getString(R.string.txt_input_str_hint), toast());
        Host.type(add.findViewById(R.id.message_detail_add_edit), "先读取变速箱故障码，再检查机电单元。");
        Host.tap(add.findViewById(R.id.message_detail_add_but));
        assertTrue(Host.await(add::isFinishing));
        assertEquals(add.getString(R.string.txt_comment_true_hint), toast());
        // The add screen's result is handed to the detail screen by hand as RESULT_OK, after which
        // the new answer is awaited in its list.
        shadowOf(detail).receiveResult(new Intent(detail, add.getClass()), Activity.RESULT_OK, null);
        RecyclerView answers = detail.findViewById(R.id.message_detail_answer_xr);
        assertTrue(Host.await(() -> row(answers, "先读取变速箱故障码") != null));

        // A reply starts from the reply area of an existing answer and uses the same input and
        // button ids as an answer.
        Host.tap(row(answers, "检查离合器片磨损量").findViewById(R.id.message_detail_answer_list_answer_ll));
        Activity reply = Host.next();
        assertTrue(Host.settle());   // the reply is posted as the user the screen has loaded
        Host.type(reply.findViewById(R.id.message_detail_add_edit), "离合器片还有3毫米，需要更换吗？");
        Host.tap(reply.findViewById(R.id.message_detail_add_but));
        assertTrue(Host.await(reply::isFinishing));
        assertEquals(reply.getString(R.string.txt_reply_true_hint), toast());
        Host.tap(detail.findViewById(R.id.message_detail_head));   // two taps on the header reload the answers
        Host.tap(detail.findViewById(R.id.message_detail_head));
        // The posted reply shows as a row naming the answer's author after "回复@".
        assertTrue(Host.await(() -> row(answers, "回复@李师傅工作室：离合器片还有3毫米") != null));
    }

    @Test
    public void aGuestIsSentToLoginToAnswer() {
        Activity detail = question(board(null, null), "DSG七速干式双离合");
        Host.tap(detail.findViewById(R.id.message_detail_answer_add));
        Activity add = Host.next();
        // the screen's own start (for a result, by the question screen) is the latest until the user check asks for login
        assertTrue(Host.await(() -> LoginActivity.class.getName().equals(shadowOf(add).peekNextStartedActivityForResult().intent.getComponent().getClassName())));
        assertEquals(LoginActivity.class.getName(), shadowOf(add).peekNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Taps the picture button and picks a photo in the gallery. */
    static void pickPicture(Activity ask) throws Exception {
        // A real 4×4 RGB PNG is written to the cache directory, so the gallery result points at a
        // file that exists and decodes.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "engine.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Host.tap(ask.findViewById(R.id.put_questions_img_upload));
        // The picture button must start an ACTION_PICK for a result; that request is answered with
        // the file's URI as data, as a gallery would.
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void askWithRewardAndPictureOnlyWithThePoints() throws Exception {
        Activity list = board("维修小王", "wang123456");
        // Set after login, so the send-time check finds 30 points.
        server.store.user(1001).Score = 30;   // points the user holds (the app never credits itself)
        tap(list.getWindow().getDecorView(), list.getString(R.string.txt_quiz));
        Activity ask = Host.next();
        assertTrue(ask instanceof MessagePutQuestionsActivity);
        // The type list has loaded once one of its types shows; only then is another type picked.
        assertTrue(Host.await(() -> shows(ask, "变速箱")));
        tap(ask.findViewById(R.id.put_questions_type), "新能源");
        Host.type(ask.findViewById(R.id.put_questions_cost), "50");
        Host.type(ask.findViewById(R.id.put_questions_title), "宋PLUS DM-i 发动机不启动");
        Host.type(ask.findViewById(R.id.put_questions_describe), "电量充足时发动机一直不介入，是否正常？");
        // Storage permissions are granted before picking, so the picture button can start the
        // gallery request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPicture(ask);

        Host.tap(ask.findViewById(R.id.put_questions_but));
        assertTrue(Host.await(() -> ask.getString(R.string.txt_loading_submit_false_hint).equals(toast())));   // 50 > 30 points
        assertFalse(ask.isFinishing());
        Host.type(ask.findViewById(R.id.put_questions_cost), "20");
        pickPicture(ask);   // the upload renamed the picked file (UploadUtil), so the user picks a picture again
        Host.tap(ask.findViewById(R.id.put_questions_but));
        assertTrue(Host.await(ask::isFinishing));
        assertEquals(ask.getString(R.string.txt_loading_submit_true_hint), toast());
        // 30 points minus the 20-point reward leaves 10.
        assertEquals(10, server.store.user(1001).Score, 0.001);

        // RESULT_OK is handed to the board, which then lists the new question; its detail shows
        // the 20-point reward, not the refused 50.
        shadowOf(list).receiveResult(new Intent(list, MessagePutQuestionsActivity.class), Activity.RESULT_OK, null);
        assertTrue(Host.await(() -> row(rv(list), "宋PLUS DM-i 发动机不启动") != null));
        Activity detail = question(list, "宋PLUS DM-i 发动机不启动");
        assertTrue(shows(detail, "悬赏20积分"));
    }
}
