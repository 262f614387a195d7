// Stand-in for the app's backend (for running and testing here): its in-memory state, seeded from seed.json.
package com.valrofen.standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All data the stand-in serves; every handler reads and changes it under the Store's lock. */
public class Store {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class Level { public int ID, VipLevel; public String Name, Pic; public float Score; public int Days; }
    public static class User {
        public int ID, Province, City, UserIdentityID, UsersLevelID; public boolean Locked;
        public String UserName, Password, Mobile, Email, Phone, Gender, Mark, Address, PicUrl, UnionID, webQqOpenid,
                UsersLevelBeginDate, UsersLevelEndDate, CreateDate;
        public double Score, CostExtrac;
        public Set<Integer> CollectBooks = new LinkedHashSet<>(), CollectGroups = new LinkedHashSet<>();
    }
    public static class Category { public int ID, Level, Type; public String NodeCode, Title, PicUrl; }
    public static class Book {
        public int ID, UserID, FileType, ReadCount, DownLoadCount, Recommend, OpenType, Status = 1, FreePage, PageCount, FileSize;
        public float Cost;
        public String Title, KeyWords, NodeCode, PictrueUrl, VirtualRoot, TempFileName, FileName, FilePath, Images, Description, CreateDate;
    }
    public static class Group {
        public int ID, UserID, ReadCount, MuLuSeqType, Status = 1; public double Cost;
        public String Name, NodeCode, Pic, Description, CreateTime;
        public List<Integer> Books = new ArrayList<>();
    }
    public static class NewsCategory { public int ID; public String Name; }
    public static class News { public int NewsID, CategoryID, ReadCount, Type, IsDisplay = 1; public String NewsTitle, NewsContent, CreateDate; }
    public static class AppVersion {
        public int ID, PhoneModelType, VersionCode, Flag = 1; public boolean isUpdateForce;
        public String Version, VersionName, Describe, DownloadUrl, CreateDate;
    }
    public static class Notification {
        public int ID, UserID, ReleaseType, UrlType, Flag = 1;
        public String Title, Description, Url, ReleaseTime, CreateDate;
    }
    public static class Ad { public int ListID, adTypeID, Sequence, Flag = 1, Clicks; public String AdName, Url, ImagePath; }
    public static class UserMessage { public int ID, ToUserID, Type, RelID, ToUserIsRead; public String Name, Content, CreateTime; }
    public static class UpdateLog {
        public int UserID, AppVersionID, SdkVersion, Width, Height, Dpi;
        public String MAC, MobileVersion, SystemVersion, CreateDate;
    }
    public static class AdClick { public int ListID, UserID; public String CreateDate; }

    /** Shape of seed.json. */
    static class Seed {
        List<Level> levels = new ArrayList<>(); List<User> users = new ArrayList<>();
        List<Category> categories = new ArrayList<>(); List<Book> books = new ArrayList<>(); List<Group> groups = new ArrayList<>();
        List<NewsCategory> newsCategories = new ArrayList<>(); List<News> news = new ArrayList<>();
        List<AppVersion> appVersions = new ArrayList<>(); List<Notification> notifications = new ArrayList<>();
        List<Ad> ads = new ArrayList<>(); List<UserMessage> userMessages = new ArrayList<>();
    }

    public List<Level> levels; public List<User> users; public List<Category> categories; public List<Book> books;
    public List<Group> groups; public List<NewsCategory> newsCategories; public List<News> news;
    public List<AppVersion> appVersions; public List<Notification> notifications; public List<Ad> ads;
    public List<UserMessage> userMessages;
    public final List<UpdateLog> updateLogs = new ArrayList<>();
    public final List<AdClick> adClicks = new ArrayList<>();
    /** One-time login keys handed out by the login list: key -> user ID and expiry. */
    private final Map<String, long[]> loginKeys = new HashMap<>();
    private final Path seedFile;
    private final Map<Class<?>, Object> areas = new HashMap<>();

    public Store(Path seedFile) throws IOException { this.seedFile = seedFile; reset(); }

    /** Drops all changes and reloads seed.json. */
    public synchronized void reset() throws IOException {
        Seed s;
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) { s = new Gson().fromJson(r, Seed.class); }
        levels = s.levels; users = s.users; categories = s.categories; books = s.books; groups = s.groups;
        newsCategories = s.newsCategories; news = s.news; appVersions = s.appVersions; notifications = s.notifications;
        ads = s.ads; userMessages = s.userMessages;
        updateLogs.clear(); adClicks.clear(); loginKeys.clear(); areas.clear();
    }

    /**
     * One area's own data and state (a class of its handlers), read from seed/<its simple name>.json beside
     * seed.json on first use (an empty one when there is no such file); reset drops it.
     */
    public synchronized <T> T area(Class<T> type) {
        Object a = areas.get(type);
        if (a == null) {
            Path f = seedFile.resolveSibling("seed").resolve(type.getSimpleName() + ".json");
            try (Reader r = Files.isRegularFile(f) ? Files.newBufferedReader(f, StandardCharsets.UTF_8) : new java.io.StringReader("{}")) {
                a = new Gson().fromJson(r, type);
            } catch (IOException e) { throw new IllegalStateException(e); }
            areas.put(type, a);
        }
        return type.cast(a);
    }

    /** A file the stand-in serves below files/ (kept in stubs/server/files), or null. */
    public Path file(String relative) {
        Path root = seedFile.resolveSibling("files").normalize(), f = root.resolve(relative).normalize();
        return f.startsWith(root) && Files.isRegularFile(f) ? f : null;
    }

    public static String now() { return LocalDateTime.now().format(TIME); }

    /** Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-ddTHH:mm:ss(.fff)" or "yyyy-MM-dd"; null when it cannot. */
    public static LocalDateTime time(String s) {
        if (s == null || s.length() < 10) return null;
        try {
            String t = s.replace('T', ' ');
            if (t.length() == 10) t += " 00:00:00";
            return LocalDateTime.parse(t.substring(0, 19), TIME);
        } catch (Exception e) { return null; }
    }

    public User user(int id) { for (User u : users) if (u.ID == id) return u; return null; }
    public Level level(int id) { for (Level l : levels) if (l.ID == id) return l; return null; }
    public Book book(int id) { for (Book b : books) if (b.ID == id) return b; return null; }
    public News newsItem(int id) { for (News n : news) if (n.NewsID == id) return n; return null; }
    public Ad ad(int id) { for (Ad a : ads) if (a.ListID == id) return a; return null; }
    public String userName(int id) { User u = user(id); return u == null ? "" : u.UserName; }

    /** The level a user holds now: a member level whose end date has passed counts as level 1 (ordinary). */
    public int levelOf(User u) {
        if (u.UsersLevelID <= 1) return 1;
        LocalDateTime end = time(u.UsersLevelEndDate);
        return end != null && end.isBefore(LocalDateTime.now()) ? 1 : u.UsersLevelID;
    }

    /** What the app keeps as UserInfo.Password and sends back as "password"/"pwd": a hash of ID and password. */
    public static String token(User u) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((u.ID + ":" + u.Password + ":vw8848").getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** The user whose ID and token (or plain password) match, else null. */
    public User auth(int uid, String pwd) {
        User u = user(uid);
        if (u == null || pwd == null || pwd.isEmpty()) return null;
        return pwd.equals(token(u)) || pwd.equals(u.Password) ? u : null;
    }

    /** Accounts a login name may mean: user name, mobile or e-mail (case-insensitive). */
    public List<User> byLoginName(String name) {
        List<User> out = new ArrayList<>();
        String n = name.trim();
        for (User u : users)
            if (n.equalsIgnoreCase(u.UserName) || n.equals(u.Mobile) || n.equalsIgnoreCase(u.Email)) out.add(u);
        return out;
    }

    public String newLoginKey(User u) {
        long nowMs = System.currentTimeMillis();
        loginKeys.values().removeIf(v -> v[1] < nowMs);
        String key = UUID.randomUUID().toString().replace("-", "");
        loginKeys.put(key, new long[]{u.ID, nowMs + 10 * 60 * 1000});
        return key;
    }

    /** The user a login key was issued for; the key is used up. Null when unknown or expired. */
    public User takeLoginKey(String key) {
        long[] v = key == null ? null : loginKeys.remove(key);
        return v == null || v[1] < System.currentTimeMillis() ? null : user((int) v[0]);
    }
}
