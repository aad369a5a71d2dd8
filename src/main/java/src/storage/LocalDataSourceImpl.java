package src.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import src.ad.adapters.IAdAdapter;
import src.ad.adapters.AdSdk;
import src.bean.ProphetSrcBean;

/**
 * Reads and writes counters and Gson-serialized source lists through PreferenceStore.
 */
public final class LocalDataSourceImpl {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static LocalDataSourceImpl instance;

    public static LocalDataSourceImpl getInstance() {
        if (instance == null) {
            synchronized (LocalDataSourceImpl.class) {
                if (instance == null) {
                    instance = new LocalDataSourceImpl();
                }
            }
        }
        return instance;
    }


    public Long getLongValue(String key) {
        // Empty or null keys short-circuit to 0, which matches the default for an absent key.
        if (TextUtils.isEmpty(key)) return 0L;
        return PreferenceStore.getInstance().getLong(key, 0L);
    }

    public String getShowNumKey(IAdAdapter iAdAdapter) {
        String key = "";
        Context context = AdSdk.context;
        if (AdSdk.isAdmobType(iAdAdapter.getAdType())) {
            key = "admob_show_num";
        } else if (iAdAdapter.getAdType() == "lovin_media" || iAdAdapter.getAdType() == "lovin_media_interstitial") {
            key = "applovin_show_num";
        }
        // Returns "" when the ad type is neither AdMob nor one of the two lovin types.
        return key;
    }

    public List<ProphetSrcBean> getProphetSrcList() {
        String jsonCacheStr = PreferenceStore.getInstance().getString("ProphetSrcList_v1");
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so callers get null when nothing has been
        // cached.
        List<ProphetSrcBean> list = gson.fromJson(jsonCacheStr, new TypeToken<List<ProphetSrcBean>>() {
        }.getType());
        return list;
    }

    public List<ProphetSrcBean> getSlotProphetSrcList(String slotPlace) {
        // The key is slotPlace plus a fixed suffix; it must match saveSlotProphetSrcList exactly
        // or reads miss.
        String jsonCacheStr = PreferenceStore.getInstance().getString(slotPlace + "SlotProphetSrcList_v1");
        Gson gson = new Gson();
        List<ProphetSrcBean> list = gson.fromJson(jsonCacheStr, new TypeToken<List<ProphetSrcBean>>() {
        }.getType());
        return list;
    }


    public void saveSlotProphetSrcList(String slotPlace, List<ProphetSrcBean> srcList) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(srcList);
        // Overwrites any earlier list for this slot.
        PreferenceStore.getInstance().putString(slotPlace + "SlotProphetSrcList_v1", jsonStr);
    }

    public void saveLongValue(String key, Long value) {
        PreferenceStore.getInstance().putLong(key, value);
    }
}
