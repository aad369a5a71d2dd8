/*
 * Runs the style editor for one QR code: initView turns the intent's JSON into a committed design,
 * copies it into a working design for the live preview, and adds seven fragments to one container,
 * each hidden but one. switchTab hides all seven and shows one, and the toolbar changes with it:
 * tab 0 has Save and a close icon, tabs 1 to 6 have a check button and a back arrow. Each pick
 * handler either applies a free or paid-for item to the preview and the working design, or sends a
 * copy of the working design with that item to the VIP guide. Save on tab 0 posts EditSaveTask to
 * a background thread, and sendDataEvent turns the final design into a short analytics key.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import analytics.Analytics;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import events.AppEventDispatcher;
import events.MessageEvent;
import navigation.Navigator;
import pl.droidsonroids.gif.GifImageView;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.RemoteConfig;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditColorFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditDotsFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditEyesFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditLogoFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditShowFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTemplateFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTextFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeFrameBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ScreenshotObserver;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CodeEditView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;

/**
 * Editing screen for a QR code's style. It keeps the committed design (savedCode) apart from the
 * design being edited in a tab (currentCode), and switches between seven fragments that share the
 * container R.id.content_frame. The check button commits a tab's edits (NativeAdLoadedListener);
 * back from a tab throws them away; Save on tab 0 renders the code and opens the result screen.
 */
public final class EditActivity extends BaseActivity implements OnCodeDataClickedListener
{

	/**
	 * Shared companion instance, created once when the class loads.
	 */
	public static final EditActivityCompanion Companion = new EditActivityCompanion();
	/**
	 * Tab fragments, all added by initView to the same container; switchTab keeps exactly one of
	 * them visible, and each field must be set before switchTab runs.
	 */
	public EditShowFragment showFragment;
	public EditTemplateFragment templateFragment;
	public EditColorFragment colorFragment;
	public EditDotsFragment dotsFragment;
	public EditEyesFragment eyesFragment;
	public EditLogoFragment logoFragment;
	public EditTextFragment textFragment;

	/**
	 * Filled from the intent JSON in initView; the check button copies a tab's edits into it. Back
	 * from an edit tab copies it over currentCode, which undoes the tab's uncommitted changes.
	 */
	public CodeBean savedCode = new CodeBean();
	/**
	 * Working design: every accepted pick writes into it and the preview; it is built as a copy of
	 * savedCode, so changes stay here until the check button commits them.
	 */
	public CodeBean currentCode = new CodeBean();
	/**
	 * Raw JSON from the intent extra; when it is null or empty, both designs stay as new, blank
	 * CodeBeans.
	 */
	public String  codeBeanJson       = "";
	public String  type               = "";
	/**
	 * Content being encoded; initView parses it to detect a contact card and passes it to the
	 * preview and the template tab.
	 */
	public String  mText              = "";
	public String  from               = "";
	/**
	 * Optional entry-point tag; when it is non-empty it takes the place of from as the suffix of
	 * the edit_show event, and it also adds a suffix to the edit_change_back event.
	 */
	public String  fromOutExtra       = "";
	/**
	 * Tab index from 0 to 6, set last in switchTab after the toolbar update; the check button's
	 * handler reads it as the edit mode.
	 */
	public int     editMode;
	/**
	 * When true, back from tab 0 dispatches event 1018, but only after the activity's default back
	 * handling has run.
	 */
	public boolean backLogEnabled;
	/**
	 * Set when app event 1021 opens the template tab.
	 */
	public boolean openTemplateRequested;
	/**
	 * When true, back on tab 0 shows the exit dialog instead of leaving.
	 */
	public boolean confirmExitEnabled;
	/** Set when the check button committed a tab; cleared by the save. */
	public boolean isDirty, isNeedRefresh, isModified;
	/** Set when a style item was picked since the screen opened. */
	public boolean onCodeDataClickedClick;
	/**
	 * mIsSaving keeps saveImg from starting a second save while one is running.
	 */
	public boolean mIsSaving, mIsTemplateChanged, mTemplateSaved, mHasSaved;
	public String  saveTag = "";
	public float   startX, startY;
	public boolean isSwiping, swipeLogged;
	/**
	 * Filled in initView with six items whose ids 1 to 6 match the switchTab positions of the edit
	 * tabs.
	 */
	public final List<EditMainTabItem> tabItems = new ArrayList<>();
	public CodeEditView codeEditView;
	public GifImageView backgroundImage;
	public ToolbarView toolbarView;

	// Builds a short description of the saved code's style for the save event
	public final void sendDataEvent(CodeBean bean) {
		// Builds a colon-separated key with one token per style part that is set; for example, id
		// 5, a white background colour and country us give ":ID5:B#FFFFFF:us".
		EditActivity activity = this;
		StringBuilder builder = new StringBuilder(100);
		// Id 0 adds no ID token.
		if (bean.getId() != 0L) {
			builder.append(":ID" + String.valueOf(Long.valueOf(bean.getId())));
		}
		CodeForeBean foreground = bean.getForeground();
		if (!TextUtils.isEmpty(foreground == null ? null : foreground.getStartColor())) {
			builder.append(":FS" + String.valueOf(foreground.getStartColor()));
		}
		if (!TextUtils.isEmpty(foreground == null ? null : foreground.getEndColor())) {
			builder.append(":FE" + String.valueOf(foreground.getEndColor()));
		}
		// Built-in foreground pictures, whose paths start with the fore/fore_ prefix, add their
		// short keyword; any other picture counts as a user image.
		if (!TextUtils.isEmpty(foreground == null ? null : foreground.getPicName())) {
			String picName = foreground.getPicName();
			if (picName.startsWith("fore/fore_")) {
				builder.append(":FP" + String.valueOf(activity.getEventParamsKeyWord(picName)));
			}
			else {
				builder.append(":FPimage");
			}
		}
		CodeBackBean background = bean.getBackground();
		// A background picture takes priority, so a background colour is logged only when there is
		// no picture.
		if (!TextUtils.isEmpty(background == null ? null : background.getPicName())) {
			String picName = background.getPicName();
			if (picName.startsWith("back/back_")) {
				builder.append(":B" + String.valueOf(activity.getEventParamsKeyWord(picName)));
			}
			else {
				builder.append(":Bimage");
			}
		}
		else if (!TextUtils.isEmpty(background == null ? null : background.getColor())) {
			builder.append(":B" + String.valueOf(background.getColor()));
		}
		CodeEyeBean codeEye = bean.getCodeEye();
		// Eye pictures are always turned into a keyword, with no user-image case.
		if (!TextUtils.isEmpty(codeEye == null ? null : codeEye.getPicName())) {
			builder.append(":EP" + String.valueOf(activity.getEventParamsKeyWord(codeEye.getPicName())));
		}
		if (!TextUtils.isEmpty(codeEye == null ? null : codeEye.getOuterColor())) {
			builder.append(":EO" + String.valueOf(codeEye.getOuterColor()));
		}
		if (!TextUtils.isEmpty(codeEye == null ? null : codeEye.getInnerColor())) {
			builder.append(":EI" + String.valueOf(codeEye.getInnerColor()));
		}
		CodePointBean codePoint = bean.getCodePoint();
		if (!TextUtils.isEmpty(codePoint == null ? null : codePoint.getCover())) {
			builder.append(":D" + String.valueOf(activity.getEventParamsKeyWord(codePoint.getCover())));
		}
		CodeLogoBean logo = bean.getLogo();
		if (!TextUtils.isEmpty(logo == null ? null : logo.getPicName())) {
			String picName = logo.getPicName();
			if (picName.startsWith("logo/logo_")) {
				builder.append(":L" + String.valueOf(activity.getEventParamsKeyWord(picName)));
			}
			else {
				builder.append(":Limage");
			}
		}
		CodeTextBean text = bean.getText();
		// Caption colour and font are logged only when the caption has text, so a styled but empty
		// caption adds nothing.
		if (!TextUtils.isEmpty(text == null ? null : text.getText())
				&& !TextUtils.isEmpty(text.getTextColor())) {
			builder.append(":T" + String.valueOf(text.getTextColor()));
		}
		if (!TextUtils.isEmpty(text == null ? null : text.getText())
				&& !TextUtils.isEmpty(text.getFont())) {
			builder.append(":TF" + String.valueOf(activity.getEventFontKeyWord(text.getFont())));
		}
		// The country token is always last.
		String country = DeviceUtil.getNetworkCountryCode(activity).toLowerCase();
				builder.append(":" + String.valueOf(country));
		// The capacity of 100 set above does not cap the key; a longer key is still logged in
		// full, and this extra event only counts how often it happens.
		if (builder.length() > 100) {
			Analytics.getInstance().logEvent("result_save_length_over");
		}
		String params = builder.toString();
				Analytics.getInstance().logEventWithParam("result_save_success_home", "key", params);
	}

	/**
	 * Short font tag for events: for a name ending in .otf or .ttf, it returns the three
	 * characters that start six from the end, so "abc12.ttf" (length 9) gives substring(3, 6),
	 * which is "12.".
	 */
	public final String getEventFontKeyWord(String font) {
		if (font != null) {
			// A font name shorter than six characters, such as "a.ttf", gives a negative start
			// index; the exception is caught and the full name is returned.
			try {
				if (font.endsWith(".otf")) {
					String substring = font.substring(font.length() - 6,
							font.length() - 3);
					return substring;
				}
				if (font.endsWith(".ttf")) {
					String substring2 = font.substring(font.length() - 6,
							font.length() - 3);
					return substring2;
				}
				else  {
					// Other extensions return the whole name, and null returns an empty string.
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

	/**
	 * Five-character keyword for asset paths: "logo/logo_abcde.gif" (length 19) gives
	 * substring(10, 15), which is "abcde", and "logo/logo_abcde.webp" (length 20) also gives
	 * substring(10, 15).
	 */
	public final String getEventParamsKeyWord(String picName) {
		String substring;
		// Null names and names of ten or fewer characters give an empty keyword instead of risking
		// an out-of-range substring.
		if (picName != null && picName.length() > 10) {
			if (picName.endsWith(".gif")) {
				substring = picName.substring(picName.length() - 9 ,
						picName.length() - 4);
			}
			else {
				substring = picName.substring(picName.length() - 10,
						picName.length() - 5);
			}
		}
		else {
			substring = "";
		}
		return substring;
	}


	/**
	 * The editor builds its design and its tabs from the intent, and its tab fragments take their
	 * listeners in their constructors, so the system's saved fragments are not restored.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(null);
	}

	@Override
	public int getResID()
	{
		return LayoutIds.activity_edit2;
	}

	/** The paywall for a VIP item an unpaid user picked; the preview design stays as it was. */
	public final void startVipGuide(CodeBean preview, int id, String source) {
		Navigator.openVip(this, "edit", source);
	}

	/** Leaving with changes asks first. */
	public final void showExitDialog() {
		Analytics.getInstance().logEvent("edit_change_back");
		// The suffixed event is logged only when the entry tag is known.
		if (!TextUtils.isEmpty(fromOutExtra)) {
			Analytics.getInstance().logEvent("edit_change_back_" + fromOutExtra);
		}
		// Quit finishes the activity; the not-quit button has no listener, so the dialog just
		// closes and the user stays on the editor.
		new AlertDialog.Builder(this)
				.setTitle(StringResourceIds.dialog_edit_exit_title)
				.setMessage(R.string.editor_exit_message)
				.setPositiveButton(StringResourceIds.dialog_edit_exit_quit, (d, w) -> finish())
				.setNegativeButton(StringResourceIds.dialog_edit_exit_not_quit, null)
				.show();
	}

	/** Tab bar items (TabLayout variant): one per edit tab, in switchTab's order. */
	public final void selectFragment(int position) {
		switchTab(position);
	}

	/**
	 * The selected tab is fully opaque and the others are dimmed to 60%; tabs without a view are
	 * skipped.
	 */
	public final void updateTabState(TabLayout.Tab tab, boolean selected) {
		if (tab.view != null) {
			tab.view.setAlpha(selected ? 1f : 0.6f);
		}
	}

	/** Copies a design into another, keeping the target's caption size. */
	public final void copyCodeBeanWithTextSize(CodeBean target, CodeBean source) {
		// The size is read before the copy because the copy replaces the target's caption; for
		// example, a target caption of 1.2 copied from a source caption of 0.9 ends at 1.2, and a
		// target with no caption gets 0.8.
		CodeTextBean text = target.getText();
		float size = text == null ? 0.8f : text.getTextSize();
		target.copy(source);
		// When the source has no caption, the target has none after the copy either, and the saved
		// size is dropped.
		if (target.getText() != null) {
			target.getText().setTextSize(size);
		}
	}

	/** A forced design keeps the dot style being edited. */
	public final void preserveCurrentCodePoint(CodeBean bean) {
		bean.setCodePoint(currentCode.getCodePoint());
	}

	public final String summarizeCodeBean(CodeBean bean) {
		// Debug text for logState; it prints "null" for a missing design and uses the parts'
		// toString.
		return bean == null ? "null" : "id=" + bean.getId() + " fore=" + bean.getForeground() + " back=" + bean.getBackground()
				+ " logo=" + bean.getLogo() + " text=" + bean.getText();
	}

	public final void logState(String step, String detail) {
		android.util.Log.d("EditActivity", step + " mode=" + editMode + " " + detail);
	}

	/** After a colour commit: redraw the committed design and go back to the tab bar. */
	public final void refreshCode() {
		// The preview shows the committed design, so uncommitted preview changes are replaced by
		// what was saved.
		codeEditView.setCodeData(savedCode);
		switchTab(0);
	}

	public final void refreshMode() {
		switchTab(0);
	}

	public final void captureEyesTemplateRestoreState() {
		switchTab(0);
	}

	public final void captureLogoTemplateRestoreState() {
		switchTab(0);
	}

	public final void dismissLoading() {
		// Clears the save guard so that saveImg can run again.
		mIsSaving = false;
	}

	/**
	 * Save (toolbar text button on tab 0): EditSaveTask stores the design with its own pictures,
	 * renders the cover and opens the result screen, in the background.
	 */
	public final void saveImg() {
		// Repeated taps while a save is running are ignored until dismissLoading clears the flag.
		if (mIsSaving) {
			return;
		}
		mIsSaving = true;
		// The flag is set on the calling thread before the task is posted, so a second tap in
		// between is still blocked.
		App.instance.runInBackground(new EditSaveTask(this));
	}

	/**
	 * A VIP background picked by a non-VIP user is not applied. Instead a copy of the current
	 * state with that background goes to the VIP guide, leaving currentCode and the preview as
	 * they were.
	 */
	public void onBackColorClicked(CodeBackBean bean) {
		// A null pick does nothing.
		if (bean != null) {
			boolean vip = bean.getVip();
			if (vip && !App.instance.isUserEligible()) {
				CodeBean codeBean = new CodeBean();
				// Which copy method is used depends on the back-change flag of currentCode. The
				// same pattern repeats in each VIP branch below.
				if (!currentCode.getBackChange()) {
					codeBean.copyWithChange(currentCode);
				}
				else {
					codeBean.copy(currentCode);
				}
				codeBean.setBackground(bean);
				// A background that is only a colour gives an empty source for the paywall.
				String str = "";
				if (!TextUtils.isEmpty(bean.getPicName())) {
					str = "BackPic:" + String.valueOf(getEventParamsKeyWord(bean.getPicName()));
				}

				startVipGuide(codeBean, 9, str);
				Analytics.getInstance().logEvent("vip_guide_edit_bcolor_show");
				return;
			}
			// The preview and the working design change together; savedCode keeps the old
			// background until the check button commits.
			codeEditView.setBackgroundBean(bean);
			currentCode.setBackground(bean);
			onCodeDataClickedClick = true;
		}
	}

	@Override
	public void onBackPressed() {

		// A hidden show fragment means an edit tab is open. Back then returns to tab 0 and throws
		// away the edits by restoring savedCode, instead of leaving the screen.
		if (showFragment.isHidden()) {
			switchTab(0);
			// 重置改变
			currentCode.copy(savedCode);
			// 取消编辑
			codeEditView.setCodeData(savedCode);
			return;

		}
		// Reached only on tab 0, because every edit tab is handled by the branch above.
		if (confirmExitEnabled) {
			showExitDialog();
			return;
		}
		// The default back handling runs before the 1018 event is dispatched.
		super.onBackPressed();
		if (backLogEnabled) {
			AppEventDispatcher.dispatch(1018);
		}
	}

	/**
	 * Replaces the whole style with a template at once; a VIP template picked by an unpaid user
	 * goes to the VIP guide instead and is not applied.
	 */
	public void onCodeDataClicked(CodeBean bean) {
		// Id 1 and the source "Template:<id>" tell the paywall where the pick came from.
		if (bean.getVip() && !App.instance.isUserEligible()) {
			startVipGuide(bean, 1, "Template:" + bean.getId());
			return;
		}
		codeEditView.setCodeData(bean);
		// The template is copied into currentCode rather than stored as the same object, so later
		// edits do not change the template list's bean.
		currentCode.copy(bean);
		onCodeDataClickedClick = true;
	}

	public void onCodeEyeClicked(CodeEyeBean data) {
		if (data != null) {
			boolean vip = data.getVip();
			// Free eyes, and any eye for an eligible user, are applied straight away.
			if (!vip || App.instance.isUserEligible()) {
				codeEditView.setCodeEyeBean(data);
				currentCode.setCodeEye(data);
				onCodeDataClickedClick = true;
			}
			else {
				CodeBean codeBean = new CodeBean();
				if (!currentCode.getCodeEyeChange()) {
					codeBean.copyWithChange(currentCode);
				}
				else  {
					codeBean.copy(currentCode);
				}
				codeBean.setCodeEye(data);
				// Inside this branch the user has picked a VIP eye without being eligible; when
				// remote config EYE is 2, the first such pick marks the eye test done and the user
				// as a test user, and later picks skip this because the done flag stays set.
				if (RemoteConfig.getLong("EYE") == 2
						&& !App.instance.userPrefs.getEyeTestDone()) {
					App.instance.userPrefs.setEyeTestDone(true);
					if (!App.instance.isUserEligible()) {
						App.instance.userPrefs.setEyeTestUser(true);
					}
				}
				// Paywall id 12, with source "Eye:" plus the eye's keyword.
				startVipGuide(codeBean, 12,
						"Eye:" + String.valueOf(this.getEventParamsKeyWord(data.getPicName())));
				Analytics.getInstance().logEvent("vip_guide_edit_eye_show");
			}
		}
	}

	public void onCodePointClicked(CodePointBean bean) {
		if (bean != null) {
			boolean vip = bean.getVip();
			if (!vip || App.instance.isUserEligible()) {
				codeEditView.setCodePointBean(bean);
				currentCode.setCodePoint(bean);
				onCodeDataClickedClick = true;
			}
			else  {
				CodeBean codeBean = new CodeBean();
				// Copy choice for the paywall preview: when the point-change flag is set, a
				// background picture chooses copyWithChange, and no picture or no background
				// chooses copy; when the flag is clear, copyWithChange is used.
				if (currentCode.getCodePointChange()) {
					CodeBackBean back = currentCode.getBackground();
					CharSequence str;
					if (back != null) {
						str = back.getPicName();
						if (TextUtils.isEmpty(str)) {
							codeBean.copy(currentCode);
						}
						else {
							codeBean.copyWithChange(currentCode);
						}
					}
					else {
						codeBean.copy(currentCode);
					}
				}
				else {
					codeBean.copyWithChange(currentCode);
				}

				codeBean.setCodePoint(bean);
				startVipGuide(codeBean, 11,
						"Dot:" + String.valueOf(this.getEventParamsKeyWord(bean.getCover())));
				Analytics.getInstance().logEvent("vip_guide_edit_dot_show");
			}
		}
	}

	public void onCodeTextChanged(CodeTextBean text) {
		// Starts a new caption from the current one and changes a single field, so the caption
		// object held by currentCode is never edited in place.
		CharSequence str = null;
		CodeTextBean clone = new CodeTextBean();
		CodeTextBean textBean = currentCode.getText();
		clone.setTextColor(textBean == null ? null : textBean
				.getTextColor());
		textBean = currentCode.getText();
		clone.setFont(textBean == null ? null : textBean.getFont());
		textBean = currentCode.getText();
		clone.setText( textBean == null ? null : textBean.getText());
		if (currentCode.getText() != null) {
			textBean = currentCode.getText();
			clone.setVip(textBean.getVip());
		}
		str = text == null ? null : text.getTextColor();
		CharSequence str2 = null;
		// Only one field changes per event, in this order: colour if the event has one, else font
		// (which also brings its VIP flag), else the text; for example, an event with only a font
		// keeps the current colour and text.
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
				clone.setVip(text.getVip());
			}
			else {
				// A null event ends here with the text set to null, but the check below then skips
				// it, so the preview is left unchanged.
				if (text != null) {
					str2 = text.getText();
				}
				clone.setText((String)str2);
			}
		}
		if (text != null) {
			// The VIP flag is the current caption's, unless a font pick replaced it above.
			boolean vip = clone.getVip();
			if (vip && !App.instance.isUserEligible()) {
				CodeBean bean = new CodeBean();
				if (!currentCode.getTextChange()) {
					bean.copyWithChange(currentCode);
				}
				else {
					bean.copy(currentCode);
				}
				// An empty caption gets a fixed placeholder, so the paywall preview has visible
				// text.
				if (TextUtils.isEmpty(clone.getText())) {
					clone.setText("QR Code Generator");
				}

				bean.setText(clone);

				// The paywall source stays empty when the caption has no font.
				String str3 = "";
				if (!TextUtils.isEmpty(clone.getFont())) {
					str3 = "TextFont:" + String.valueOf(this.getEventFontKeyWord(clone.getFont()));
				}

				// Paywall id 16.
				startVipGuide(bean, 16, str3);
				Analytics.getInstance().logEvent("vip_guide_edit_font_show");
				return;
			}
			codeEditView.setText(clone);
			currentCode.setText(clone);
			onCodeDataClickedClick = true;
		}
	}

	/** The caption's size from the text tab's bar; the rest of the caption stays as it is. */
	public void onCodeTextSizeChanged(CodeTextBean size) {
		// Takes a copy of the current caption and changes only its size; size must not be null,
		// because its size is read straight away.
		CodeTextBean text = new CodeTextBean();
		if (currentCode.getText() != null) {
			text.copy(currentCode.getText());
		}
		text.setTextSize(size.getTextSize());
		codeEditView.setText(text);
		currentCode.setText(text);
		onCodeDataClickedClick = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The observer is shared through a static field and created once, on the app's main
		// handler.
		if (ScreenshotObserver.instance == null) {
			ScreenshotObserver.instance = new ScreenshotObserver(App.instance.mainHandler);
		}
		ScreenshotObserver observer = ScreenshotObserver.instance;
		// The active flag keeps the observer from being registered twice when onResume runs again
		// without an onStop in between.
		if (!observer.active) {
			// Descendant URIs are also watched from API 29 on.
			App.instance.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					Build.VERSION.SDK_INT >= 29, observer);
			observer.active = true;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The shared instance is dereferenced without a null check, so onResume must have created
		// it first.
		ScreenshotObserver observer = ScreenshotObserver.instance;
		if (observer.active) {
			App.instance.getContentResolver().unregisterContentObserver(observer);
			// The count starts again from 0 after each stop, so it counts only image changes made
			// while this screen was in front.
			observer.count = 0;
			observer.active = false;
		}
	}

	@Override
	public void onEvent(MessageEvent message) {
		// A null message is treated as code 0 and ignored.
		int messageType = message != null ? message.code : 0;
		if (message != null && messageType == 1021) {
			openTemplateRequested = true;
			switchTab(1);
		}
	}

	public void onForeColorClicked(CodeForeBean bean) {
		if (bean != null) {
			boolean vip = bean.getVip();
			if (vip && !App.instance.isUserEligible()) {
				CodeBean codeBean = new CodeBean();
				// Same copy rule as for dots: when the fore-change flag is set, a background
				// picture chooses copyWithChange, and no picture or no background chooses copy;
				// when the flag is clear, copyWithChange is used.
				if (currentCode.getForeChange()) {
					CodeBackBean backBean = currentCode.getBackground();
					CharSequence str = null;
					if (backBean != null) {
						str = backBean.getPicName();
						if (TextUtils.isEmpty(str)) {
							codeBean.copy(currentCode);
						}
						else {
							codeBean.copyWithChange(currentCode);
						}
					}
					else {
						codeBean.copy(currentCode);
					}
				}
				else  {
					codeBean.copyWithChange(currentCode);
				}
				codeBean.setForeground(bean);
				String eventStr = "";

				// The paywall source names the picture when there is one, and otherwise the start
				// colour of the gradient.
				if (!TextUtils.isEmpty(bean.getPicName())) {
					eventStr = "ForePic:" + String.valueOf(this.getEventParamsKeyWord(bean.getPicName())) ;
				}
				else {
					eventStr = "ForeColor:" + String.valueOf(bean.getStartColor());
				}

				startVipGuide(codeBean, 8, eventStr);
				Analytics.getInstance().logEvent("vip_guide_edit_fcolor_show");
				return;
			}
			codeEditView.setForegroundBean(bean);
			currentCode.setForeground(bean);
			onCodeDataClickedClick = true;
		}
	}

	public void onLogoClicked(CodeLogoBean data, int position) {
		if (data != null) {
			boolean vip = data.getVip();
			if (vip && !App.instance.isUserEligible()) {
				CodeBean codeBean = new CodeBean();
				if (!currentCode.getLogoChange()) {
					codeBean.copyWithChange(currentCode);
				}
				else {
					codeBean.copy(currentCode);
				}
				codeBean.setLogo(data);
				// Paywall id 13 for the item at position 0, and 22 for every other position.
				int id = position != 0 ? 22 : 13;
				startVipGuide(codeBean, id, "Logo:" + String.valueOf(this.getEventParamsKeyWord(data.getPicName())));
				Analytics.getInstance().logEvent("vip_guide_edit_logo_show");
				return;
			}
			// Builds a new logo from the current one, with shape and position 0 when there is no
			// logo, then changes a single aspect of it.
			CodeLogoBean bean = new CodeLogoBean();
			CodeLogoBean currentLogoBean = currentCode.getLogo();
			bean.setTextColor(currentLogoBean == null ? null : currentLogoBean
					.getTextColor());
			currentLogoBean = currentCode.getLogo();
			bean.setFont(currentLogoBean == null ? null : currentLogoBean
					.getFont());
			currentLogoBean = currentCode.getLogo();
			bean.setText( currentLogoBean == null ? null : currentLogoBean
					.getText());
			currentLogoBean = currentCode.getLogo();
			bean.setPicName(currentLogoBean == null ? null : currentLogoBean
					.getPicName());
			if (currentCode.getLogo() != null) {
				currentLogoBean = currentCode.getLogo();
				bean.setShape(currentLogoBean.getShape());
				currentLogoBean = currentCode.getLogo();
				bean.setPosition(currentLogoBean.getPosition());
			}
			else {
				bean.setShape(0);
				bean.setPosition(0);
			}
			// Priority order: text colour, then font, then picture, then text; picking a picture
			// clears the logo's text, font and colour and takes the picture's shape and position,
			// while a text pick clears the picture.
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
				bean.setText(data.getText());
				bean.setPicName("");
			}

			codeEditView.setLogo(bean);
			currentCode.setLogo(bean);
			onCodeDataClickedClick = true;
		}
	}

	/**
	 * Each fragment is hidden in its own transaction; commitAllowingStateLoss lets this run from
	 * callbacks that come after the state was saved, without an exception.
	 */
	public final void switchTab(int position) {
		FragmentManager manager = getSupportFragmentManager();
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
		// Any position outside 0 to 6 leaves fragment null, and requireNonNull below then throws.
		switch (position) {
			case 0 :
				fragment = showFragment;
				break;
			case 1 :
				fragment = templateFragment;
				// Every edit tab logs its own click event and funnel step G.
				Analytics.getInstance().logEvent("edit_template_click");
				Analytics.getInstance().recordFunnelStep("G");
				break;
			case 2 :
				fragment = colorFragment;
				Analytics.getInstance().logEvent("edit_color_click");
				Analytics.getInstance().recordFunnelStep("G");
				break;
			case 3 :
				fragment = dotsFragment;
				Analytics.getInstance().logEvent("edit_dot_click");
				Analytics.getInstance().recordFunnelStep("G");
				break;
			case 4 :
				fragment = eyesFragment;
				Analytics.getInstance().logEvent("edit_eyes_click");
				Analytics.getInstance().recordFunnelStep("G");
				break;
			case 5 :
				fragment = logoFragment;
				// The logo tab is reset from savedCode, not currentCode, so it shows the state
				// the screen opened with.
				EditLogoFragment logo = logoFragment;
				if (logo != null) {
					CodeLogoBean codeLogoBean = savedCode.getLogo();
					if (codeLogoBean != null) {
						str = codeLogoBean.getText();
					}

					logo.setLogoText(str);
				}

				logo = logoFragment;
				if (logo != null) {
					logo.setLogoState(savedCode.getLogo());
				}

				Analytics.getInstance().logEvent("edit_logo_click");
				Analytics.getInstance().recordFunnelStep("G");
				break;
			case 6 :
				fragment = textFragment;
				// The text tab is seeded from the committed caption, so uncommitted edits do not
				// show up there.
				EditTextFragment text = textFragment;
				if (text != null) {
					CodeBean codeBean = savedCode;
					text.setCodeBeanText(codeBean == null ? null : codeBean
							.getText());
				}

				Analytics.getInstance().logEvent("edit_text_click");
				Analytics.getInstance().recordFunnelStep("G");
				break;
		}
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Objects.requireNonNull(fragment);
		// Shown last, so that for a moment all seven fragments may be hidden but never two shown.
		transaction.show(fragment).commitAllowingStateLoss();
		updateToolbar(position);
		editMode = position;
	}

	@Override
	public void initView(View view)
	{
		// For users who are not eligible, FLAG_SECURE blocks screenshots and screen recording of
		// this window.
		if (!App.instance.isUserEligible())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		toolbarView = findViewById(ViewIds.toolbar);
		codeEditView = findViewById(ViewIds.code_edit);
		backgroundImage = findViewById(ViewIds.code_gif);
		toolbarView.setToolbarTitle(R.string.editor_title);
		toolbarView.setOnToolbarClickListener(new EditToolbarClickListener(this));
		// The check handler commits the open tab; a commit (not a paywall) goes back to tab 0.
		NativeAdLoadedListener checkListener = new NativeAdLoadedListener(this);
		// isDirty is cleared before the handler runs, so only a commit made during this tap sends
		// the screen back to tab 0.
		toolbarView.setOnToolbarRightCheckClickListener(v1 -> {
			isDirty = false;
			checkListener.onRightCheckClicked(v1);
			if (isDirty && editMode != 0) {
				switchTab(0);
			}
		});
		// The touch slop lets the swipe listener tell a swipe from a tap.
		findViewById(ViewIds.edit_layout).setOnTouchListener(
				new EditSwipeTouchListener(this, ViewConfiguration.get(this).getScaledTouchSlop()));

		codeBeanJson = getIntent().getStringExtra("code_bean_json");
		if (!TextUtils.isEmpty(codeBeanJson)) {
			savedCode = (CodeBean)new Gson().fromJson(codeBeanJson, CodeBean.class);
			// currentCode gets a copy, not the same object, so edits leave savedCode intact for
			// Back.
			currentCode.copy(savedCode);
		}
		// Any of these extras may be null when the intent does not carry them.
		type = getIntent().getStringExtra("type");
		mText = getIntent().getStringExtra("text");
		from = getIntent().getStringExtra("from");
		fromOutExtra = getIntent().getStringExtra("from_out");

		boolean v = false;
		// ZXing's parser classifies the content; a null text is parsed as an empty string.
		ParsedResult result = ResultParser.parseResult(
				new Result(mText == null ? "" : mText, (byte[])null, (ResultPoint[])null, BarcodeFormat.QR_CODE, 0L));
		{
			if (result instanceof AddressBookParsedResult) {
				codeEditView.setContactData((AddressBookParsedResult)result);
				// A layout direction of 1 means right-to-left, so vCard templates are enabled only
				// for contact content in left-to-right locales.
				if (android.text.TextUtils.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == 1) {
					v = false;
				}
				else {
					v = true;
				}
			}
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Looks fragments up by tag first; as onCreate restores no saved fragments, these find none
		// and every tab is added below.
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
			// Tab 0 forwards its tab-button choices to switchTab.
			showFragment = new EditShowFragment(new EditShowFragment.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int code) {
                    EditActivity.this.switchTab(code);
                }
            });
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(ViewIds.content_frame, showFragment, "CREATE-FRAGMENT").commitAllowingStateLoss();
		}
		if (templateFragment == null) {
			templateFragment = new EditTemplateFragment(this, mText, type);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(ViewIds.content_frame, templateFragment,
					"TEMPLATE-FRAGMENT").commitAllowingStateLoss();
			// Set after the add is queued, using the contact flag worked out above.
			templateFragment.setShowVcard(v);
		}
		if (colorFragment == null) {
			colorFragment = new EditColorFragment(this);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(ViewIds.content_frame, colorFragment, "COLOR-FRAGMENT")
					.commitAllowingStateLoss();
		}
		if (dotsFragment == null) {
			dotsFragment = new EditDotsFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(ViewIds.content_frame, dotsFragment, "DOTS-FRAGMENT").commitAllowingStateLoss();
			// The dots, eyes, logo and text tabs report picks to this activity through
			// OnCodeDataClickedListener.
			dotsFragment.setCodeDataListener(this);
		}
		if (eyesFragment == null) {
			eyesFragment = new EditEyesFragment();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.add(ViewIds.content_frame, eyesFragment,
					"EYES-FRAGMENT").commitAllowingStateLoss();

			eyesFragment.setCodeDataListener(this);
		}

		if (logoFragment == null) {
			logoFragment = new EditLogoFragment(this);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(ViewIds.content_frame, logoFragment,
					"LOGO-FRAGMENT").commitAllowingStateLoss();
			logoFragment.setCodeDataListener(this);
		}

		if (textFragment == null) {
			textFragment = new EditTextFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(ViewIds.content_frame, textFragment,
					"TEXT-FRAGMENT").commitAllowingStateLoss();
			textFragment.setCodeDataListener(this);
		}
		// Runs the queued adds now, so the hide transactions below act on fragments that are
		// already attached.
		fragmentManager.executePendingTransactions();
		fragmentManager.beginTransaction().hide(templateFragment).commitAllowingStateLoss();
		fragmentManager.beginTransaction().hide(colorFragment).commitAllowingStateLoss();
		fragmentManager.beginTransaction().hide(dotsFragment).commitAllowingStateLoss();
		fragmentManager.beginTransaction().hide(eyesFragment).commitAllowingStateLoss();
		fragmentManager.beginTransaction().hide(logoFragment).commitAllowingStateLoss();
		fragmentManager.beginTransaction().hide(textFragment).commitAllowingStateLoss();
		// Shows the tab bar and sets the Save toolbar; this must run after all seven fragments
		// exist.
		switchTab(0);
		codeEditView.setContent(mText);
		codeEditView.setGifView(backgroundImage);
		// The preview is bound to the working copy, not to savedCode.
		codeEditView.setCodeData(currentCode);
		codeEditView.setOnCodeDataChangedListener(new EditCodeDataListener(this));
		int[] titles = {R.string.editor_tab_template, R.string.editor_tab_color, R.string.editor_tab_dots,
				R.string.editor_tab_eyes, R.string.editor_tab_logo, R.string.editor_tab_text};
		for (int i = 0; i < titles.length; i++) {
			// Item ids start at 1 because position 0 is the tab bar itself.
			tabItems.add(new EditMainTabItem(i + 1, titles[i], 0));
		}
		Analytics.getInstance().logEvent("edit_show");
		if (!TextUtils.isEmpty(fromOutExtra)) {
			Analytics.getInstance().logEvent("edit_show_" + fromOutExtra);
		}
		else {
			// from may be null, which gives the event name "edit_show_null".
			Analytics.getInstance().logEvent("edit_show_" + from);
		}
		String country = DeviceUtil.getNetworkCountryCode(App.instance).toLowerCase();
		boolean country_IN = false;
		// The row-layout events are logged only for these four network countries, and only when
		// TEMPLATE_ROW1125 is 1 or 2; other values log nothing.
		if (TextUtils.equals(country, "in") || TextUtils.equals(country, "id") || TextUtils.equals(country, "br") || TextUtils.equals(country, "mx")) {
			country_IN = true;
		}

		if (country_IN) {
			if (RemoteConfig.getLong("TEMPLATE_ROW1125") == 1L) {
				Analytics.getInstance().logEvent("edit_show_3l");
			}
			else if (RemoteConfig.getLong("TEMPLATE_ROW1125") == 2L) {
				Analytics.getInstance().logEvent("edit_show_2l");
			}

		}
		// Funnel step F marks opening the editor; opening each edit tab then records G.
		Analytics.getInstance().recordFunnelStep("F");
	}

	/**
	 * Position 0 and any unknown position get the Save button and a close icon; tabs 1 to 6 get
	 * the check button and a back arrow, so the commit handler can only be reached from an edit
	 * tab.
	 */
	public final void updateToolbar(int position) {
		switch (position) {
			case 0 :
				toolbarView.setToolbarTitle(R.string.editor_title);
				toolbarView.setToolbarRightBtnShow(true);
				toolbarView.setToolbarRightBtnText(getString(R.string.editor_save));
				toolbarView.setToolbarRightBtnCheckShow(false);
				toolbarView.setToolbarLeftResources(R.drawable.ic_close_black_24dp);
				break;
			case 1 :
				toolbarView.setToolbarTitle(R.string.editor_tab_template);
				toolbarView.setToolbarRightBtnShow(false);
				toolbarView.setToolbarRightBtnCheckShow(true);
				toolbarView.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
				break;
			case 2:
				toolbarView.setToolbarTitle(R.string.editor_tab_color);
				toolbarView.setToolbarRightBtnShow(false);
				toolbarView.setToolbarRightBtnCheckShow(true);
				toolbarView.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
				break;
			case 3:
				toolbarView.setToolbarTitle(R.string.editor_tab_dots);
				toolbarView.setToolbarRightBtnShow(false);
				toolbarView.setToolbarRightBtnCheckShow(true);
				toolbarView.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
				break;
			case 4 :
				toolbarView.setToolbarTitle(R.string.editor_tab_eyes);
				toolbarView.setToolbarRightBtnShow(false);
				toolbarView.setToolbarRightBtnCheckShow(true);
				toolbarView.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
				break;
			case 5 :
				toolbarView.setToolbarTitle(R.string.editor_tab_logo);
				toolbarView.setToolbarRightBtnShow(false);
				toolbarView.setToolbarRightBtnCheckShow(true);
				toolbarView.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
				break;
			case 6 :
				toolbarView.setToolbarTitle(R.string.editor_tab_text);
				toolbarView.setToolbarRightBtnShow(false);
				toolbarView.setToolbarRightBtnCheckShow(true);
				toolbarView.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
				break;
			default :
				toolbarView.setToolbarTitle(R.string.editor_title);
				toolbarView.setToolbarRightBtnShow(true);
				toolbarView.setToolbarRightBtnText(getString(R.string.editor_save));
				toolbarView.setToolbarRightBtnCheckShow(false);
				toolbarView.setToolbarLeftResources(R.drawable.ic_close_black_24dp);
		}
	}

}
