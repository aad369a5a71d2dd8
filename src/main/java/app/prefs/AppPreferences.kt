package app.prefs

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * The user's stored state, on the "settings" SharedPreferences. Each value is a [Pref] delegate;
 * Java callers reach a delegate through its field and pass the matching entry of [propertyRefs].
 */
class AppPreferences(private val sp: SharedPreferences) {

    /** One stored value under [key]; the type of [default] picks the SharedPreferences accessor. */
    class Pref<T>(private val sp: SharedPreferences, private val key: String, private val default: T) {
        /**
         * thisRef and property are ignored, so the value depends only on the key. A null default
         * is read as a String.
         */
        @Suppress("UNCHECKED_CAST")
        operator fun getValue(thisRef: Any?, property: KProperty<*>?): T = when (default) {
            is Boolean -> sp.getBoolean(key, default)
            is Int -> sp.getInt(key, default)
            is Long -> sp.getLong(key, default)
            is Float -> sp.getFloat(key, default)
            else -> sp.getString(key, default as String?)
        } as T

        /**
         * A null value goes through putString, and SharedPreferences treats a null string as
         * removing the key.
         */
        operator fun setValue(thisRef: Any?, property: KProperty<*>?, value: T) {
            val editor = sp.edit()
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value as String?)
            }
            // apply updates memory at once and writes to disk later, so the next read already sees
            // the new value.
            editor.apply()
        }
    }

    /**
     * The keys are what is stored on the device. Renaming a key loses every value users already
     * saved under it.
     */
    var inAppAlreadyBuy: Boolean by Pref(sp, "in_app_already_buy", false)
    var subsAlreadyBuy: Boolean by Pref(sp, "subs_already_buy", false)
    var firstOpen: Boolean by Pref(sp, "first_open", false)
    var firstTime: Long by Pref(sp, "first_time", 0L)
    var installVersion: Int by Pref(sp, "install_version", 0)
    /**
     * newUser starts true, and the other flags start false.
     */
    var newUser: Boolean by Pref(sp, "new_user", true)
    var userID: String by Pref(sp, "user_id", "")
    var purchaseListJson: String by Pref(sp, "purchase_list_json", "")

    // Created-code result page: the result interstitial's pacing; the size prompt.
    var resultInterstitialStatus: Int by Pref(sp, "result_interstitial_status", 0)
    var firstInterstitialShowed: Boolean by Pref(sp, "first_interstitial_showed", false)
    var lastInterstitialTime: Long by Pref(sp, "last_interstitial_time", 0L)
    var downloadImgSizePromptShown: Boolean by Pref(sp, "download_img_size_prompt_shown", false)

    // Plan prices as the billing client last gave them ("" or 0 until then).
    var monthPrice: String by Pref(sp, "month_price", "")
    /**
     * Property names and keys differ in places. For example, monthPriceSymbol2 is stored under
     * "month_price_symbol", and the key is what is read.
     */
    var monthPriceSymbol2: String by Pref(sp, "month_price_symbol", "")
    /**
     * Micro amounts are a million per currency unit, so 1990000 stands for 1.99.
     */
    var monthPriceUp10000002: Long by Pref(sp, "month_price_up_micros", 0L)
    var month8weeksPriceMicro: Long by Pref(sp, "month_sale8_price_micros", 0L)
    var monthOriginPrice: String by Pref(sp, "month_origin_price", "")
    var yearlyPrice: String by Pref(sp, "yearly_price", "")
    var yearlyPriceUpMicros: Long by Pref(sp, "yearly_price_up_micros", 0L)
    var yearlyPriceUpSymbol: String by Pref(sp, "yearly_price_up_symbol", "")
    var year8weeksPriceMicro: Long by Pref(sp, "yearly_sale8_price_micros", 0L)
    var yearlyOriginPrice: String by Pref(sp, "yearly_origin_price", "")
    var inAppPrice: String by Pref(sp, "in_app_price", "")
    var inAppPrice3: String by Pref(sp, "in_app_price3", "")
    var inAppPriceUp: String by Pref(sp, "in_app_price_up", "")
    var inAppPriceOld: String by Pref(sp, "in_app_price_old", "")
    var inAppOriginPrice: String by Pref(sp, "in_app_origin_price", "")
    var inAppSale3Price: String by Pref(sp, "in_app_sale3_price", "")
    var inAppSale5Price: String by Pref(sp, "in_app_sale5_price", "")
    var inAppSale6Price: String by Pref(sp, "in_app_sale6_price", "")
    var inAppSale8Price: String by Pref(sp, "in_app_sale8_price", "")
    var yearlySale3Price: String by Pref(sp, "yearly_sale3_price", "")
    var yearlySale5Price: String by Pref(sp, "yearly_sale5_price", "")
    var yearlySale6Price: String by Pref(sp, "yearly_sale6_price", "")
    var yearlySale8Price: String by Pref(sp, "yearly_sale8_price", "")

    /** The special discount offered (3, 5, 6 or 8; 0 = none) and when its 24 h offer began. */
    var vipSpecialDiscount: Int by Pref(sp, "vip_special_discount", 0)
    var vipSpecialUserTime: Long by Pref(sp, "vip_special_user_time", 0L)
    /** When the loyal-user offer's 24 h countdown began. */
    var vipLoyalTime: Long by Pref(sp, "vip_loyal_time", 0L)

    /** Times the create tab was shown, and whether the editor was opened (0 = never). */
    var createFragmentShowTime2: Int by Pref(sp, "create_fragment_show_time", 0)
    /**
     * createFragmentShowTime2 and editActivityShow2 are stored under keys without the "2".
     */
    var editActivityShow2: Int by Pref(sp, "edit_activity_show", 0)
    /** When the new-user offer page was first shown to a returning user, 0 = never. */
    var showNewUserVipPageTime: Long by Pref(sp, "show_new_user_vip_page_time", 0L)
    var savedTime: Long by Pref(sp, "saved_time", 0L)
    /** The date and number format styles for prices, -1 until picked from the currency list. */
    var userDateFormat: Int by Pref(sp, "user_date_format", -1)
    /**
     * Both format styles start at -1 and stay there until one is picked.
     */
    var userNumFormat: Int by Pref(sp, "user_num_format", -1)

    /** Codes created so far (the create limit counts these), and the create screen's guides. */
    var creatTimes2: Int by Pref(sp, "creat_times", 0)
    /**
     * The guides start true, so they show until they are turned off.
     */
    var showViewPagerGuide: Boolean by Pref(sp, "show_view_pager_guide", true)
    var showCreateBtnGuide: Boolean by Pref(sp, "show_create_btn_guide", true)
    /** Back on the create screen with typed content asks first (the exit-guide dialog). */
    var isExitGuideEnabled: Boolean by Pref(sp, "exit_guide_enabled", true)
    /** Set once the user stayed on the exit guide to keep the input; Next's back then leaves at once. */
    var noCreateClick2: Boolean by Pref(sp, "no_create_click", false)
    /** Written by the create click's follow-up (w2_2 kind 8); a value of its own, which that note says it is. */
    var noCreateClick: Boolean by Pref(sp, "no_create_click_first", true)
    /** The exit guide's "keep input" answer, which the next create reports once (w2_2 kind 7). */
    var notQuitClick: Boolean by Pref(sp, "not_quit_click", false)
    /** Times the home screen became active; reported with each create click. */
    var homeActiveTimes2: Int by Pref(sp, "home_active_times", 0)
    /** Until the first save, which reports homeActiveTimes2 once ("save_first_click"). */
    var homeActiveFirstTime: Boolean by Pref(sp, "home_active_first_time", true)

    // Home screen: the rating dialog's count (MainActivity.countFiveStar), whether a rating was
    // given, and the first code of the newest template tab already announced (MainTaskRunnable 2).
    var fiveStarCount: Int by Pref(sp, "five_star_count", 0)
    var fiveStarRated: Boolean by Pref(sp, "five_star_rated", false)
    /**
     * This starts at 0, before any template has been announced.
     */
    var newFirstCodeId: Long by Pref(sp, "new_first_code_id", 0L)
    /** The app version whose new-template tab was opened (TemplateTabListener), clearing its badge. */
    var tabNewRedVersion: Int by Pref(sp, "tab_new_red_version", 0)
    /** The same for the editor's template tab (EditTemplateTabListener). */
    var editTabNewRedVersion: Int by Pref(sp, "edit_tab_new_red_version", 0)
    /** The colour wheel's picked colours, newest first, comma-separated ("#AARRGGBB"). */
    var colorWheelHistory2: String by Pref(sp, "color_wheel_history2", "")

    /** The welcome-guide variant, 0 to 2; anything else means none was drawn yet. */
    @JvmField
    val introAbTestGroup = Pref(sp, "intro_ab_test_group", -1)
    /**
     * Read-only in Kotlin. Java reads it through the introAbTestGroup field with
     * propertyRefs[137].
     */
    val introAbTestGroup2: Int by introAbTestGroup

    /**
     * The Pref field is public for Java callers, while the Kotlin property below is private.
     */
    @JvmField
    val welcomeShowed = Pref(sp, "welcome_showed", false)
    /**
     * Kotlin writes go only through markGuideFinished.
     */
    private var welcomeShowed2: Boolean by welcomeShowed

    /** Scan settings: beep and vibrate when a code is scanned. */
    var scanSound: Boolean by Pref(sp, "scan_sound", true)
    var scanVibrate: Boolean by Pref(sp, "scan_vibrate", false)

    /** Set when the user refused the camera, cleared when it is granted (index 162). */
    @JvmField
    val cameraPermissionRationaleRequested = Pref(sp, "camera_permission_rationale_requested", false)

    /** Active subscriptions as JSON, as the billing client last reported them. */
    @JvmField
    val subsActiveList = Pref(sp, "subs_active_list", "")

    /** Whether the reminder service posted its 4 h and its 24 h reminder (each is posted once). */
    @JvmField
    val noti4hPref = Pref(sp, "noti_4h_shown", false)
    /**
     * The accessors are private, so callers outside the class go through noti4hPref and
     * noti24hPref.
     */
    private var noti4hShown: Boolean by noti4hPref

    @JvmField
    val noti24hPref = Pref(sp, "noti_24h_shown", false)
    private var noti24hShown: Boolean by noti24hPref

    /**
     * This only ever sets the welcome flag to true. Nothing here sets it back.
     */
    fun markGuideFinished() {
        welcomeShowed2 = true
    }

    /**
     * The array has 163 slots so that index 162 fits. Every slot not set below stays null.
     */
    companion object {
        /** Property references by the index the callers use (137, 143, 147, 151, 152, 162). */
        @JvmField
        val propertyRefs: Array<KProperty<*>?> = arrayOfNulls<KProperty<*>>(163).also {
            it[137] = AppPreferences::introAbTestGroup2
            // Slots 143 and 162 refer to the Pref fields themselves, not to a delegated value.
            it[143] = AppPreferences::subsActiveList
            it[147] = AppPreferences::welcomeShowed2
            it[151] = AppPreferences::noti4hShown
            it[152] = AppPreferences::noti24hShown
            it[162] = AppPreferences::cameraPermissionRationaleRequested
        }
    }

    // Output settings of saved codes (model.SettingConfig): error level 0..3 (L, M, Q, H), size, format.
    var errorLevel: Int by Pref(sp, "error_level", 1)
    /**
     * errorLevel 1 is M in the 0..3 order above. imgSize starts at 1 and imgFormat at 0.
     */
    var imgSize: Int by Pref(sp, "img_size", 1)
    var imgFormat: Int by Pref(sp, "img_format", 0)
    // The editor's VIP eye prompt test (remote config "EYE" = 2): done once, and whether an unpaid user saw it.
    var eyeTestDone: Boolean by Pref(sp, "eye_test_done", false)
    var eyeTestUser: Boolean by Pref(sp, "eye_test_user", false)
    // Scan result screen: the settings' auto copy and auto open of a scanned URL; the count of
    // results opened from a scan and the back-ad switch, which together decide on the back ad.
    var autoCopy: Boolean by Pref(sp, "auto_copy", false)
    var autoOpenUrl: Boolean by Pref(sp, "auto_open_url", false)
    var scanResultCount: Int by Pref(sp, "scan_result_count", 0)
    var backAdSwitch: Int by Pref(sp, "back_ad_switch", 0)
}
