/*
 * Saves the editor's design from the EditActivity passed in, then opens the result screen. It
 * reads the error level, size and format from the user prefs and copies the on-screen design into
 * savedCode. It copies each custom picture under a new name and points both savedCode and
 * currentCode at the copy, then renders the cover and stores it on the frame. Only after that is
 * savedCode turned into JSON, and the cache directory cleared, so both see the final names. On
 * success it starts EditResultActivity, logs analytics and resets the activity's save flags; on
 * any exception it only dismisses loading, clears mIsSaving and logs the reason.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import analytics.Analytics
import com.google.gson.Gson
import java.util.UUID
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeFrameBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils

/**
 * The editor's save (kind 1 of the minifier-merged ActivityActionRunnable, standing on its own),
 * run in the background: the settings into a SettingConfig, the dot matrix's bitmaps dropped
 * before the JSON, each own picture (fill, logo, background) copied to filesDir/custom/ and the
 * design pointed at the copy, the cover rendered, then the result screen.
 */
class EditSaveTask(
	val target: Any
) : Runnable {
	override fun run() {
				// The cast is outside the try, so a target of another type throws
				// ClassCastException out of run instead of reaching the error handler below.
				val activity = target as EditActivity
				var uriStr: Uri?
				try {
					val start = System.currentTimeMillis()
					val settingConfig = SettingConfig()
					settingConfig.errorLevel = App.instance.userPrefs.errorLevel
					settingConfig.imgSize = App.instance.userPrefs.imgSize
					settingConfig.imgFormat = App.instance.userPrefs.imgFormat
					// The design on screen is copied into the saved one (keeping its caption size)
					// before the matrix bitmaps are cleared.
					activity.copyCodeBeanWithTextSize(activity.savedCode, activity.currentCode)
					// Only savedCode's matrix beans are emptied; a null code point or matrix skips
					// the step entirely.
					if (activity.savedCode.getCodePoint() != null && activity.savedCode.getCodePoint()?.getMatrix() != null) {
						val codeBean = activity.savedCode
						if (codeBean.getCodePoint() != null) {
							val matrix =
								activity.savedCode.getCodePoint()?.getMatrix()
							if (matrix != null) {
								for (matrixBean in matrix) {
									val arrayList = matrixBean.getList()
									if (arrayList != null) {
										arrayList.clear()
									}
									matrixBean.setList(null)
									matrixBean.bitmap = null
									matrixBean.bitmap2 = null
									matrixBean.bitmap3 = null
									matrixBean.bitmap4 = null
									matrixBean.bitmap5 = null
								}
							}
						}
					}
					// A fill name starting with "fore/" is kept as is; any other non-empty name is
					// copied to "custom/" plus the current millis and a random UUID, and the
					// returned uri's text replaces the name.
					if (activity.savedCode.getForeground() != null && !TextUtils.isEmpty(
							activity.savedCode.getForeground()?.picName
						)
					) {
						val picName2 = activity.savedCode.getForeground()?.picName
						if (!picName2!!.startsWith("fore/")) {
							val picName3 = activity.savedCode.getForeground()?.picName
							val saveContentImageAsPng = QrCodeUtils.saveContentImageAsPng(
								picName3!!,
								"custom/" + System.currentTimeMillis() + UUID.randomUUID()
							)
							activity.savedCode.getForeground()?.picName =
								saveContentImageAsPng.toString()
							// currentCode is updated too, so the design still on screen refers to
							// the same copy as the saved one.
							activity.currentCode.getForeground()
								?.setPicName(saveContentImageAsPng.toString())
						}
					}
					start - System.currentTimeMillis()
					if (activity.savedCode.getLogo() != null && !TextUtils.isEmpty(
							activity.savedCode.getLogo()?.picName
						)
					) {
						val picName4 = activity.savedCode.getLogo()?.picName
						// Same rule as the fill, with "logo/" as the prefix that is kept
						// unchanged.
						if (!picName4!!.startsWith("logo/")) {
							val picName5 = activity.savedCode.getLogo()?.picName
							val saveContentImageAsPng2 = QrCodeUtils.saveContentImageAsPng(
								picName5!!,
								"custom/" + System.currentTimeMillis() + UUID.randomUUID()
							)
							activity.savedCode.logo?.picName = saveContentImageAsPng2.toString()
							activity.currentCode.getLogo()
								?.setPicName(saveContentImageAsPng2.toString())
						}
					}
					start - System.currentTimeMillis()
					// A logo with non-empty text lifts the error level to at least 2: a prefs
					// level of 0 or 1 becomes 2, while 3 stays 3. This runs before the cover is
					// rendered with settingConfig.
					if (activity.savedCode.getLogo() != null && !TextUtils.isEmpty(
							activity.savedCode.getLogo()?.text
						) && settingConfig.errorLevel < 2
					) {
						settingConfig.errorLevel = 2
					}
					if (activity.savedCode.getBackground() != null && !TextUtils.isEmpty(
							activity.savedCode.getBackground()?.picName
						)
					) {
						val picName6 = activity.savedCode.getBackground()?.picName
						if (!picName6!!.startsWith("back/")) {
							// While the background view holds a drawable, the picture is copied
							// through copyToGifFile; otherwise it is saved as a PNG. "back/" names
							// are kept.
							if (activity.backgroundImage.drawable != null) {
								val picName7 = activity.savedCode.getBackground()?.picName
								uriStr = QrCodeUtils.copyToGifFile(picName7!!,
									"custom/" + System.currentTimeMillis() + UUID.randomUUID())
							} else {
								val picName8 = activity.savedCode.getBackground()?.picName
								uriStr = QrCodeUtils.saveContentImageAsPng(picName8!!,
									"custom/" + System.currentTimeMillis() + UUID.randomUUID())
							}
							// Kotlin's toString on a null Uri? gives the text "null", which would
							// then be stored as the name.
							activity.savedCode.background?.picName = uriStr.toString() + ""
							activity.currentCode.getBackground()
								?.setPicName(uriStr.toString() + "")
						}
					}
					start - System.currentTimeMillis()
					// The frame is created here when absent because the GIF flag and cover are set
					// on it below, and the !! on both rely on it.
					if (activity.savedCode.getFrame() == null) {
						activity.savedCode.setFrame(CodeFrameBean())
					}
					// An animated background is saved as a GIF, otherwise a static cover image is written.
					uriStr =
						if (activity.backgroundImage.drawable != null) {
							val gifUri: Uri? = QrCodeUtils.saveQrAsGif(
								activity,
								activity.mText, activity.savedCode,
								settingConfig
							)
							val copyToGifFile = QrCodeUtils.copyToGifFile(gifUri?.toString(),
								"custom/" + System.currentTimeMillis() + UUID.randomUUID())
							val frame = activity.savedCode.getFrame()
							frame!!.setGif(true)
							copyToGifFile
						} else {
							// The static cover's name is millis plus UUID with no "custom/"
							// prefix, unlike the GIF branch.
							QrCodeUtils.saveCoverImage(
								activity.codeEditView.saveAsStaticImage(
									settingConfig
								), System.currentTimeMillis().toString() + UUID.randomUUID(),
								settingConfig
							)
						}
					start - System.currentTimeMillis()
					val frame2 = activity.savedCode.getFrame()
					frame2!!.setCover(uriStr.toString() + "")
					activity.sendDataEvent(activity.savedCode)
					// The JSON is taken only after every picture name and the cover are set, so it
					// carries the copied names.
					QrCodeUtils.cachedText = Gson().toJson(activity.savedCode)
					val cachedText = QrCodeUtils.cachedText
					QrCodeUtils.deleteRecursively(App.instance.cacheDir)
					start - System.currentTimeMillis()
					// The first attempt sends the JSON as "code_bean_json". If starting fails, the
					// retry sends only type, text and from, while QrCodeUtils.cachedText still
					// holds the JSON.
					try {
						val intent = Intent(
							activity,
							EditResultActivity::class.java
						)
						intent.putExtra("type", activity.type)
						intent.putExtra("text", activity.mText)
						intent.putExtra("from", activity.from)
						intent.putExtra("code_bean_json", cachedText)
						activity.startActivity(intent)
					} catch (_: Exception) {
						val intent2 = Intent(
							activity,
							EditResultActivity::class.java
						)
						intent2.putExtra("type", activity.type)
						intent2.putExtra("text", activity.mText)
						intent2.putExtra("from", activity.from)
						activity.startActivity(intent2)
					}
					activity.dismissLoading()
					start - System.currentTimeMillis()
					// Logged once: the flag is cleared here, and the event carries
					// homeActiveTimes2 as text.
					if (App.instance.userPrefs.homeActiveFirstTime) {
						App.instance.userPrefs.homeActiveFirstTime = false
						val homeActiveTimes = App.instance.userPrefs.homeActiveTimes2
						Analytics.getInstance().logEventWithParam("save_first_click",
							"key", homeActiveTimes.toString())
					}
					if (TextUtils.equals(activity.from, "template")) {
						if (!activity.isModified) {
							Analytics.getInstance().logEvent("template_no_change_save")
						}
					}
					if (activity.mIsTemplateChanged) {
						if (!activity.mTemplateSaved) {
							Analytics.getInstance().logEvent("template_change_tem_save")
						}
					}
					// A successful save clears all five state flags; the error path below clears
					// only mIsSaving.
					activity.mIsSaving = false
					activity.isModified = false
					activity.mIsTemplateChanged = false
					activity.mTemplateSaved = false
					activity.mHasSaved = false
					Analytics.getInstance().recordFunnelStep("H")
				} catch (e: Exception) {
					// The reported reason is cut to at most 98 characters.
					val message = e.message
					// A 150-character message keeps its first 98 characters, and so does a
					// 99-character one. A 98-character message is unchanged, and a null message
					// gives "".
					val str: String = if (message != null) {
						if (message.length >= 99) {
							message.substring(0, 98)
						} else message
					} else {
						""
					}
					activity.dismissLoading()
					activity.mIsSaving = false
					Analytics.getInstance()
						.logEventWithParam("edit_change_save_error", "reason", str)
				}
	}
}
