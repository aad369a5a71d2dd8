package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import adsdk.base.AdConfig;
import adsdk.base.load.AdInstance;
import adsdk.base.load.AdManager;
import adsdk.stat.report.AdReporter;

import com.applovin.mediation.ads.MaxAdView;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.safedk.android.utils.Logger;

import common.sdk.core.tracker.ActivityTracker;
import common.ui.helper.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import pl.droidsonroids.gif.GifImageView;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.decode.result.AddressBookResultHandler;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.decode.result.ResultHandler;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.RemoteConfig;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditColorFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditDotsFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditEyesFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditLogoFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditShowFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTemplateFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTextFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.BannerLoadListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.EditToolbarCheckListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.EditToolbarClickListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.GuideContentClickListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.GuideCoverClickListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.StorageDialogCloseListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.StorageDialogConfirmListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.StorageDialogDismissListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.StorageDialogShowListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.StoragePermissionCallback;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.prefs.UserPreferences;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.AppDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.CodeImageUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.CountryUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.ImageObserver;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.NetworkUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.ScaleAnimationListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.TouchScaleListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.VipUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.event.EventMessage;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CodeEditView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * Editing screen for a QR code's style. It keeps the code as it was opened (initialBean) apart
 * from the edits so far (currentBean), and switches between seven fragments that share the
 * container R.id.ft.
 */
public final class EditActivity2 extends BaseActivity implements OnCodeDataClickedListener
{

	public static final Companion Companion;
	public EditShowFragment showFragment;
	public EditTemplateFragment templateFragment;
	public EditColorFragment colorFragment;
	public EditDotsFragment dotsFragment;
	public EditEyesFragment eyesFragment;
	public EditLogoFragment logoFragment;
	public EditTextFragment textFragment;

	/**
	 * Filled from the intent JSON in initView. Back from an edit tab copies it over currentBean,
	 * which undoes every change made since the screen opened.
	 */
	public CodeBean initialBean = new CodeBean();
	/**
	 * Holds the applied style. Every allowed pick from a tab is written both to this bean and to
	 * the CodeEditView, so the preview and this state stay in step.
	 */
	public CodeBean currentBean = new CodeBean();
	public String  codeBeanJson       = "";
	public String  typeExtra          = "";
	public String  textExtra          = "";
	public String  fromExtra          = "";
	public String  fromOutExtra       = "";
	/**
	 * Tab index from 0 to 6, set last in switchTab after the toolbar update.
	 */
	public int     currentTab;
	public boolean backLogEnabled;
	/**
	 * Counts storage dialog shows so that every second call to _access$showStorageDialog only
	 * resets it and shows nothing.
	 */
	public int     storageDialogShows;
	public boolean openTemplateRequested;

	static
	{
		Companion = new Companion(null);
	}

	/**
	 * Asks for both read and write storage permissions in one request. StoragePermissionCallback
	 * gets the outcome.
	 */
	public static final void _access$checkSaveStoragePermission(EditActivity2 activity) {
		Objects.requireNonNull(activity);
		AppUtils.requestPermissions(activity,
				new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
				new StoragePermissionCallback(activity));
	}

	public static final long access$getGuide_type$p(EditActivity2 activity) {
		Objects.requireNonNull(activity);
		return 0L;
	}

	/**
	 * Any guide change closes the whole first-run guide; there is no step-by-step path.
	 */
	public static final void _access$guideChange(EditActivity2 activity) {
		activity.hideGuide();
	}

	// Builds a short description of the saved code's style for the save event
	public static final void _access$sendDataEvent(EditActivity2 activity, CodeBean bean) {
		Objects.requireNonNull(activity);
		StringBuilder builder = new StringBuilder(100);
		// An id of 0 counts as no id, so no ":ID" field is added.
		if (bean.getId() != 0L) {
			builder.append(Intrinsics.stringPlus(":ID", Long.valueOf(bean.getId())));
		}
		CodeForeBean foreground = bean.getForeground();
		if (!TextUtils.isEmpty(foreground == null ? null : foreground.getStartColor())) {
			builder.append(Intrinsics.stringPlus(":FS", foreground.getStartColor()));
		}
		if (!TextUtils.isEmpty(foreground == null ? null : foreground.getEndColor())) {
			builder.append(Intrinsics.stringPlus(":FE", foreground.getEndColor()));
		}
		if (!TextUtils.isEmpty(foreground == null ? null : foreground.getPicName())) {
			String picName = foreground.getPicName();
			Intrinsics.checkNotNull(picName);
			// Only bundled assets under "fore/fore_" get a short keyword. Any other picture, such
			// as one picked by the user, is logged as ":FPimage", so no path goes into the event.
			if (StringsKt.startsWith(picName, "fore/fore_", false)) {
				builder.append(Intrinsics.stringPlus(":FP", activity.getEventParamsKeyWord(picName)));
			}
			else {
				builder.append(":FPimage");
			}
		}
		CodeBackBean background = bean.getBackground();
		if (!TextUtils.isEmpty(background == null ? null : background.getPicName())) {
			String picName = background.getPicName();
			Intrinsics.checkNotNull(picName);
			if (StringsKt.startsWith(picName, "back/back_", false)) {
				builder.append(Intrinsics.stringPlus(":B", activity.getEventParamsKeyWord(picName)));
			}
			else {
				builder.append(":Bimage");
			}
		}
		else if (!TextUtils.isEmpty(background == null ? null : background.getColor())) {
			builder.append(Intrinsics.stringPlus(":B", background.getColor()));
		}
		CodeEyeBean codeEye = bean.getCodeEye();
		if (!TextUtils.isEmpty(codeEye == null ? null : codeEye.getPicName())) {
			builder.append(Intrinsics.stringPlus(":EP", activity.getEventParamsKeyWord(codeEye.getPicName())));
		}
		if (!TextUtils.isEmpty(codeEye == null ? null : codeEye.getOuterColor())) {
			builder.append(Intrinsics.stringPlus(":EO", codeEye.getOuterColor()));
		}
		if (!TextUtils.isEmpty(codeEye == null ? null : codeEye.getInnerColor())) {
			builder.append(Intrinsics.stringPlus(":EI", codeEye.getInnerColor()));
		}
		CodePointBean codePoint = bean.getCodePoint();
		if (!TextUtils.isEmpty(codePoint == null ? null : codePoint.getCover())) {
			builder.append(Intrinsics.stringPlus(":D", activity.getEventParamsKeyWord(codePoint.getCover())));
		}
		CodeLogoBean logo = bean.getLogo();
		if (!TextUtils.isEmpty(logo == null ? null : logo.getPicName())) {
			String picName = logo.getPicName();
			Intrinsics.checkNotNull(picName);
			if (StringsKt.startsWith(picName, "logo/logo_", false)) {
				builder.append(Intrinsics.stringPlus(":L", activity.getEventParamsKeyWord(picName)));
			}
			else {
				builder.append(":Limage");
			}
		}
		CodeTextBean text = bean.getText();
		// Text colour and font are logged only when the text itself is not empty. A style left on
		// empty text adds nothing.
		if (!TextUtils.isEmpty(text == null ? null : text.getText())
				&& !TextUtils.isEmpty(text.getTextColor())) {
			builder.append(Intrinsics.stringPlus(":T", text.getTextColor()));
		}
		if (!TextUtils.isEmpty(text == null ? null : text.getText())
				&& !TextUtils.isEmpty(text.getFont())) {
			builder.append(Intrinsics.stringPlus(":TF", activity.getEventFontKeyWord(text.getFont())));
		}
		String country = CountryUtils.getCountryCode(activity).toLowerCase();
		Intrinsics.checkNotNullExpressionValue(country, "(this as java.lang.String).toLowerCase()");
		builder.append(Intrinsics.stringPlus(":", country));
		// Over 100 characters sends an extra marker event, but the full key is still logged below,
		// without being cut.
		if (builder.length() > 100) {
			Analytics.Companion.getInstance().logEventWithExtras("result_save_length_over", null);
		}
		String params = builder.toString();
		Intrinsics.checkNotNullExpressionValue(params, "builder.toString()");
		Analytics.Companion.getInstance().logEventWithParam("result_save_success_home", "key", params);
	}

	public static final void access$showLoadingDialog(EditActivity2 activity, Context context, String message) {
		activity.showLoadingDialog(message);
	}

	/**
	 * Works as a toggle. The first call shows the dialog and sets the counter to 1, the next call
	 * only sets it back to 0, and the call after that can show it again. A finishing activity
	 * never gets a dialog.
	 */
	public static final void _access$showStorageDialog(EditActivity2 activity) {
		if (activity.storageDialogShows == 0 && !activity.isFinishing()) {
			activity.storageDialogShows++;
			View view = LayoutInflater.from(activity).inflate(R.layout.c4, null, false);
			ImageView icon = (ImageView)view.findViewById(R.id.rl);
			TextView title = (TextView)view.findViewById(R.id.rn);
			TextView message = (TextView)view.findViewById(R.id.rm);
			TextView confirm = (TextView)view.findViewById(R.id.rj);
			View close = view.findViewById(R.id.rk);
			icon.setImageResource(R.drawable.px);
			title.setText(R.string.jn);
			message.setText(R.string.jl);
			// A shared flag, so the confirm listener can tell the dismiss listener that the dialog
			// closed through confirm.
			boolean[] confirmed = {false};
			CustomDialog dialog = new CustomDialog.Builder(activity).setView(view).setCloseIconShow(false)
					.setOnShowListener(new StorageDialogShowListener())
					.setDismissListener(new StorageDialogDismissListener(confirmed, activity)).create();
			confirm.setOnClickListener(new StorageDialogConfirmListener(confirmed, dialog, activity));
			close.setOnClickListener(new StorageDialogCloseListener(dialog));
			dialog.show();
		}
		else if (activity.storageDialogShows >= 1) {
			activity.storageDialogShows = 0;
		}
	}

	public void _$_clearFindViewByIdCache()
	{
	}

	@Override
	public int getStatusBarColorRes()
	{
		int res = R.color.dx;
		// The first-run guide shows only when nothing has been created yet and the guide is not
		// done. initView uses the same test.
		if (App.Companion.getInstance().getUserPreferences().getCreateCount() == 0
				&& !App.Companion.getInstance().getUserPreferences().isGuideDone()) {
			res = R.color.dx;
		}
		else {
			res = 2131099811;
		}
		return res;
	}

	/**
	 * Saves the guide as shown before hiding its views, so it does not come back later even if a
	 * later step fails.
	 */
	public final void hideGuide() {
		UserPreferences preferences = App.Companion.getInstance().getUserPreferences();
		preferences.editGuideShown.setValue(preferences, UserPreferences.delegatedProperties[99], Boolean.TRUE);
		((ConstraintLayout)findViewById(R.id.guide_cover)).setVisibility(View.GONE);
		findViewById(R.id.guide_content_frame_top_holder).setVisibility(View.GONE);
		findViewById(R.id.guide_content_frame_holder).setVisibility(View.GONE);
		// The status bar colour has to match the one getStatusBarColorRes returns once the guide
		// is gone.
		AppUtils.setStatusBarColor(this, ContextCompat.getColor(App.Companion.getInstance(), 2131099811));
		EditShowFragment showFrag = showFragment;
		if (showFrag != null) {
			showFrag.showTemplateRipple();
		}
	}

	public boolean confirmExitEnabled;

	public final void showExitConfirm() {
		Analytics.Companion.getInstance().logEvent("edit_change_back");
		if (!TextUtils.isEmpty(fromOutExtra)) {
			Analytics.Companion.getInstance().logEvent(Intrinsics.stringPlus("edit_change_back_", fromOutExtra));
		}
		// Set by the quit listener, so the dismiss listener does not log "not quit" when the user
		// did quit.
		Ref.BooleanRef quitFlag = new Ref.BooleanRef();
		AppDialog.Builder builder = new AppDialog.Builder((Context)this);
		AppDialog.Builder.setTitle(builder, R.string.d3, null, 2);
		AppDialog.Builder.setMessage(builder, Integer.valueOf(R.string.d1), null, false, null, 14);
		AppDialog.Builder.setPositiveButton(builder, R.string.d2, null, new ChangeBackQuitListener(quitFlag, this), 2);
		builder.setOnDismissListener(new ChangeBackCancelListener(quitFlag));
		builder.dialog.show();
	}

	public UserPreferences userPreferences;

	public boolean bannerShown;

	public boolean guideShown;

	public boolean paused;

	/**
	 * Returns the three characters that begin six from the end of a .otf or .ttf name. Example:
	 * "abc123.ttf" (length 10) gives substring(4, 7) = "23.", with the dot included. A name
	 * shorter than six characters throws, is caught, and comes back unchanged. Null gives "".
	 */
	public final String getEventFontKeyWord(String font) {
		if (font != null) {
			try {
				if (StringsKt.endsWith(font, ".otf", false)) {
					String substring = font.substring(font.length() - 6,
							font.length() - 3);
					Intrinsics.checkNotNullExpressionValue(substring,
							"(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
					return substring;
				}
				if (StringsKt.endsWith(font, ".ttf", false)) {
					String substring2 = font.substring(font.length() - 6,
							font.length() - 3);
					Intrinsics.checkNotNullExpressionValue(substring2,
							"(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
					return substring2;
				}
				else  {
					return font;
				}
			}
			catch (Exception exception) {
				return font;
			}
		}
		else {
			return "";
		}
	}

	public Runnable randomGuideTask;

	public boolean randomGuideShown;

	public int     retryCount;


	/**
	 * Short keyword for a picture asset name. Names of 10 characters or fewer give "". For ".gif"
	 * it is the five characters before the extension. Otherwise it is the five characters that end
	 * five before the end, which fits a five-character suffix like ".webp". Example:
	 * "fore/fore_12345.webp" (length 20) gives substring(10, 15) = "12345".
	 */
	public final String getEventParamsKeyWord(String picName) {
		String substring;
		if (picName != null && picName.length() > 10) {
			if (StringsKt.endsWith(picName, ".gif", false)) {
				substring = picName.substring(picName.length() - 9 ,
						picName.length() - 4);
				Intrinsics.checkNotNullExpressionValue(substring,
						"(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
			}
			else {
				substring = picName.substring(picName.length() - 10,
						picName.length() - 5);
				Intrinsics.checkNotNullExpressionValue(substring,
						"(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
			}
		}
		else {
			substring = "";
		}
		return substring;
	}

	@Override
	public int getResID()
	{
		// A failure to attach the tracker is ignored, so the layout id is still returned.
		try {
			ActivityTracker.with(this).attach(this);
		}
		catch (Exception exception) {
		}
		return R.layout.a4;
	}

	/**
	 * Throws if setUserPreferences was never called. The methods shown here read App's preferences
	 * instead of this field.
	 */
	public final UserPreferences getUserPreferences() {
		UserPreferences preferences = userPreferences;
		if (preferences != null) {
			return preferences;
		}
		else  {
			Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
			throw null;
		}
	}

	/**
	 * Puts the ad view into the banner card only when both exist. Otherwise nothing is logged and
	 * no next ad is preloaded.
	 */
	public final void loadBanner(AdInstance adInstance) {
		AdConfig adsInfo = AdManager.getAdsInfo("edit_banner");
		adInstance.setAdListener(new BannerListener());
		View view = adInstance.getAdView(this, adsInfo);
		if (view != null && (CardView)findViewById(R.id.banner) != null) {

			((CardView)findViewById(R.id.banner)).removeAllViews();
			((CardView)findViewById(R.id.banner)).addView(view);
			((CardView)findViewById(R.id.banner)).setVisibility(View.VISIBLE);
			// Only AppLovin banners are cast to MaxAdView and given auto refresh. Other sources
			// never take this cast.
			if (AdInstance.AdSource.lovin == adInstance.getAdSource()) {
				MaxAdView maxAdView = (MaxAdView)view;
				maxAdView.startAutoRefresh();
			}
			Analytics.logAdShow(Analytics.Companion.getInstance(), "edit_banner", null, 2);
			AdReporter.Companion.getInstance().report(adInstance, "ad_edit_banner_adshow");
			// Preloads the next banner right after one is shown, so a later onResume can find a
			// cached ad.
			AdManager.getLoader("edit_banner", this).preloadAd(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Handles only request 1105 with RESULT_OK (-1). A missing or empty data URI does nothing,
		// and other results go to the base class.
		if (requestCode == 1105 && resultCode == -1) {
			if (data != null && data.getData() != null) {
				Intent intent = new Intent((Context)this, EditSelectPicActivity.class);
				// The URI goes as a string extra under "img_uri".
				intent.putExtra("img_uri", Intrinsics.stringPlus("", (Object)data.getData()));
				safedk_BaseActivity_startActivity_c8b443643fac09351cef4f3eda9a249b(this, intent);
			}
		}
		else  {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * A VIP background picked by a non-VIP user is not applied. Instead a copy of the current
	 * state with that background goes to the VIP guide, leaving currentBean and the preview as
	 * they were.
	 */
	public void onBackColorClicked(CodeBackBean bean) {
		if (bean != null) {
			boolean vip = bean.getVip();
			if (vip && !App.Companion.getInstance().isVip()) {
				CodeBean codeBean = new CodeBean();
				// Which copy method is used depends on the back-change flag of currentBean. The
				// same pattern repeats in each VIP branch below.
				if (!currentBean.getBackChange()) {
					codeBean.copyWithChange(currentBean);
				}
				else {
					codeBean.copy(currentBean);
				}
				codeBean.setBackground(bean);
				String str = "";
				if (!TextUtils.isEmpty(bean.getPicName())) {
					str = Intrinsics.stringPlus("BackPic:", getEventParamsKeyWord(bean.getPicName()));
				}

				VipUtils.INSTANCE.startVipGuide(this, textExtra, codeBean, 9, str);
				Analytics.Companion.getInstance().logEvent("vip_guide_edit_bcolor_show");
				return;
			}
			((CodeEditView)findViewById(R.id.code_edit)).setBackgroundBean(bean);
			currentBean.setBackground(bean);
		}
	}

	@Override
	public void onBackPressed() {

		ViewGroup obj = (ConstraintLayout)findViewById(R.id
				.guide_cover);
		// The guide cover counts as open only when the view exists and is VISIBLE (0). Back then
		// closes the guide and nothing else.
		int visible = obj == null || obj.getVisibility() != 0 ? 0 : 1;
		boolean isLiked = visible == 1 ? true : false;
		if (isLiked) {
			hideGuide();
			return;
		}
		Fragment fragment = showFragment;
		Intrinsics.checkNotNull(fragment);
		// A hidden show fragment means an edit tab is open. Back then returns to tab 0 and throws
		// away the edits by restoring initialBean, instead of leaving the screen.
		if (fragment.isHidden()) {
			switchTab(0);
			// 重置改变
			currentBean.copy(initialBean);
			// 取消编辑
			((CodeEditView) findViewById(R.id.code_edit))
					.setCodeData(initialBean);
			return;

		}
		if (confirmExitEnabled) {
			showExitConfirm();
			return;
		}
		super.onBackPressed();
		// Event 1018 is posted only after a plain exit from tab 0, and only when backLogEnabled is
		// set.
		if (backLogEnabled) {
			AppUtils.postEvent(1018);
		}
	}

	/**
	 * Replaces the whole style with a template at once, with no VIP check here.
	 */
	public void onCodeDataClicked(CodeBean bean) {
		((CodeEditView)findViewById(R.id.code_edit)).setCodeData(bean);
		currentBean.copy(bean);
	}

	public void onCodeEyeClicked(CodeEyeBean data) {
		if (data != null) {
			boolean vip = data.getVip();
			if (!vip || App.Companion.getInstance().isVip()) {
				((CodeEditView)findViewById(R.id.code_edit))
						.setCodeEyeBean(data);
				currentBean.setCodeEye(data);
			}
			else {
				CodeBean codeBean = new CodeBean();
				if (!currentBean.getCodeEyeChange()) {
					codeBean.copyWithChange(currentBean);
				}
				else  {
					codeBean.copy(currentBean);
				}
				codeBean.setCodeEye(data);
				// When remote config "EYE" is 2, the first VIP eye prompt marks the eye test as
				// done, and tags the user only if not VIP. This runs at most once because of the
				// done flag.
				if (RemoteConfig.getLong("EYE") == 2
						&& !App.Companion.getInstance().getUserPreferences().isEyeTestDone()) {
					App.Companion.getInstance().getUserPreferences().setEyeTestDone(true);
					if (!App.Companion.getInstance().isVip()) {
						App.Companion.getInstance().getUserPreferences().setEyeTestUser(true);
					}
				}
				VipUtils.INSTANCE.startVipGuide(this, textExtra, codeBean, 12,
						Intrinsics.stringPlus("Eye:", this.getEventParamsKeyWord(data.getPicName())));
				Analytics.Companion.getInstance().logEvent("vip_guide_edit_eye_show");
			}
		}
	}

	public void onCodePointClicked(CodePointBean bean) {
		if (bean != null) {
			boolean vip = bean.getVip();
			if (!vip || App.Companion.getInstance().isVip()) {
				((CodeEditView)findViewById(R.id.code_edit)).setCodePointBean(bean);
				currentBean.setCodePoint(bean);
			}
			else  {
				CodeBean codeBean = new CodeBean();
				// When the dot-change flag is set, a background picture picks copyWithChange and
				// no background or an empty picture picks copy. This is the reverse of the case
				// where the flag is not set.
				if (currentBean.getCodePointChange()) {
					CodeBackBean back = currentBean.getBackground();
					CharSequence str;
					if (back != null) {
						str = back.getPicName();
						if (TextUtils.isEmpty(str)) {
							codeBean.copy(currentBean);
						}
						else {
							codeBean.copyWithChange(currentBean);
						}
					}
					else {
						codeBean.copy(currentBean);
					}
				}
				else {
					codeBean.copyWithChange(currentBean);
				}

				codeBean.setCodePoint(bean);
				VipUtils.INSTANCE.startVipGuide(this, textExtra, codeBean, 11,
						Intrinsics.stringPlus("Dot:", this.getEventParamsKeyWord(bean.getCover())));
				Analytics.Companion.getInstance().logEvent("vip_guide_edit_dot_show");
			}
		}
	}

	/**
	 * Builds the new text bean from the current one and overwrites only one field from the input,
	 * with colour first, then font, then text. Only a font change takes the input's vip flag. A
	 * colour or text change keeps the current one.
	 */
	public void onCodeTextChanged(CodeTextBean text) {
		CharSequence str = null;
		CodeTextBean clone = new CodeTextBean();
		CodeTextBean textBean = currentBean.getText();
		clone.setTextColor(textBean == null ? null : textBean
				.getTextColor());
		textBean = currentBean.getText();
		clone.setFont(textBean == null ? null : textBean.getFont());
		textBean = currentBean.getText();
		clone.setText( textBean == null ? null : textBean.getText());
		if (currentBean.getText() != null) {
			textBean = currentBean.getText();
			Intrinsics.checkNotNull(textBean);
			clone.setVip(textBean.getVip());
		}
		str = text == null ? null : text.getTextColor();
		CharSequence str2 = null;
		if (!TextUtils.isEmpty(str)) {
			if (text != null) {
				str2 = text.getTextColor();
			}

			clone.setTextColor((String)str2);
		}
		else {
			str = text == null ? null : text.getFont();
			if (!TextUtils.isEmpty(str)) {
				if (text != null) {
					str2 = text.getFont();
				}

				clone.setFont((String)str2);
				// Cannot fail, because a non-empty font means text is not null.
				Intrinsics.checkNotNull(text);
				clone.setVip(text.getVip());
			}
			else {
				if (text != null) {
					str2 = text.getText();
				}
				clone.setText((String)str2);
			}
		}
		// A null input changes nothing, even after the clone above is built.
		if (text != null) {
			boolean vip = clone.getVip();
			if (vip && !App.Companion.getInstance().isVip()) {
				CodeBean bean = new CodeBean();
				if (!currentBean.getTextChange()) {
					bean.copyWithChange(currentBean);
				}
				else {
					bean.copy(currentBean);
				}
				// The VIP preview needs some text to draw, so empty text gets a placeholder in the
				// preview only.
				if (TextUtils.isEmpty(clone.getText())) {
					clone.setText("QR Code Generator");
				}

				bean.setText(clone);

				String str3 = "";
				if (!TextUtils.isEmpty(clone.getFont())) {
					str3 = Intrinsics.stringPlus("TextFont:", this.getEventFontKeyWord(clone.getFont()));
				}

				VipUtils.INSTANCE.startVipGuide(this, textExtra, bean, 16, str3);
				Analytics.Companion.getInstance().logEvent("vip_guide_edit_font_show");
				return;
			}
			((CodeEditView)findViewById(R.id.code_edit)).setText(clone);
			currentBean.setText(clone);
		}
	}

	@Override
	public void onEvent(EventMessage message) {
		// Only message 1021 is handled. It opens the template tab and marks it as asked for.
		int messageType = message != null ? message.code : 0;
		if (message != null && messageType == 1021) {
			openTemplateRequested = true;
			switchTab(1);
		}
	}

	public void onForeColorClicked(CodeForeBean bean) {
		if (bean != null) {
			boolean vip = bean.getVip();
			if (vip && !App.Companion.getInstance().isVip()) {
				CodeBean codeBean = new CodeBean();
				if (currentBean.getForeChange()) {
					CodeBackBean backBean = currentBean.getBackground();
					CharSequence str = null;
					if (backBean != null) {
						str = backBean.getPicName();
						if (TextUtils.isEmpty(str)) {
							codeBean.copy(currentBean);
						}
						else {
							codeBean.copyWithChange(currentBean);
						}
					}
					else {
						codeBean.copy(currentBean);
					}
				}
				else  {
					codeBean.copyWithChange(currentBean);
				}
				codeBean.setForeground(bean);
				String eventStr = "";

				if (!TextUtils.isEmpty(bean.getPicName())) {
					eventStr = Intrinsics.stringPlus("ForePic:", this.getEventParamsKeyWord(bean.getPicName())) ;
				}
				else {
					// For a colour-only foreground the event carries the start colour, because
					// there is no picture name.
					eventStr = Intrinsics.stringPlus("ForeColor:", bean.getStartColor());
				}

				VipUtils.INSTANCE.startVipGuide(this, textExtra, codeBean, 8, eventStr);
				Analytics.Companion.getInstance().logEvent("vip_guide_edit_fcolor_show");
				return;
			}
			((CodeEditView)findViewById(R.id.code_edit)).setForegroundBean(bean);
			currentBean.setForeground(bean);
		}
	}

	public void onLogoClicked(CodeLogoBean data, int position) {
		if (data != null) {
			boolean vip = data.getVip();
			if (vip && !App.Companion.getInstance().isVip()) {
				CodeBean codeBean = new CodeBean();
				if (!currentBean.getLogoChange()) {
					codeBean.copyWithChange(currentBean);
				}
				else {
					codeBean.copy(currentBean);
				}
				codeBean.setLogo(data);
				// The VIP guide id depends on where the logo was tapped: 13 for position 0 and 22
				// for any other.
				int id = position != 0 ? 22 : 13;
				VipUtils.INSTANCE.startVipGuide(this, textExtra, codeBean, id, Intrinsics.stringPlus("Logo:", this.getEventParamsKeyWord(data.getPicName())));
				Analytics.Companion.getInstance().logEvent("vip_guide_edit_logo_show");
				return;
			}
			// Builds a fresh logo from the current one and overwrites one part, with text colour
			// first, then font, then picture, and plain text last. With no current logo, shape and
			// position start at 0.
			CodeLogoBean bean = new CodeLogoBean();
			CodeLogoBean currentLogoBean = currentBean.getLogo();
			bean.setTextColor(currentLogoBean == null ? null : currentLogoBean
					.getTextColor());
			currentLogoBean = currentBean.getLogo();
			bean.setFont(currentLogoBean == null ? null : currentLogoBean
					.getFont());
			currentLogoBean = currentBean.getLogo();
			bean.setText( currentLogoBean == null ? null : currentLogoBean
					.getText());
			currentLogoBean = currentBean.getLogo();
			bean.setPicName(currentLogoBean == null ? null : currentLogoBean
					.getPicName());
			if (currentBean.getLogo() != null) {
				currentLogoBean = currentBean.getLogo();
				Intrinsics.checkNotNull(currentLogoBean);
				bean.setShape(currentLogoBean.getShape());
				currentLogoBean = currentBean.getLogo();
				Intrinsics.checkNotNull(currentLogoBean);
				bean.setPosition(currentLogoBean.getPosition());
			}
			else {
				bean.setShape(0);
				bean.setPosition(0);
			}
			if (!TextUtils.isEmpty(data.getTextColor())) {
				bean.setTextColor(data.getTextColor());
			}
			else if (!TextUtils.isEmpty(data.getFont())) {
				bean.setFont(data.getFont());
			}
			else if (!TextUtils.isEmpty(data.getPicName())) {
				bean.setText("");
				bean.setFont("");
				bean.setTextColor("");
				bean.setPicName(data.getPicName());
				bean.setShape(data.getShape());
				bean.setPosition(data.getPosition());
			}
			else {
				// Picking text clears the picture, which keeps the two exclusive the other way
				// too.
				bean.setText(data.getText());
				bean.setPicName("");
			}

			((CodeEditView)findViewById(R.id.code_edit)).setLogo(bean);
			currentBean.setLogo(bean);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// These results are not used. The checks below call the methods again.
		App.Companion.getInstance().isVip();
		NetworkUtils.isConnected();
		Analytics.logAdOpportunity(Analytics.Companion.getInstance(), "edit_banner", null, 2);
		if (!App.Companion.getInstance().isVip()) {
			Analytics.logAdRequest(Analytics.Companion.getInstance(), "edit_banner", null, 2);
			if (NetworkUtils.isConnected()) {
				Analytics.logAdOnline(Analytics.Companion.getInstance(), "edit_banner", null, 2);
				ArrayList<String> ids = new ArrayList<>();
				ids.add("ab_banner_h");
				ids.add("lovin_banner");
				ids.add("ab_banner");
				// Uses a cached banner from the listed sources if one exists, which also covers
				// "scan_banner". Otherwise it loads with 3 tries and a 500 ms gap.
				AdInstance adInstance = AdManager.getCachedAd(this, ids, "edit_banner", "scan_banner");
				if (adInstance != null) {
					this.loadBanner(adInstance);
				}
				else {
					AdManager.getLoader("edit_banner", this).loadAd(this, 3, 500L, new BannerLoadListener(this));
				}
			}
			else {
				Analytics.logAdOffline(Analytics.Companion.getInstance(), "edit_banner", null, 2);
			}
		}
		else  {
			// VIP users get the banner card emptied and hidden, so an ad shown before the upgrade
			// goes away.
			Analytics.logAdHidden(Analytics.Companion.getInstance(), "edit_banner", null, 2);
			Object obj3 = ((CardView)findViewById(R.id.banner));
			if (obj3 != null) {
				((CardView) obj3).removeAllViews();
				((CardView)findViewById(R.id.banner)).setVisibility(View.GONE);

			}
		}
		this.showRandomEditGuide();

		// A single observer is shared across activities. The registered flag stops a second
		// registration on each resume.
		if (ImageObserver.instance == null) {
			ImageObserver.instance = new ImageObserver();
		}

		ImageObserver observer = ImageObserver.instance;
		if (!observer.registered) {
			ContentResolver cr = App.appContext.getContentResolver();
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			boolean bool = true;
			// Descendant URIs are watched only on API 29 and above. Older versions watch the exact
			// images URI.
			if (Build.VERSION.SDK_INT < 29) {
				bool = false;
			}
			cr.registerContentObserver(uri, bool, (ContentObserver)observer);
			observer.registered = true;
		}
		AdManager.getLoader("resultback", this).preloadAd(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Relies on onResume having created the instance. onStop always follows an onResume, so it
		// is not null here.
		ImageObserver observer = ImageObserver.instance;
		if (observer.registered) {
			App.appContext
					.getContentResolver()
					.unregisterContentObserver((ContentObserver)observer);
			// The change count starts again from 0 after each stop, so it counts only image
			// changes made while this screen was in front.
			observer.changeCount = 0;
			observer.registered = false;
		}
	}

	public final void setUserPreferences(UserPreferences preferences) {
		Intrinsics.checkNotNullParameter(preferences, "<set-?>");
		userPreferences = preferences;
	}

	public final void showRandomEditGuide() {
		// A non-clickable random button means the feature is off, so no guide is scheduled.
		if (!((ImageView)findViewById(R.id.code_random_edit)).isClickable()) {
			return;
		}
		UserPreferences userPreferences = App.Companion.getInstance().getUserPreferences();
		// Shown at most once. The flag is set when the task runs, and also when
		// stopRandomEditGuide cancels it.
		boolean randomEditGuideShown = (Boolean)userPreferences.randomEditGuideShown.getValue(userPreferences, UserPreferences.delegatedProperties[90]);
		if (!randomEditGuideShown) {
			if (randomGuideTask == null) {
				randomGuideTask = new Runnable() {

					@Override
					public void run() {
						ImageView imageView = (ImageView)EditActivity2.this.findViewById(R.id.code_random_edit);
						if (imageView != null) {
							imageView.setOnTouchListener(new TouchScaleListener(imageView));
							// Scales to 1.2x around the centre, then reverses once (REVERSE, one
							// repeat), so the button pulses out and back in about 1 s.
							ScaleAnimation anim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F);
							anim.setDuration(500L);
							anim.setInterpolator(new AnticipateInterpolator());
							anim.setRepeatMode(2);
							anim.setRepeatCount(1);
							anim.setAnimationListener(new ScaleAnimationListener(imageView));
							imageView.startAnimation(anim);
						}
						UserPreferences preferences = App.Companion.getInstance().getUserPreferences();
						preferences.randomEditGuideShown.setValue(preferences, UserPreferences.delegatedProperties[90], Boolean.TRUE);
					}
				};
			}
			if (randomGuideTask != null) {
				Handler handler = App.Companion.getInstance().handler;
				// Removes any pending copy before posting, so repeated resumes keep only one run 1
				// s later.
				handler.removeCallbacks(randomGuideTask);
				handler = App.Companion.getInstance().handler;
				handler.postDelayed(randomGuideTask, 1000L);
			}
		}
	}

	/**
	 * Cancelling also marks the guide as shown, so leaving tabs 0 and 1 ends it for good.
	 */
	public final void stopRandomEditGuide() {
		if (randomGuideTask != null) {
			Handler handler = App.Companion.getInstance().handler;
			handler.removeCallbacks(randomGuideTask);
			UserPreferences userPreferences = App.Companion.getInstance().getUserPreferences();
			userPreferences.randomEditGuideShown.setValue(userPreferences, UserPreferences.delegatedProperties[90], true);
			Animation animation = ((ImageView)findViewById(R.id
					.code_random_edit)).getAnimation();
			if (animation != null) {
				animation.cancel();
			}

		}
	}

	/**
	 * Hides all seven fragments in their own commits, then shows the chosen one. A position
	 * outside 0 to 6 leaves fragment null, and the check below throws. commitAllowingStateLoss
	 * allows calls after state is saved.
	 */
	public final void switchTab(int position) {
		FragmentManager manager = getSupportFragmentManager();
		Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");
		Fragment fragment = showFragment;
		if (fragment != null) {
			manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
		}

		fragment = templateFragment;
		if (fragment != null) {
			manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
		}

		fragment = colorFragment;
		if (fragment != null) {
			manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
		}

		fragment = dotsFragment;
		if (fragment != null) {
			manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
		}

		fragment = eyesFragment;
		if (fragment != null) {
			manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
		}

		fragment = logoFragment;
		if (fragment != null) {
			manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
		}

		String str = null;
		fragment = textFragment;
		if (fragment != null) {
			manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
		}

		fragment = null;
		switch (position) {
			case 0 :
				fragment = showFragment;
				break;
			case 1 :
				fragment = templateFragment;
				Analytics.Companion.getInstance().logEvent("edit_template_click");
				Analytics.Companion.getInstance().recordStep("G");
				break;
			case 2 :
				fragment = colorFragment;
				Analytics.Companion.getInstance().logEvent("edit_color_click");
				Analytics.Companion.getInstance().recordStep("G");
				break;
			case 3 :
				fragment = dotsFragment;
				Analytics.Companion.getInstance().logEvent("edit_dot_click");
				Analytics.Companion.getInstance().recordStep("G");
				break;
			case 4 :
				fragment = eyesFragment;
				Analytics.Companion.getInstance().logEvent("edit_eyes_click");
				Analytics.Companion.getInstance().recordStep("G");
				break;
			case 5 :
				fragment = logoFragment;
				// The logo tab is reset from initialBean, not currentBean, so it shows the state
				// the screen opened with.
				EditLogoFragment logo = logoFragment;
				if (logo != null) {
					CodeLogoBean codeLogoBean = initialBean.getLogo();
					if (codeLogoBean != null) {
						str = codeLogoBean.getText();
					}

					logo.setLogoText(str);
				}

				logo = logoFragment;
				if (logo != null) {
					logo.setLogoState(initialBean.getLogo());
				}

				Analytics.Companion.getInstance().logEvent("edit_logo_click");
				Analytics.Companion.getInstance().recordStep("G");
				break;
			case 6 :
				fragment = textFragment;
				EditTextFragment text = textFragment;
				if (text != null) {
					// Like the logo tab, the text tab is loaded from the state the screen opened
					// with.
					CodeBean codeBean = initialBean;
					text.setCodeBeanText(codeBean == null ? null : codeBean
							.getText());
				}

				Analytics.Companion.getInstance().logEvent("edit_text_click");
				Analytics.Companion.getInstance().recordStep("G");
				break;
		}
		manager = getSupportFragmentManager();
		Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");
		FragmentTransaction transaction = manager.beginTransaction();
		Intrinsics.checkNotNull(fragment);
		transaction.show(fragment).commitAllowingStateLoss();
		// The random button shows only on the show and template tabs. Any tab switch stops its
		// guide.
		if (((ImageView)findViewById(R.id.code_random_edit)).isClickable()) {
			switch (position) {
				case 0 :
				case 1 :
					((ImageView)findViewById(R.id.code_random_edit)).setVisibility(View.VISIBLE);
					findViewById(R.id.code_random_edit_bg).setVisibility(View.VISIBLE);
					stopRandomEditGuide();
					break;
				case 2 :
				case 3 :
				case 4 :
				case 5 :
				case 6 :
					((ImageView)findViewById(R.id.code_random_edit)).setVisibility(View.GONE);
					findViewById(R.id.code_random_edit_bg).setVisibility(View.GONE);
					stopRandomEditGuide();
			}
		}
		updateToolbar(position);
		currentTab = position;
	}

	@Override
	public void initView(View view)
	{
		// Non-VIP windows are FLAG_SECURE, which blocks screenshots and screen recording of the
		// editor.
		if (!App.Companion.getInstance().isVip())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		if(App.Companion.getInstance().getUserPreferences().getCreateCount() >= 1)
			AdManager.getLoader("resultback", this).preloadAd(this);

		((ToolbarView)findViewById(R.id.toolbar)).setToolbarTitle(R.string.ds);
		((ToolbarView)findViewById(R.id.toolbar)).setWhiteStyle();
		((ToolbarView)findViewById(R.id.toolbar)).setOnToolbarClickListener(new EditToolbarClickListener(this));
		((ToolbarView)findViewById(R.id.toolbar)).setOnToolbarRightCheckClickListener(new EditToolbarCheckListener(this));

		// With no JSON in the intent, a default code JSON is used. If that is empty as well, both
		// beans keep their blank defaults.
		codeBeanJson = getIntent().getStringExtra("code_bean_json");
		if (TextUtils.isEmpty(codeBeanJson)) {
			codeBeanJson = AppUtils.getDefaultCodeJson(this, codeBeanJson);
		}
		if (!TextUtils.isEmpty(codeBeanJson)) {
			initialBean = (CodeBean)new Gson().fromJson(codeBeanJson, CodeBean.class);
			// currentBean gets a copy, not the same object, so edits leave initialBean intact for
			// Back.
			currentBean.copy(initialBean);
		}
		typeExtra = getIntent().getStringExtra("type");
		textExtra = getIntent().getStringExtra("text");
		fromExtra = getIntent().getStringExtra("from");
		fromOutExtra = getIntent().getStringExtra("from_out");

		boolean v = false;
		ResultHandler decode = AppUtils.parseResult(this,
				new Result(textExtra, (byte[])null, (ResultPoint[])null, BarcodeFormat.QR_CODE, 0L));
		// Contact content sets the vCard preview and turns on the vCard option in the template
		// tab, except for right-to-left locales (direction 1).
		if (decode instanceof AddressBookResultHandler) {
			ParsedResult result = ((AddressBookResultHandler)decode).parsedResult;
			if (result instanceof AddressBookParsedResult) {
				((CodeEditView)findViewById(R.id.code_edit)).setContactData((AddressBookParsedResult)result);
				if (TextUtilsCompat.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == 1) {
					v = false;
				}
				else {
					v = true;
				}
			}
		}
		Intrinsics.stringPlus("edit - ", this.codeBeanJson);
		FragmentManager fragmentManager = getSupportFragmentManager();
		Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
		// Looks fragments up by tag first, so a recreated activity reuses the ones the
		// FragmentManager restored instead of adding copies.
		Fragment fragment = fragmentManager.findFragmentByTag("CREATE-FRAGMENT");
		if (fragment instanceof EditShowFragment) {
			showFragment = (EditShowFragment)fragment;
		}
		fragment = fragmentManager.findFragmentByTag("TEMPLATE-FRAGMENT");
		if (fragment instanceof EditTemplateFragment) {
			templateFragment = (EditTemplateFragment)fragment;
		}

		fragment = fragmentManager.findFragmentByTag("COLOR-FRAGMENT");
		if (fragment instanceof EditColorFragment) {
			colorFragment = (EditColorFragment)fragment;
		}

		fragment = fragmentManager.findFragmentByTag("DOTS-FRAGMENT");
		if (fragment instanceof EditDotsFragment) {
			dotsFragment = (EditDotsFragment)fragment;
		}

		fragment = fragmentManager.findFragmentByTag("EYES-FRAGMENT");
		if (fragment instanceof EditEyesFragment) {
			eyesFragment = (EditEyesFragment)fragment;
		}

		fragment = fragmentManager.findFragmentByTag("LOGO-FRAGMENT");
		if (fragment instanceof EditLogoFragment) {
			logoFragment = (EditLogoFragment)fragment;
		}

		fragment = fragmentManager.findFragmentByTag("TEXT-FRAGMENT");
		if (fragment instanceof EditTextFragment) {
			textFragment = (EditTextFragment)fragment;
		}

		if (showFragment == null) {
			showFragment = new EditShowFragment(new EditShowFragment.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int code) {
                    EditActivity2.this.switchTab(code);
                }
            });
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			EditShowFragment fragment2 = showFragment;
			Intrinsics.checkNotNull(fragment2);
			transaction.add(R.id.ft, (Fragment)fragment2, "CREATE-FRAGMENT").commitAllowingStateLoss();
		}
		if (templateFragment == null) {
			templateFragment = new EditTemplateFragment(this, textExtra, typeExtra);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			EditTemplateFragment localObject = templateFragment;
			Intrinsics.checkNotNull(localObject);
			transaction.add(R.id.ft, (Fragment)localObject,
					"TEMPLATE-FRAGMENT").commitAllowingStateLoss();
			localObject = templateFragment;
			if (localObject != null) {
				((EditTemplateFragment)localObject).setShowVcard(v);
			}
		}
		if (colorFragment == null) {
			colorFragment = new EditColorFragment(this);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			EditColorFragment colorFragment = this.colorFragment;
			Intrinsics.checkNotNull(colorFragment);
			transaction.add(R.id.ft, (Fragment)colorFragment, "COLOR-FRAGMENT")
					.commitAllowingStateLoss();
		}
		if (dotsFragment == null) {
			dotsFragment = new EditDotsFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			EditDotsFragment dotsFragment = this.dotsFragment;
			Intrinsics.checkNotNull(dotsFragment );
			transaction.add(R.id.ft, (Fragment)dotsFragment, "DOTS-FRAGMENT").commitAllowingStateLoss();
			EditDotsFragment dotsFragment2 = this.dotsFragment;
			Intrinsics.checkNotNull(dotsFragment2 );
			OnCodeDataClickedListener listener = (OnCodeDataClickedListener)this;
			dotsFragment2.setCodeDataListener(listener);
		}
		if (eyesFragment == null) {
			eyesFragment = new EditEyesFragment();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			EditEyesFragment eyesFragment = this.eyesFragment;
			Intrinsics.checkNotNull(eyesFragment);
			transaction.add(R.id.ft, (Fragment)eyesFragment,
					"EYES-FRAGMENT").commitAllowingStateLoss();
			EditEyesFragment eyesFragment2 = this.eyesFragment;
			Intrinsics.checkNotNull(eyesFragment2);

			OnCodeDataClickedListener listener = (OnCodeDataClickedListener)this;
			eyesFragment2.setCodeDataListener(listener);
		}

		if (logoFragment == null) {
			logoFragment = new EditLogoFragment(this);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			EditLogoFragment logoFragment = this.logoFragment;
			Intrinsics.checkNotNull(logoFragment );
			transaction.add(R.id.ft, (Fragment)logoFragment,
					"LOGO-FRAGMENT").commitAllowingStateLoss();
			EditLogoFragment logoFragment2 = this.logoFragment;
			Intrinsics.checkNotNull(logoFragment2 );
			OnCodeDataClickedListener listener = (OnCodeDataClickedListener)this;
			logoFragment2.setCodeDataListener(listener);
		}

		if (textFragment == null) {
			textFragment = new EditTextFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			EditTextFragment textFragment = this.textFragment;
			Intrinsics.checkNotNull(textFragment );
			transaction.add(R.id.ft, (Fragment)textFragment,
					"TEXT-FRAGMENT").commitAllowingStateLoss();
			EditTextFragment textFragment2 = this.textFragment;
			Intrinsics.checkNotNull(textFragment2 );
			OnCodeDataClickedListener listener = (OnCodeDataClickedListener)this;
			textFragment2.setCodeDataListener(listener);
		}
		// Runs the adds now, so the hide commits below and switchTab(0) act on attached fragments.
		fragmentManager.executePendingTransactions();
		Object object = fragmentManager.beginTransaction();
		Fragment fragment2 = templateFragment;
		Intrinsics.checkNotNull(fragment2);
		((FragmentTransaction)object).hide(fragment2).commitAllowingStateLoss();
		object = fragmentManager.beginTransaction();
		fragment2 = colorFragment;
		Intrinsics.checkNotNull(fragment2);
		((FragmentTransaction)object).hide(fragment2).commitAllowingStateLoss();
		object = fragmentManager.beginTransaction();
		fragment2 = dotsFragment;
		Intrinsics.checkNotNull(fragment2);
		((FragmentTransaction)object).hide(fragment2).commitAllowingStateLoss();
		object = fragmentManager.beginTransaction();
		fragment2 = eyesFragment;
		Intrinsics.checkNotNull(fragment2);
		((FragmentTransaction)object).hide(fragment2).commitAllowingStateLoss();
		object = fragmentManager.beginTransaction();
		fragment2 = logoFragment;
		Intrinsics.checkNotNull(fragment2);
		((FragmentTransaction)object).hide(fragment2).commitAllowingStateLoss();
		object = fragmentManager.beginTransaction();
		fragment2 = textFragment;
		Intrinsics.checkNotNull(fragment2);
		((FragmentTransaction)object).hide(fragment2).commitAllowingStateLoss();
		// Must run after all fragments exist, because switchTab dereferences the chosen one.
		switchTab(0);
		((CodeEditView)findViewById(R.id.code_edit)).setCodeData(currentBean);
		((CodeEditView)findViewById(R.id.code_edit)).setContent(textExtra);
		GifImageView gif = (GifImageView)findViewById(
				R.id.code_gif);
		((CodeEditView)findViewById(R.id.code_edit)).setGifView(gif);
		((CodeEditView)findViewById(R.id.code_edit)).setOnCodeDataChangedListener((CodeEditView.OnCodeDataChanged)new CodeEditView.OnCodeDataChanged() {
            // The view forced a change to the data. The state is updated from it and the user is
            // told with a long toast.
            @Override
            public void onForceChanged(CodeBean data) {
                currentBean.copy(data);
                ((CodeEditView)findViewById(R.id.code_edit))
                        .setCodeData(data);
                Toast.makeText((Context)EditActivity2.this, R.string.dr, 1).show();
            }
        });
		// First run only. Shows the guide with a sample gradient code, rotated 135 degrees.
		if (App.Companion.getInstance().getUserPreferences().getCreateCount() == 0
				&& !App.Companion.getInstance().getUserPreferences().isGuideDone()) {
			CodeBean bean = new CodeBean();
			CodeForeBean foregroundBean = bean.getForeground();
			if (foregroundBean != null) {
				foregroundBean.setStartColor("#44107A");
			}
			foregroundBean = bean.getForeground();
			if (foregroundBean != null) {
				foregroundBean.setMidColor("#FF1361");
			}
			foregroundBean = bean.getForeground();
			if (foregroundBean != null) {
				foregroundBean.setEndColor("#FFF800");
			}
			foregroundBean = bean.getForeground();
			if (foregroundBean != null) {
				foregroundBean.setAngle(180 - 45);
			}
			Bitmap bitmap = CodeImageUtils.createCodeBitmap(App.Companion.getInstance(),
					"Please give us 5 stars!", bean, 0.4F);
			Typeface face = Typeface.createFromAsset(getAssets(), "font/UbuntuM.ttf");
			((ConstraintLayout)findViewById(R.id
					.guide_cover)).setVisibility(View.VISIBLE);
			findViewById(R.id.guide_content_frame_top_holder)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.guide_content_frame_top_masker)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.guide_content_frame_holder).setVisibility(
					View.VISIBLE);
			findViewById(R.id.guide_content_frame_holder).setBackgroundResource(
					R.color.hs);
			((TextView)findViewById(R.id.guide_btn)).setTypeface(face);
			((TextView)findViewById(R.id.guide_right_btn_text)).setTypeface(face);
			ImageView img = (ImageView)findViewById(R.id.guide_arrow_up_top);
			if (img != null) {
				img.setVisibility(View.VISIBLE);
			}

			LinearLayout textColumn = (LinearLayout)findViewById(
					R.id.guide_text_group_top);
			if (textColumn != null) {
				textColumn.setVisibility(View.VISIBLE);
			}

			FrameLayout rightBtn = (FrameLayout)findViewById(
					R.id.guide_right_btn);
			if (rightBtn != null) {
				rightBtn.setVisibility(View.VISIBLE);
			}

			((ImageView)findViewById(R.id.guide_arrow_bottom_bottom))
					.setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.guide_text_group_bottom))
					.setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.guide_text_group)).setVisibility(View.GONE);
			((ImageView)findViewById(R.id.guide_arrow_up))
					.setVisibility(View.GONE);
			((ImageView)findViewById(R.id.guide_arrow_bottom))
					.setVisibility(View.GONE);
			((ImageView)findViewById(R.id.guide_sample_img_bottom))
					.setImageBitmap(bitmap);
			((TextView)findViewById(R.id.guide_text_top))
					.setText(R.string.gu);
			((TextView)findViewById(R.id.guide_text_bottom))
					.setText(R.string.gt);
			((TextView)findViewById(R.id.guide_btn))
					.setText(R.string.gp);
			((TextView)findViewById(R.id.guide_text_top))
					.setTypeface(face);
			((TextView)findViewById(R.id.guide_text_bottom))
					.setTypeface(face);
			((ConstraintLayout)findViewById(R.id.guide_cover))
					.setOnClickListener(new GuideCoverClickListener(this));
			findViewById(R.id.guide_content_frame_holder)
					.setOnClickListener(new GuideContentClickListener(this));
		}
		else {
			hideGuide();
		}
		((ImageView)findViewById(R.id.code_random_edit)).setVisibility(
				View.GONE);
		findViewById(R.id.code_random_edit_bg).setVisibility(View.GONE);
		Analytics.Companion.getInstance().logEvent("edit_show");
		if (!TextUtils.isEmpty(fromOutExtra)) {
			Analytics.Companion.getInstance().logEvent(Intrinsics.stringPlus("edit_show_", fromOutExtra));
		}
		else {
			Analytics.Companion.getInstance().logEvent(Intrinsics.stringPlus("edit_show_", fromExtra));
		}
		String localeString = CountryUtils.getCountryCode(App.Companion.getInstance()).toLowerCase();
		Intrinsics.checkNotNullExpressionValue(localeString, "(this as java.lang.String).toLowerCase()");
		String country = localeString;
		boolean country_IN = false;
		// Countries "in", "id", "br" and "mx" also log which template row layout (1 or 2) remote
		// config gives.
		if (TextUtils.equals(country, "in") || TextUtils.equals(country, "id") || TextUtils.equals(country, "br") || TextUtils.equals(country, "mx")) {
			country_IN = true;
		}

		if (country_IN) {
			if (RemoteConfig.getLong("TEMPLATE_ROW1125") == 1L) {
				Analytics.Companion.getInstance().logEvent("edit_show_3l");
			}
			else if (RemoteConfig.getLong("TEMPLATE_ROW1125") == 2L) {
				Analytics.Companion.getInstance().logEvent("edit_show_2l");
			}

		}
		Analytics.Companion.getInstance().recordStep("F");
	}

	/**
	 * Tab 0, and any unknown position, shows the title with a text button. Edit tabs show a check
	 * button and the other left icon.
	 */
	public final void updateToolbar(int position) {
		switch (position) {
			case 0 :
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarTitle(R.string.ds);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnShow(true);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnText(getString(R.string.oa));
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnCheckShow(false);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarLeftResources(R.drawable.kw);
				break;
			case 1 :
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarTitle(R.string.ag);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnShow(false);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnCheckShow(true);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarLeftResources(R.drawable.lo);
				break;
			case 2:
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarTitle(R.string.b6);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnShow(false);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnCheckShow(true);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarLeftResources(R.drawable.lo);
				break;
			case 3:
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarTitle(R.string.dq);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnShow(false);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnCheckShow(true);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarLeftResources(R.drawable.lo);
				break;
			case 4 :
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarTitle(R.string.g4);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnShow(false);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnCheckShow(true);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarLeftResources(R.drawable.lo);
				break;
			case 5 :
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarTitle(R.string.hl);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnShow(false);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnCheckShow(true);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarLeftResources(R.drawable.lo);
				break;
			case 6 :
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarTitle(R.string.lu);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnShow(false);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnCheckShow(true);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarLeftResources(R.drawable.lo);
				break;
			default :
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarTitle(R.string.ds);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnShow(true);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnText(getString(R.string.oa));
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnCheckShow(false);
				((ToolbarView)findViewById(R.id.toolbar)).setToolbarLeftResources(R.drawable.kw);
		}
	}

	public static void safedk_BaseActivity_startActivity_c8b443643fac09351cef4f3eda9a249b(BaseActivity context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lqrcodegenerator/qrcreator/qrmaker/createqrcode/base/BaseActivity;->startActivity(Landroid/content/Intent;)V");
		// A null intent is dropped without starting anything.
		if (intent == null) return;
		context.startActivity(intent);
	}

	public static final class Companion
	{
		public Companion(DefaultConstructorMarker marker) {
		}
	}

}
