// Stand-in for the app's backend (for running and testing here): data of my library, favourites and follows.
package com.valrofen.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Who follows whom, download history and favourite articles (seed/LibraryData.json). */
public class LibraryData {
    public static class Download { public int UserID, BookID; public String CreateTime; }
    public static class ArticleCollect {
        public int UserID, NewsID, ColumnID, ColumnParentID, ReadCount;
        public String NewsTitle, Publisher, CreateTime, CollectTime;
        public List<String> FileImg = new ArrayList<>();
    }

    public List<Download> downloads = new ArrayList<>();
    public List<ArticleCollect> articleCollects = new ArrayList<>();
}
