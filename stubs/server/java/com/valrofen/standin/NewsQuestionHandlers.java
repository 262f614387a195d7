// Stand-in for the app's backend (for running and testing here): news and reward questions.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.valrofen.standin.Handlers.*;

/**
 * Reward questions (MessageAPI) and their categories (NewsAPI.NewsCategoryColumn). A question's reward is taken
 * from the asker's points when it is asked and goes to the author of the answer the asker accepts.
 * The news list and detail are in Handlers (Store.news).
 */
final class NewsQuestionHandlers {
    private NewsQuestionHandlers() { }

    /** This area's data, seeded from seed/QuestionData.json. */
    static class QuestionData {
        static class Column { int ID, Type; String Name; }
        static class Question {
            int NewsID, UserID, CategoryID, ReadCount, MsgID; double Score;
            String NewsTitle, NewsContent, CreateDate, Image = "";
        }
        static class Answer {
            int ID, NewsID, ParentID, FromUserID, ToUserID; String Message, CreateTime;
            Set<Integer> Zan = new LinkedHashSet<>();
        }
        List<Column> columns = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Answer> answers = new ArrayList<>();
        /** Pictures sent with questions: name -> bytes. */
        Map<String, byte[]> images = new HashMap<>();

        Question question(int id) { for (Question q : questions) if (q.NewsID == id) return q; return null; }
        Answer answer(int id) { for (Answer a : answers) if (a.ID == id) return a; return null; }
        int answerCount(int id) { int n = 0; for (Answer a : answers) n += a.NewsID == id ? 1 : 0; return n; }
    }

    static void register(Map<String, Endpoint> routes, Store s) {
        routes.put("api/apinewscategorycolumn.ashx", r -> {
            List<Object> out = new ArrayList<>();
            for (QuestionData.Column c : s.area(QuestionData.class).columns)
                if (c.Type == r.num("type", 0)) out.add(obj("ID", c.ID, "Type", c.Type, "Name", c.Name));
            return out;
        });

        // ---- the list: status 0 still open, 1 answer accepted; uid filters by asker; search in title and text ----
        routes.put("api/apimessagelist.ashx", r -> {
            QuestionData d = s.area(QuestionData.class);
            int status = r.num("status", 0), owner = r.num("uid", 0);
            String search = r.str("search").trim();
            List<QuestionData.Question> l = new ArrayList<>();
            for (QuestionData.Question q : d.questions) {
                if ((q.MsgID > 0 ? 1 : 0) != status || (owner > 0 && q.UserID != owner)) continue;
                if (!search.isEmpty() && !q.NewsTitle.contains(search) && !q.NewsContent.contains(search)) continue;
                l.add(q);
            }
            l.sort(Comparator.comparing((QuestionData.Question q) -> q.CreateDate).thenComparingInt(q -> q.NewsID).reversed());
            List<Object> out = new ArrayList<>();
            for (QuestionData.Question q : page(l, r)) {
                User u = s.user(q.UserID);
                out.add(obj("NewsID", q.NewsID, "NewsTitle", q.NewsTitle, "Keywords", column(d, q), "msgcount", d.answerCount(q.NewsID),
                        "ReadCount", q.ReadCount, "CategoryName", column(d, q), "UserName", s.userName(q.UserID), "CreateDate", q.CreateDate,
                        "PicUrl", u == null ? "" : r.abs(u.PicUrl), "URL", r.abs("ms/t-" + q.NewsID + ".html"),
                        "NewsFile", r.abs(q.Image), "score", q.Score));
            }
            return out;
        });

        routes.put("api/apimessagedetail.ashx", r -> {
            QuestionData d = s.area(QuestionData.class);
            QuestionData.Question q = d.question(r.num("id", 0));
            if (q == null) return obj("NewsID", 0, "NewsTitle", "", "NewsContent", "", "UserID", 0, "CreateDate", "", "msgcount", "0", "score", "0", "MsgID", 0);
            q.ReadCount++;
            User u = s.user(q.UserID);
            String img = q.Image.isEmpty() ? "" : "<p><img src=\"" + r.abs(q.Image) + "\"/></p>";
            return obj("NewsID", q.NewsID, "NewsTitle", q.NewsTitle, "NewsContent", q.NewsContent + img, "CategoryID", "" + q.CategoryID,
                    "CategoryName", column(d, q), "Keywords", "", "UserID", q.UserID, "ReadCount", q.ReadCount, "CreateDate", q.CreateDate,
                    "UserName", s.userName(q.UserID), "Type", "1", "URL", r.abs("ms/t-" + q.NewsID + ".html"), "NewsFile", r.abs(q.Image),
                    "PicUrl", u == null ? "" : r.abs(u.PicUrl), "msgcount", "" + d.answerCount(q.NewsID), "status", q.MsgID > 0 ? "1" : "0",
                    "score", "" + (int) q.Score, "MsgID", q.MsgID);
        });

        // ---- answers of a question (magid 0: all, answers and replies in order), or the replies to one answer ----
        routes.put("api/apimessagedetailanswer.ashx", r -> {
            QuestionData d = s.area(QuestionData.class);
            int id = r.num("id", 0), parent = r.num("magid", 0);
            List<QuestionData.Answer> l = new ArrayList<>();
            for (QuestionData.Answer a : d.answers) if (a.NewsID == id && (parent == 0 || a.ParentID == parent)) l.add(a);
            l.sort(Comparator.comparingInt(a -> a.ID));
            List<Object> out = new ArrayList<>();
            for (QuestionData.Answer a : page(l, r)) {
                User u = s.user(a.FromUserID);
                String text = a.ParentID > 0 ? "回复<font color=\"#1aa878\">@" + s.userName(a.ToUserID) + "</font>：" + a.Message : a.Message;
                out.add(obj("ID", a.ID, "FromUserID", a.FromUserID, "UserName", s.userName(a.ToUserID), "CreateTime", a.CreateTime,
                        "Message", text, "zan", a.Zan.size(), "PicUrl", u == null ? "" : r.abs(u.PicUrl), "FromUserName", s.userName(a.FromUserID)));
            }
            return out;
        });

        // ---- type 1: like an answer (0 = liked); type 2: the asker accepts answer magid (1 = done), the reward moves ----
        routes.put("api/apimessagedetailset.ashx", r -> {
            QuestionData d = s.area(QuestionData.class);
            User u = s.user(r.num("uid", 0));
            if (u == null) return msg(-2, "请先登录");
            if (u.Locked) return msg(-6, "账号已被锁定");
            if (r.num("type", 0) == 1) {
                QuestionData.Answer a = d.answer(r.num("id", 0));
                if (a == null) return msg(-1, "回答不存在");
                if (!a.Zan.add(u.ID)) return msg(2, "您已经赞过了");
                return msg(0, "" + a.Zan.size());
            }
            if (r.num("type", 0) != 2) return msg(-1, "参数错误");
            QuestionData.Question q = d.question(r.num("id", 0));
            QuestionData.Answer a = d.answer(r.num("magid", 0));
            if (q == null || a == null || a.NewsID != q.NewsID) return msg(-1, "回答不存在");
            if (q.UserID != u.ID) return msg(-3, "只有提问者可以采纳答案");
            if (q.MsgID > 0) return msg(2, "该问题已采纳答案");
            if (a.FromUserID == u.ID) return msg(-4, "不能采纳自己的回答");
            q.MsgID = a.ID;
            User helper = s.user(a.FromUserID);
            if (helper != null) helper.Score += q.Score;
            return msg(1, "采纳成功");
        });

        // ---- answer (type 1) or reply to answer magid (type 2); no password is sent ----
        routes.put("api/apimessagedetailansweradd.ashx", r -> {
            QuestionData d = s.area(QuestionData.class);
            User u = s.user(r.num("uid", 0));
            if (u == null) return msg(-6, "请先登录");
            if (u.Locked) return msg(-6, "账号已被锁定");
            QuestionData.Question q = d.question(r.num("id", 0));
            String text = r.str("message").trim();
            if (q == null || text.isEmpty()) return msg(0, "提交失败");
            QuestionData.Answer to = r.num("type", 1) == 2 ? d.answer(r.num("magid", 0)) : null;
            if (r.num("type", 1) == 2 && (to == null || to.NewsID != q.NewsID)) return msg(0, "回复的回答不存在");
            QuestionData.Answer a = new QuestionData.Answer();
            for (QuestionData.Answer x : d.answers) a.ID = Math.max(a.ID, x.ID);
            a.ID++; a.NewsID = q.NewsID; a.FromUserID = u.ID; a.Message = text.replace("<", "&lt;"); a.CreateTime = Store.now();
            a.ParentID = to == null ? 0 : to.ID; a.ToUserID = to == null ? q.UserID : to.FromUserID;
            d.answers.add(a);
            return msg(1, "提交成功");
        });

        // ---- ask (MessagePutQuestionsActivity): multipart picture "file" and password, the rest in the query; the reward is paid now ----
        routes.put("api/user/apimessageadd.ashx", r -> {
            QuestionData d = s.area(QuestionData.class);
            User u = viewer(s, r, "uid", "password");
            if (u == null || u.Locked) return msg(-2, "请重新登录");
            int cost = r.num("cost", 0), type = r.num("type", 0);
            String title = r.str("title").trim(), text = r.str("describe").trim();
            boolean known = false;
            for (QuestionData.Column c : d.columns) known |= c.ID == type && c.Type == 1;
            if (!known || cost < 0 || title.isEmpty() || text.isEmpty()) return msg(0, "提交失败");
            byte[] f = r.file("file");
            if (f != null && !isImage(f)) return msg(10, "图片保存失败");
            if (cost > u.Score) return msg(0, "积分不足");
            QuestionData.Question q = new QuestionData.Question();
            for (QuestionData.Question x : d.questions) q.NewsID = Math.max(q.NewsID, x.NewsID);
            q.NewsID++; q.UserID = u.ID; q.CategoryID = type; q.Score = cost; q.NewsTitle = title;
            q.NewsContent = "<p>" + text.replace("<", "&lt;") + "</p>"; q.CreateDate = Store.now();
            if (f != null) {
                String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                d.images.put(name, f);
                q.Image = "api/apimessageimage.ashx?name=" + name;
            }
            u.Score -= cost;
            d.questions.add(q);
            return msg(1, "提交成功");
        });
        routes.put("api/apimessageimage.ashx", r -> {
            byte[] f = s.area(QuestionData.class).images.get(r.str("name"));
            return f == null ? new byte[0] : f;
        });
    }

    private static String column(QuestionData d, QuestionData.Question q) {
        for (QuestionData.Column c : d.columns) if (c.ID == q.CategoryID) return c.Name;
        return "";
    }

    /** JPEG or PNG by its first bytes. */
    static boolean isImage(byte[] f) {
        return f.length > 3 && ((f[0] & 0xff) == 0xFF && (f[1] & 0xff) == 0xD8 || (f[0] & 0xff) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G');
    }
}
