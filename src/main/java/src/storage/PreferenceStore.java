/*
 * Stores and reads ad-related data in the SharedPreferences reached through PreferenceStoreHolder:
 * long counters, a show-count key chosen by ad type, and lists of ProphetSrcBean kept as Gson JSON
 * strings. Per-slot lists are keyed by the slot name plus a fixed suffix, so putList and getList
 * must be given the same slotPlace.
 */
package src.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import src.ad.adapters.AdAdapter;
import src.ad.adapters.SlotAdLoader;
import src.bean.ProphetSrcBean;

/**
 * Reads and writes counters and Gson-serialized source lists through PreferenceStoreHolder.
 */
public final class PreferenceStore {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public volatile static PreferenceStore instance;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }


    public static long getLong(String key) {
        // A null or empty key returns 0 without touching preferences, and so does a key that was
        // never stored; this covers the "" that getShowCountKey returns for unknown ad types.
        if (TextUtils.isEmpty(key)) return 0L;
        return PreferenceStoreHolder.getInstance().prefs.getLong(key, 0L);
    }

    /**
     * Returns "admob_show_num" for core ad types, "applovin_show_num" for the two lovin_media
     * types, and "" for anything else.
     */
    public static String getShowCountKey(AdAdapter iAdAdapter) {
        String key = "";
        Context context = SlotAdLoader.appContext;
        if (SlotAdLoader.isCoreAdType(iAdAdapter.getAdType())) {
            key = "admob_show_num";
        } else if (iAdAdapter.getAdType() == "lovin_media" || iAdAdapter.getAdType() == "lovin_media_interstitial") {
            key = "applovin_show_num";
        }
        return key;
    }

    public static List<ProphetSrcBean> getProphetSrcList() {
        String jsonCacheStr = PreferenceStoreHolder.getInstance().prefs.getString("ProphetSrcList_v1", null);
        Gson gson = new Gson();
        // When nothing is stored the string is null and Gson returns null, so callers must handle
        // a null list.
        List<ProphetSrcBean> list = gson.fromJson(jsonCacheStr, new TypeToken<List<ProphetSrcBean>>() {
        }.getType());
        return list;
    }

    public static List<ProphetSrcBean> getList(String slotPlace) {
        // The key is slotPlace plus a fixed suffix; it must match putList exactly
        // or reads miss.
        String jsonCacheStr = PreferenceStoreHolder.getInstance().prefs.getString(slotPlace + "SlotProphetSrcList_v1", null);
        Gson gson = new Gson();
        List<ProphetSrcBean> list = gson.fromJson(jsonCacheStr, new TypeToken<List<ProphetSrcBean>>() {
        }.getType());
        return list;
    }


    public static void putList(String slotPlace, List<ProphetSrcBean> srcList) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(srcList);
        // apply() writes asynchronously, though reads from the same preferences object see the new
        // value immediately.
        PreferenceStoreHolder.getInstance().prefs.edit().putString(slotPlace + "SlotProphetSrcList_v1", jsonStr).apply();
    }

    public void saveLongValue(String key, Long value) {
        // PreferenceStoreHolder.putLong takes the value first and the key second, the reverse of
        // this method's parameters.
        PreferenceStoreHolder.getInstance().putLong(value, key);
    }
}
