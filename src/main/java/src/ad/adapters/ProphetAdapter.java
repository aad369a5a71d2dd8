/*
 * Serves house ads described by ProphetSrcBean entries, which are kept per slot in
 * PreferenceStore. When the slot's saved refresh time is more than a day old, load replaces the
 * stored list with SlotAdLoader.prophetSrcList; otherwise it reads the stored list. It takes the
 * first entry, preloads its images and reports success, or "none" if there is no entry. createView
 * inflates the configured layout, fills it from that entry and removes the entry from the stored
 * list, so each shown ad moves the next load on to the following entry. load must run before
 * createView, which reads the bean.
 */
package src.ad.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import adconfig.NativeAdConfig;
import adload.AdLoadListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import src.bean.ProphetSrcBean;
import src.storage.PreferenceStore;
import src.storage.PreferenceStoreHolder;

public final class ProphetAdapter extends BaseAdAdapter {
    public ProphetSrcBean bean;

    public ProphetAdapter(String slotId, String slotName) {
        super(slotId, slotName);
    }

    @Override
    public final String getAdType() {
        return "pp";
    }

    @Override
    public final AdAdapter.AdSource getAdSource() {
        return AdAdapter.AdSource.prophet;
    }

    @Override
    public final View createView(BaseActivity context, NativeAdConfig config) {
        LayoutInflater inflater = LayoutInflater.from(context);


        // All view ids come from the NativeAdConfig. The headline and body views must exist,
        // because they are set without null checks.
        int layoutId = config.layoutId;
        int buttonId = config.ctaId;

        View adView = inflater.inflate(layoutId, null);
        // Missing hidden or button views are tolerated: the exception is swallowed and the
        // remaining fields are still filled.
        try {
            adView.findViewById(config.hiddenId).setVisibility(View.GONE);
            adView.findViewById(buttonId).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        TextView button = adView.findViewById(buttonId);
        if (button != null) {
            // A null or empty button label falls back to "GO".
            if (!TextUtils.isEmpty(bean.getButton())) {
                button.setText(bean.getButton());
            } else {
                button.setText("GO");
            }
        }
        // A tap anywhere on the inflated view goes to ProphetClickListener.
        adView.setOnClickListener(new ProphetClickListener(this, context));
        ((TextView) adView.findViewById(config.headlineId)).setText(bean.getTitle());
        ((TextView) adView.findViewById(config.bodyId)).setText(bean.getDesprion());

        int iconId = config.iconId;
        View iconImg = adView.findViewById(iconId);

        int imgId = config.mediaId;
        View img = adView.findViewById(imgId);

        // When the icon and media ids are the same positive id, only the icon is loaded into that
        // single view; otherwise each view that exists gets its own picture.
        if (iconId > 0 && iconId == imgId) {
            if (iconImg != null) {
                bean.showInImageView((ImageView) iconImg, bean.getIcon());
            }
        } else {
            if (img != null) {
                bean.showInImageView((ImageView) img, bean.getImage());
            }
            if (iconImg != null) {
                bean.showInImageView((ImageView) iconImg, bean.getIcon());
            }
        }
        PreferenceStore instance = PreferenceStore.getInstance();
        ProphetSrcBean bean = this.bean;
        String str = slotName;
        instance.getClass();
        // A null stored list is treated as empty, and entries are matched by package name. The
        // loop breaks right after remove, which removes only the first match and keeps the
        // for-each iterator from failing on the modified list.
        List<ProphetSrcBean> list = PreferenceStore.getList(str);
        for (ProphetSrcBean prophetSrcBean : list == null ? java.util.Collections.<ProphetSrcBean>emptyList() : list) {
            if (bean.getPkg().equals(prophetSrcBean.getPkg())) {
                list.remove(prophetSrcBean);
                PreferenceStore.putList(str, list);
                break;
            }
        }
        return adView;
    }

    @Override
    public final void load(Context context, AdLoadListener listener) {
        System.currentTimeMillis();
        this.listener = listener;
        Objects.toString(listener);
        // The timeout is armed even though the lookup below is synchronous, and both outcome paths
        // cancel it before returning.
        startTimeout();

        long now = System.currentTimeMillis();
        PreferenceStore.getInstance();
        PreferenceStoreHolder preferenceStoreHolder = PreferenceStoreHolder.getInstance();
        StringBuilder sb = new StringBuilder();
        String str = slotName;
        // The key is the slot name plus "SlotAdRefresh_v1", so slot "home" reads
        // "homeSlotAdRefresh_v1". A missing key reads as 0, which makes the first load refresh.
        String key = sb.append(str).append("SlotAdRefresh_v1").toString();
        List<ProphetSrcBean> list;
        // The cached list is refreshed from the loader once a day
        if (now - preferenceStoreHolder.prefs.getLong(key, 0L) > 86400000L) {
            // Whatever list the loader currently holds replaces the stored copy, and the refresh
            // time is saved as now.
            list = SlotAdLoader.prophetSrcList;
            PreferenceStore.getInstance().getClass();
            PreferenceStore.putList(str, list);
            PreferenceStore instance2 = PreferenceStore.getInstance();
            long currentTimeMillis = System.currentTimeMillis();
            instance2.getClass();
            PreferenceStoreHolder.getInstance().saveTime(currentTimeMillis, str + "SlotAdRefresh_v1");
        } else {
            PreferenceStore.getInstance().getClass();
            list = PreferenceStore.getList(str);
        }
        // A null or empty list reports "none" to the load listener instead of loading.
        if (list != null && list.size() > 0) {
            ProphetSrcBean bean = list.get(0);
            this.bean = bean;
            bean.preload(bean.getIcon());
            ProphetSrcBean bean2 = this.bean;
            bean2.preload(bean2.getImage());
            this.loadedTime = System.currentTimeMillis();
            AdLoadListener adLoadListener = this.listener;
            if (adLoadListener != null) {
                adLoadListener.onAdLoaded(this);
            }
            cancelTimeout();
            return;
        }
        AdLoadListener adLoadListener2 = this.listener;
        if (adLoadListener2 != null) {
            adLoadListener2.onError("none");
        }
        cancelTimeout();
    }

    @Override
    public final Object getAd() {
        return this.bean;
    }

    @Override
    public final void onTimeout() {
        AdLoadListener adLoadListener = this.listener;
        if (adLoadListener != null) {
            adLoadListener.onError("TIME_OUT");
        }
    }
}
