package jd.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import base.app.BaseApplication;
import jd.MyInfoPoiItem;

/**
 * The places the user picked in the place search, newest first (at most MAX, kept in the
 * preferences).
 */
public class PoiSearchHelper {

    private static final String KEY = "poi_search_history";
    private static final int MAX = 10;
    private static PoiSearchHelper instance;

    public static synchronized PoiSearchHelper getInstance() {
        if (instance == null) {
            instance = new PoiSearchHelper();
        }
        return instance;
    }

    public synchronized void savePoiItem(MyInfoPoiItem item) {
        if (item == null) {
            return;
        }
        List<MyInfoPoiItem> list = getPoiSearchList();
        Gson gson = new Gson();
        String json = gson.toJson(item);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (gson.toJson(list.get(i)).equals(json)) {
                list.remove(i);
            }
        }
        list.add(0, item);
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        SharePersistentUtils.saveString(BaseApplication.getBaseContext(), KEY, gson.toJson(list));
    }

    public synchronized List<MyInfoPoiItem> getPoiSearchList() {
        String json = SharePersistentUtils.getString(BaseApplication.getBaseContext(), KEY);
        List<MyInfoPoiItem> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<MyInfoPoiItem>>() {
            }.getType());
        } catch (Exception e) {
            list = null;
        }
        return list == null ? new ArrayList<MyInfoPoiItem>() : list;
    }

    public synchronized void clearHistory() {
        SharePersistentUtils.saveString(BaseApplication.getBaseContext(), KEY, "");
    }
}
