/*
 * Loads ads for one named slot by walking a priority-ordered list of type and id entries read from
 * remote config, and caches each finished adapter by its config id until a caller polls it out.
 * The companion object holds process-wide state. Its init sets up that state, and it must run
 * before any loader is built, because the constructor dereferences remoteConfig. A load call marks
 * each in-flight config index in a bit mask and hands that index to AdLoadListener. Every path
 * that ends an index goes through onSlotFailed. That method either starts the next index or tells
 * the AdReadyListener whether an ad is ready or none was filled. pollCachedAd hands out each
 * cached adapter once, dropping it if it was shown, has expired, or is blocked by the Admob click
 * limit.
 */
package src.ad.adapters

import adload.AdLoadListener
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import appbase.DataStoreHelper
import adconfig.AdRemoteConfig
import callbacks.AdReadyListener
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import premium.AdFreeChecker
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.RemoteConfig
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import remote.ProphetConfigListener
import remote.RemoteConfigHolder
import slots.AdSlotConfig
import src.bean.AdConfigBean
import src.bean.ProphetSrcBean
import src.bean.ProphetType
import src.storage.PreferenceStore
import src.storage.PreferenceStoreHolder
import tasks.RetryTask

// ============================================================
// SlotAdLoader - 广告槽位加载器
// 负责：按优先级加载多个配置的广告，缓存已加载的广告，支持重试机制
// ============================================================
class SlotAdLoader(@JvmField val slot: String, @JvmField val context: Context?) {
    /**
     * These statics are shared by every SlotAdLoader: init fills them once, and instance methods
     * read remoteConfig, adFreeChecker, interstitialAllowed and admobLimitReached on each load and
     * poll.
     */
    companion object {
        // 应用上下文，用于访问系统资源
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null

        // 免广告检查器，用于判断用户是否付费用户
        @JvmField
        var adFreeChecker: AdFreeChecker? = null

        // 远程配置对象，存储所有广告配置
        @JvmField
        var remoteConfig: AdRemoteConfig? = null

        // Admob 点击过多标志位
        @JvmField
        var admobLimitReached: Boolean = false

        // 预言家广告类型配置
        @JvmField
        var prophetType: ProphetType? = null

        // 广告配置信息
        @JvmField
        var adConfig: AdConfigBean? = null

        // 预言家广告源列表
        @JvmField
        var prophetSrcList: MutableList<ProphetSrcBean>? = null

        @JvmField
        val pendingAds = HashMap<Any?, Any?>()

        // 主线程Handler，用于延迟任务
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())

        // 点击追踪开关
        @JvmField
        var clickTrackingEnabled: Boolean = false

        // 核心广告加载开关
        @JvmField
        var interstitialAllowed: Boolean = false

        @JvmField
        val loaderCache = HashMap<Any?, Any?>()

        // 以slot为key的加载器实例缓存
        @JvmField
        val instances = HashMap<String?, SlotAdLoader>()

        // 已知的广告类型集合
        @JvmField
        val knownAdTypes = HashSet<String>()

        // Prefix of the Play referrer and of the Prophet click events; the app config it came from
        // is not in the tree, so it is empty.
        @JvmField
        var prefix: String = ""

        init {
            knownAdTypes.add("adm")
            knownAdTypes.add("adm_m")
            knownAdTypes.add("adm_h")
            knownAdTypes.add("ab_interstitial")
            knownAdTypes.add("ab_interstitial_h")
            knownAdTypes.add("ab_interstitial_m")
            knownAdTypes.add("adm_open")
            knownAdTypes.add("adm_open_h")
            knownAdTypes.add("ab_banner")
            knownAdTypes.add("ab_banner_h")
            knownAdTypes.add("adm_mrec")
            knownAdTypes.add("adm_reward")
            knownAdTypes.add("pp")
            knownAdTypes.add("lovin_media")
            knownAdTypes.add("lovin_banner")
            knownAdTypes.add("lovin_media_interstitial")
            knownAdTypes.add("drainage")
        }

        // 获取指定slot的加载器实例（单例模式）
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context?, slot: String): SlotAdLoader {
            // Synchronized so two threads can't create two loaders for the same slot. The first
            // call must pass a non-null context, which is reduced to the application context and
            // kept for the loader's lifetime.
            var instance = instances.get(slot)
            if (instance == null) {
                instance = SlotAdLoader(slot, context!!.applicationContext)
                instances.put(slot, instance)
            }
            return instance
        }

        /**
         * The slots list holds ad type strings, while thisSlot holds the slot names. For example,
         * with slots = ["adm_open", "adm"] and thisSlot = ["a", "b"], the first pass tries type
         * adm_open in a, then in b, then type adm in a, then in b. After that, a pass with an
         * empty type takes any cached ad. When retryEnabled is set, every poll, hit or miss, posts
         * a delayed task.
         */
        @JvmStatic
        fun getFirstAvailableAd(context: Context?, slots: ArrayList<String>, vararg thisSlot: String): AdAdapter? {
            // 第一轮：精确匹配，只接受类型与给定类型相同的广告
            for (slot in slots) {
                for (loadSlot in thisSlot) {
                    val loader = getInstance(context, loadSlot)
                    val ad = loader.pollCachedAd(slot)
                    if (ad != null) {
                        return ad
                    }
                }
            }

            // 第二轮：宽泛匹配，不限广告类型
            for (loadSlot in thisSlot) {
                val loader = getInstance(context, loadSlot)
                val ad = loader.pollCachedAd("")
                if (ad != null) {
                    return ad
                }
            }
            return null
        }

        // 初始化方法：设置广告框架和加载器
        @JvmStatic
        fun init(checker: AdFreeChecker?, context: Context, config: AdRemoteConfig?) {
            // 存储应用上下文
            appContext = context.getApplicationContext()
            // Both appContext and DataStoreHelper get the application context here, so later
            // static use does not hold on to an Activity.
            DataStoreHelper.context = appContext!!.getApplicationContext()

            adFreeChecker = checker // 设置免广告检查器
            remoteConfig = config // 设置远程配置
            // A null config throws here, so callers must always pass one. The Admob SDK is only
            // initialised when the config enables it.
            if (config!!.admobEnabled) {
                // 初始化Admob广告SDK
                MobileAds.initialize(context, AdInitListener())
                MobileAds.setAppVolume(0.01f) //播放音量
            }

            try {
                // Any Firebase failure is swallowed, so ad setup goes on without the Prophet
                // remote values. The fetch argument is the minimum fetch interval in seconds.
                RemoteConfigHolder.config = FirebaseRemoteConfig.getInstance()
                val configSettings = FirebaseRemoteConfigSettings.Builder().build()
                RemoteConfigHolder.config.setConfigSettingsAsync(configSettings)
                RemoteConfigHolder.config.fetch(7200).addOnSuccessListener(ProphetConfigListener())
                    .addOnFailureListener(ProphetConfigListener())
                // activate() is called straight after fetch() without waiting for it, so it
                // applies values that were already fetched before this call.
                RemoteConfigHolder.config.activate()
            } catch (ignored: Exception) {
            }

            DataStoreHelper.updateConfiguration(Resources.getSystem().getConfiguration())

            // 预言家广告配置
            val remote = remoteConfig!!
            // Prophet sources are set up only when a key is configured, "pp" is an enabled type,
            // and the stored ProphetAll_v1 flag is false.
            if (!TextUtils.isEmpty(remote.prophetKey) && remote.enabledTypes.contains("pp")) {
                val prophetAll: Boolean = PreferenceStoreHolder.getInstance().prefs.getBoolean("ProphetAll_v1", false)
                if (!prophetAll) {
                    val adsConfig: String? = PreferenceStoreHolder.getInstance().prefs.getString("AdConfig_v1", "")
                    // Gson returns null for an empty string, so a missing AdConfig_v1 preference
                    // leaves adConfig null and sends control to the asset fallback below.
                    adConfig = Gson().fromJson<AdConfigBean?>(adsConfig, AdConfigBean::class.java)
                    prophetSrcList = PreferenceStore.getProphetSrcList()

                    prophetType = Gson().fromJson<ProphetType?>(
                        QrCodeUtils.readAssetText("prophet_type.json"),
                        ProphetType::class.java
                    )
                    // The stored config and source list are reused only when both are present.
                    // Either one missing reloads both from bundled assets.
                    if (adConfig != null && prophetSrcList != null) {
                        filterProphetSrc(prophetSrcList!!)
                    } else {
                        adConfig = Gson().fromJson<AdConfigBean?>(
                            QrCodeUtils.readAssetText("ads_configs.json"),
                            AdConfigBean::class.java
                        )
                        prophetSrcList = Gson().fromJson<MutableList<ProphetSrcBean>>(
                            QrCodeUtils.readAssetText("recource_en.json"),
                            object : TypeToken<MutableList<ProphetSrcBean>>() {}.getType()
                        )

                        filterProphetSrc(prophetSrcList!!)
                        // The filtered list is what gets saved. A later start that reads it back
                        // filters it again against the installed apps of that moment.
                        PreferenceStoreHolder.getInstance().prefs.edit()
                            .putString("AdConfig_v1", Gson().toJson(adConfig)).apply()
                        PreferenceStoreHolder.getInstance().prefs.edit()
                            .putString("ProphetSrcList_v1", Gson().toJson(prophetSrcList)).apply()
                    }
                }
            }

            // 注册Activity生命周期回调
            // ActivityCallbacks (the ad layer's activity tracker) is not in the tree; App registers
            // AppLifecycleCallbacks for the current activity.

            DataStoreHelper.prepare()
            // The stored key has only month and day, for example "03:07". Any change in that
            // string counts as a new day.
            var simpleDateFormat = SimpleDateFormat("MM:dd")
            val dateFormat = simpleDateFormat.format(Date(System.currentTimeMillis()))
            // An empty stored date means a first run. That case skips the daily report but still
            // stores today's date below.
            var lastDate: String? = PreferenceStoreHolder.getInstance().prefs.getString("ad_report_date", "")

            // 检查日期变化，如果跨天上报并重置广告统计数据
            if (!TextUtils.isEmpty(lastDate) && PreferenceStoreHolder.getInstance().prefs.getString("ad_report_date", "") != dateFormat) {
                // On a day change, each counter's value becomes part of an event name and is then
                // reset to zero. For example, admob_click_num = 3 logs "ad_admob_click_3". The
                // Admob click block is also lifted.
                Analytics.getInstance().logEvent("ad_admob_click_" + PreferenceStore.getLong("admob_click_num"))
                PreferenceStoreHolder.getInstance().putLong(0L, "admob_click_num")
                Analytics.getInstance().logEvent("ad_fan_click_" + PreferenceStore.getLong("fan_click_num"))
                PreferenceStoreHolder.getInstance().putLong(0L, "fan_click_num")
                Analytics.getInstance().logEvent("ad_applovin_click_" + PreferenceStore.getLong("applovin_click_num"))
                PreferenceStoreHolder.getInstance().putLong(0L, "applovin_click_num")
                Analytics.getInstance().logEvent("ad_admob_show_" + PreferenceStore.getLong("admob_show_num"))
                PreferenceStoreHolder.getInstance().putLong(0L, "admob_show_num")
                Analytics.getInstance().logEvent("ad_fan_show_" + PreferenceStore.getLong("fan_show_num"))
                PreferenceStoreHolder.getInstance().putLong(0L, "fan_show_num")
                Analytics.getInstance().logEvent("ad_applovin_show_" + PreferenceStore.getLong("applovin_show_num"))
                PreferenceStoreHolder.getInstance().putLong(0L, "applovin_show_num")
                admobLimitReached = false
            }
            // Today's date is written on every init, so the rollover above fires at most once per
            // new date.
            DataStoreHelper.prepare()
            simpleDateFormat = SimpleDateFormat("MM:dd")
            lastDate = simpleDateFormat.format(Date(System.currentTimeMillis()))
            PreferenceStoreHolder.getInstance().prefs.edit().putString("ad_report_date", lastDate).apply()

            // clickTrackingEnabled is read at call time, so it must be set before init to take
            // effect. With it on, five or more Admob clicks today block the core Admob types in
            // loadAtIndex and pollCachedAd.
            if (clickTrackingEnabled) {
                // 检查是否达到 Admob 点击限制
                admobLimitReached = PreferenceStore.getLong("admob_click_num") >= 5L
                PreferenceStore.getLong("fan_click_num")
            } else {
                admobLimitReached = false
            }
        }

        /**
         * Edits the list in place through its iterator, so removing entries does not throw a
         * concurrent-modification error. prophetType must already be parsed.
         */
        @JvmStatic
        fun filterProphetSrc(filterSrcList: MutableList<ProphetSrcBean>) {
            val iterator = filterSrcList.iterator()
            while (iterator.hasNext()) {
                val prophetSrcBean = iterator.next()
                // Sources whose type is not listed in prophet_type.json are dropped.
                if (!prophetType!!.getType().contains(prophetSrcBean.getType())) {
                    iterator.remove()
                    continue
                }
                // 过滤本应用以及已安装应用的广告源
                if (!TextUtils.isEmpty(prophetSrcBean.getPkg())) {
                    val packageName = prophetSrcBean.getPkg()
                    val packageManager = appContext!!.getPackageManager()
                    // A source that names a package is kept only when that package is not this app
                    // and has no launch intent, meaning it is not installed. Sources with no
                    // package are always kept. For example, pkg equal to our own package name
                    // falls through to removal.
                    if (packageName != appContext!!.getPackageName()) {
                        var intent: Intent? = null
                        try {
                            intent = packageManager.getLaunchIntentForPackage(packageName)
                        } catch (ignored: Exception) {
                        }
                        if (intent == null) {
                            continue
                        }
                    }
                    // Reached for our own package, or for another package whose launch intent was
                    // found.
                    iterator.remove()
                }
            }
        }

        /**
         * These are the twelve Admob types. loadAtIndex gates them on interstitialAllowed and
         * admobLimitReached, and pollCachedAd discards them while the click limit holds.
         */
        @JvmStatic
        fun isCoreAdType(type: String): Boolean {
            // 检查是否为核心广告类型
            return type == "adm" || type == "ab_interstitial" || type == "ab_interstitial_m" || type == "ab_banner" || type == "ab_banner_h" || type == "adm_mrec" || type == "adm_reward" || type == "adm_h" || type == "adm_m" || type == "adm_open" || type == "adm_open_h" || type == "ab_interstitial_h"
        }
    }

    /**
     * This is the next config index to start. load resets it to 0, loadPreloadAds sets it to 4,
     * and onSlotFailed advances it one failure at a time.
     */
    @JvmField
    var currentIndex = 0 // 当前加载索引
    /**
     * Bit i is set while configList[i] is loading and cleared in onSlotFailed. load does not reset
     * it, so indices still in flight from an earlier call are skipped.
     */
    @JvmField
    var loadedMask = 0 // 正在加载的槽位位掩码
    /**
     * Keyed by config id, not by type, so two entries with the same id share one cache cell. Stale
     * entries are pruned by isAdCached and pollCachedAd.
     */
    @JvmField
    val adCache = HashMap<String?, AdAdapter>() // 广告缓存
    @JvmField
    var loadListener: AdReadyListener? = null // 加载完成监听器
    @JvmField
    var retryEnabled = false // 重试是否启用
    /**
     * Set once onAdLoaded fires, so later slot endings of the same load do not notify twice. load
     * clears it.
     */
    @JvmField
    var callbackSent = false // 回调是否已发送
    @JvmField
    val configList = ArrayList<AdSlotConfig>() // slot对应的广告配置
    /**
     * This is set to 500 ms after load starts. Before this time, a ready lower-priority ad is held
     * back while a higher-priority index is still loading.
     */
    @JvmField
    var nextLoadTime: Long = 0 // 最早回调时间

    /**
     * Parses the slot's remote string once, at construction. The order of entries in that string
     * is the load priority.
     */
    init {
        // 从远程配置中获取当前slot的广告配置
        val entries: MutableList<AdSlotConfig>
        // Without an ad-free checker, the slot gets no entries, and load reports "Wrong config".
        if (adFreeChecker != null) {
            val configString: String = RemoteConfig.getString(slot)

            // 解析配置字符串格式：type:id[:expirySeconds[:otherParam]]
            if (TextUtils.isEmpty(configString)) {
                entries = ArrayList()
            } else {
                entries = ArrayList()
                // Entries are split by ";" and fields by ":". For example,
                // "adm:ID1:600;ab_banner:ID2" gives type adm with id ID1 and 600 s expiry, then
                // type ab_banner with id ID2 and the default expiry.
                val configs = configString.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                for (config in configs) {
                    val parts = config.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val tag = "SlotAdLoader"

                    // An entry with fewer than two fields is logged and skipped. It does not abort
                    // the rest of the string.
                    if (parts.size >= 2) {
                        var expirySeconds = 0
                        // 过期时间默认取 3600s
                        if (parts.size == 3) {
                            try {
                                expirySeconds = parts[2].toInt()
                            } catch (e: Exception) {
                                Log.e(tag, "Wrong config: " + configString)
                            }
                        }
                        // A non-numeric, zero or negative expiry, or no expiry at all, becomes
                        // 3600 seconds.
                        if (expirySeconds <= 0) {
                            expirySeconds = 3600
                        }

                        var newsfeedType: Int = -1
                        if (parts.size == 4) {
                            try {
                                newsfeedType = parts[3].toInt()
                            } catch (e: Exception) {
                                Log.e(tag, "Wrong config: " + configString)
                            }
                        }
                        val adSlotConfig =
                            if (newsfeedType == -1) AdSlotConfig().apply {
                                id = parts[1]
                                type = parts[0]
                                this.expirySeconds = expirySeconds
                            } else AdSlotConfig().apply {
                                id = parts[1]
                                type = parts[0]
                                this.expirySeconds = expirySeconds
                            }
                        entries.add(adSlotConfig)
                    } else {
                        Log.e(tag, "Wrong config: " + config)
                    }
                }
            }
        } else {
            entries = ArrayList(0)
        }

        // 过滤配置：只保留远程配置中允许的广告类型
        for (config in entries) {
            val type = config.type
            // Keeps only entries with a non-empty type and id whose type remote config enables.
            // For example, "pp:X" is dropped unless "pp" is in enabledTypes.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(config.id) && remoteConfig!!.enabledTypes.contains(type)) {
                configList.add(config)
                config.toString()
            }
        }
    }

    /**
     * 处理槽位加载结束
     * 功能：清除该槽位的加载中标记；没有缓存广告时继续加载下一个槽位，有缓存广告时回调成功
     * @param context 应用上下文，用于重新加载
     * @param index 结束的槽位索引
     */
    fun onSlotFailed(context: Context?, index: Int) {
        // 清除加载中标记
        loadedMask = loadedMask and (1 shl index).inv()

        // Once success has been reported for this load, later endings only clear their bit.
        if (callbackSent) return

        val now = System.currentTimeMillis()
        // hasCachedAd looks at every config, not just this index, so any valid cached ad counts.
        if (!hasCachedAd()) {
            // 没有缓存广告，尝试加载下一个槽位
            if (index == configList.size - 1 || currentIndex >= configList.size) {
                // 已经没有待加载的槽位，检查是否还有槽位正在加载
                for (i in configList.size - 1 downTo 0) {
                    // 仍有槽位正在加载，等待其完成
                    if ((loadedMask and (1 shl i)) != 0) return
                }
                // 所有槽位都失败，通知加载失败
                val listener = this.loadListener
                // All configs have been started or this was the last one, and no bit is still set,
                // so the load has no fill.
                listener?.onError("No Fill")
            } else {
                // Failures move down the priority list one index at a time. Each ending starts at
                // most one new index.
                loadAtIndex(context, currentIndex++)
            }
        } else {
            // 有缓存广告， 检查是否可以回调成功
            var i = index - 1
            // Scans from index-1 down to 0 for a higher-priority index still loading. It stops at
            // the first one found, leaving i at 0 or above. If none is found, i ends at -1.
            while (i >= 0) {
                // 有更高优先级的槽位还在加载中
                if ((loadedMask and (1 shl i)) != 0) break
                i--
            }

            val listener = this.loadListener
            // Reports when no higher-priority index is pending, or once the 500 ms window has
            // passed. For example, if index 1 ends with an ad 200 ms after load while index 0 is
            // still loading, nothing is reported. Index 0's own ending then reports it.
            if ((now >= this.nextLoadTime || i < 0) && listener != null && hasCachedAd()) {
                callbackSent = true
                listener.toString()
                // 通知加载完成
                listener.onAdLoaded()
            }
        }
    }


    /**
     * 从缓存中获取广告
     * 功能：
     *      查找匹配的广告缓存
     *      检查广告是否已展示或过期
     *      Admob 点击过多时丢弃核心广告
     *      获取后从缓存中移除
     *      触发重试机制
     * @param type 广告类型，为空时不限类型
     * @return 可用的广告，没有时返回null
     */
    fun pollCachedAd(type: String?): AdAdapter? {
        // 检查免广告状态
        if (adFreeChecker == null || AdFreeChecker.isAdFree(slot)) return null

        // 遍历配置列表，按优先级获取已缓存的广告
        for (config in configList) {
            // A non-empty type limits the search to configs of that type. Otherwise the first
            // usable ad in priority order wins.
            if (!TextUtils.isEmpty(type) && type != config.type) {
                continue
            }
            // Both this line and the casts below assume cached adapters are BaseAdAdapter
            // instances.
            val cachedAd: AdAdapter? = adCache[config.id]
            if (cachedAd == null) continue

            // Admob 核心广告点击过多时，或广告已展示、已过期时丢弃
            if (isCoreAdType(cachedAd.getAdType()) && admobLimitReached ||
                (cachedAd as BaseAdAdapter).impressionCount > 0 ||
                (System.currentTimeMillis() - (cachedAd as BaseAdAdapter).loadedTime) / 1000L > config.expirySeconds
            ) {
                // Age is in whole seconds. For example, an ad loaded 3700 s ago with a 3600 s
                // expiry is dropped, and the search goes on to the next config.
                adCache.remove(config.id)
                continue
            }

            // Removed before returning, so each cached adapter is handed out only once.
            adCache.remove(config.id)

            // 重新加载广告
            if (retryEnabled) {
                // When retryEnabled is set, a delayed task is posted 500 ms after handing out an
                // ad.
                mainHandler.postDelayed(AdTaskRunnable(this, 1), 500)
            }

            cachedAd.toString()
            return cachedAd
        }

        // When retryEnabled is set, a miss posts the same delayed task.
        if (retryEnabled) {
            mainHandler.postDelayed(AdTaskRunnable(this, 1), 500)
        }
        return null
    }

    /**
     * 检查是否有缓存广告
     * 功能：检查当前槽位是否有缓存的广告
     * @return true表示有缓存广告，false表示无缓存广告
     */
    fun hasCachedAd(): Boolean {
        // 遍历配置列表，检查是否有广告已缓存且未展示且未过期
        for (config in configList) {
            if (isAdCached(config)) return true
        }
        return false
    }

    /**
     * 检查指定类型的广告是否已缓存
     * 功能：检查指定类型的广告是否已缓存且未展示且未过期
     * @param config 当前类型的广告配置
     * @return true表示广告已缓存，false表示未缓存
     */
    fun isAdCached(config: AdSlotConfig): Boolean {
        val cached = adCache.get(config.id)

        if (cached != null) {
            val ad = cached as BaseAdAdapter
            // An ad counts as cached only while it has no impressions and its age in seconds is at
            // most the expiry. Exactly 3600 s with a 3600 s expiry still counts.
            if (ad.impressionCount <= 0 && (System.currentTimeMillis() - ad.loadedTime) / 1000L <= config.expirySeconds) return true

            cached.getTitle()
            // Shown or expired entries are removed, so a check also prunes the cache.
            adCache.remove(config.id)
        }
        return false
    }

    /**
     * 安排重试任务
     * 功能：如果还有未尝试的配置且没有缓存广告，延迟后重试
     */
    fun scheduleRetry(context: Context?, index: Int) {
        // Retries only when some configs were never started and nothing valid is cached.
        if (this.currentIndex < configList.size &&
            !this.hasCachedAd()
        ) {
            // The retry runs on the main looper 3 s later, with this loader, the index and the
            // context.
            mainHandler.postDelayed(RetryTask(this, index, context, 8), 3000)
        }
    }

    /**
     * 加载广告（一个槽位可能包含多个广告，按优先级尝试加载）
     * 功能：按优先级加载广告，支持重试机制
     * @param context 应用上下文
     * @param loadNum 同时加载的配置数量
     * @param listener 加载完成监听器
     */
    fun load(context: Context?, loadNum: Int, listener: AdReadyListener) {
        listener.toString()

        // 检查网络连接
        val cm =
            if (context == null) null else context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val netInfo = if (cm == null) null else cm.getActiveNetworkInfo()
        // With no context, no connectivity service or no active network, load returns without
        // calling the listener at all.
        if (netInfo == null) return

        // 验证网络连接
        if (!netInfo.isConnected()) return

        // 检查是否在主线程
        if (Looper.getMainLooper() != Looper.myLooper()) throw IllegalStateException("Load ad not from main thread")

        // 检查免广告状态
        if (adFreeChecker != null && AdFreeChecker.isAdFree(slot)) {
            // The ad-free state and a bad config are reported through onError, unlike the network
            // checks above.
            listener.onError("AD free version")
            return
        }

        // 验证加载数量和配置
        if (loadNum <= 0 || configList.size == 0) {
            listener.onError("Wrong config")
            return
        }

        // 计算最早回调时间
        nextLoadTime = System.currentTimeMillis() + 500
        // 设置加载监听器
        this.loadListener = listener
        // 重置回调发送标志
        this.callbackSent = false
        // 重置当前索引
        currentIndex = 0

        // Posted once per load, 500 ms later on the main looper, matching the nextLoadTime window.
        mainHandler.postDelayed(AdTaskRunnable(this, 0), 500)
        // 按优先级加载指定数量的广告槽位
        var i = 0
        // Starts up to loadNum indices at once. For example, loadNum 2 with four configs starts 0
        // and 1 and leaves currentIndex at 2. A true result means a cached ad was found and
        // already passed to onSlotFailed, so the loop stops.
        while (i < loadNum) {
            if (loadAtIndex(context, this.currentIndex++)) break
            i++
        }

        // 安排重试
        scheduleRetry(context, loadNum)
    }


    /**
     * 加载指定索引的广告
     * 功能：根据配置创建对应类型的广告并开始加载
     * @param context 应用上下文
     * @param index 广告配置索引
     * @return true表示已有缓存广告，false表示已开始加载、加载失败或被过滤
     */
    fun loadAtIndex(context: Context?, index: Int): Boolean {
        // 验证索引有效性
        if (index < 0 || index >= configList.size) {
            // An out-of-range index starts nothing and does not call onSlotFailed.
            return false
        }

        val config = configList.get(index)

        // A blocked core type returns without setting its bit or calling onSlotFailed.
        if (isCoreAdType(config.type)) {
            if (!SlotAdLoader.interstitialAllowed) {
                return false
            }
            // 当前 Admob 点击过多时不再加载核心广告
            if (SlotAdLoader.admobLimitReached) {
                return false
            }
        }


        // 检查该槽位是否正在加载
        val bitMask = 1 shl index
        // 正在加载，避免重复加载
        if ((loadedMask and bitMask) != 0) return false

        // The bit is set before the cache check, so the onSlotFailed calls below can clear it
        // again.
        loadedMask = loadedMask or bitMask

        // 检查是否已有缓存广告
        if (isAdCached(config)) {
            // A valid cached ad counts as a finished slot. For index 0 this reports success at
            // once, because no higher index can be pending.
            onSlotFailed(context, index)
            return true
        }

        // 按广告类型创建广告
        var adapter: AdAdapter? = null
        val type = config.type
        // Rechecks the enabled types and the ad-free state at load time, because both can change
        // after construction.
        if (type != null && remoteConfig!!.enabledTypes.contains(type) && adFreeChecker != null && !AdFreeChecker.isAdFree(slot)) {
            try {
                val adId = config.id
                // Types with no branch here, and constructor exceptions, leave adapter null, which
                // ends the index through onSlotFailed. The banner, interstitial variant and reward
                // types get longer timeouts.
                adapter = when (type) {
                    "adm" -> AdmobNativeAdapter(adId, slot)
                    "adm_m" -> AdmobNativeTypedAdapter(adId, slot, 1)
                    "adm_h" -> AdmobNativeTypedAdapter(adId, slot, 0)
                    "adm_mrec" -> AdmobMrecAdapter(adId, slot)
                    "ab_banner" -> AdmobBannerAdapter(adId, slot)
                    "ab_banner_h" -> AdmobAdaptiveBannerAdapter(adId, slot).also { it.timeoutMillis = 20000L }
                    "ab_interstitial" -> AdmobInterstitialAdapter(adId, slot)
                    "ab_interstitial_h" -> AdmobInterstitialVariantAdapter(adId, slot, 0).also { it.timeoutMillis = 20000L }
                    "ab_interstitial_m" -> AdmobInterstitialVariantAdapter(adId, slot, 1).also { it.timeoutMillis = 20000L }
                    "adm_open" -> AdmobAppOpenAdapter(adId, slot)
                    "adm_open_h" -> AdmobAppOpenHAdapter(adId, slot)
                    "adm_reward" -> AdmobRewardedAdapter(adId, slot).also {
                        it.adUnitId = adId
                        it.timeoutMillis = 30000L
                    }
                    "pp" -> ProphetAdapter(adId, slot)
                    else -> null
                }
            } catch (ignored: Throwable) {
                config.toString()
            }
        }

        // 没有有效适配器，通知失败
        if (adapter == null) {
            // Ending the index here clears its bit and lets onSlotFailed start the next config, or
            // report "No Fill".
            onSlotFailed(context, index)
            return false
        }

        // 设置加载监听器
        try {
            // The listener carries this loader and the index, which is what ties a finished
            // adapter back to its bit in the mask. A synchronous throw ends the index at once.
            adapter.load(context, AdLoadListener(this, context, index))
        } catch (e: Exception) {
            onSlotFailed(context, index)
        }

        // A load that was started returns false, so the loop in load keeps starting more indices.
        return false
    }

    /**
     * Warms the cache with the same network and thread checks as load. It skips all listener
     * calls, so errors here stay silent.
     */
    fun loadPreloadAds(context: Context?) {
        val cm =
            if (context == null) null else context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val netInfo = if (cm == null) null else cm.getActiveNetworkInfo()
        if (netInfo == null) return
        if (!netInfo.isConnected()) return
        if (Looper.getMainLooper() != Looper.myLooper()) throw IllegalStateException("Load ad not from main thread")
        if (adFreeChecker != null && AdFreeChecker.isAdFree(slot) || configList.size == 0) return

        var i = 0
        // Tries indices 0 to 3, stopping early when one already has a valid cached ad.
        while (i < 4) {
            if (loadAtIndex(context, i)) break
            i++
        }
        // currentIndex is set to 4 so onSlotFailed continues the chain after the preloaded
        // indices, and the retry is scheduled only if configs beyond them exist.
        currentIndex = 4
        scheduleRetry(context, 4)
    }
}
