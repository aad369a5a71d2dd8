/*
 * Runs one of several activity actions chosen by an integer id. Id 1 saves the edited code in
 * EditActivity: it copies custom images to new files, writes a GIF or static cover, serialises the
 * code bean to JSON and opens EditResultActivity. Id 2 exports the edited picture from
 * EditResultSelectPicActivity. Id 5 and every other id unwrap a DelayedUiTask and close a scan
 * activity. The caller must pass a target whose type matches the id, because each branch casts it
 * directly.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import analytics.Analytics
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager
import events.AppEventDispatcher
import task.DelayedUiTask
import com.google.gson.Gson
import java.util.UUID
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeFrameBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepository
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepositoryImpl
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper

/**
 * Runs one of several background or UI actions on [target], selected by [actionId].
 */
class ActivityActionRunnable(
	val target: Any,
	val actionId: Int
) : Runnable {
	/**
	 * Each branch casts `target` without checking its type, so a target that does not match the id
	 * throws ClassCastException here. Only action 1 catches errors and reports them.
	 */
	override fun run() {
		when (actionId) {
			1 -> {
				val activity = target as EditActivity
				var uriStr: Uri?
				try {
					val start = System.currentTimeMillis()
					// Settings are built fresh from user prefs on every save, so the error-level
					// bump further down never changes the stored prefs.
					val settingConfig = SettingConfig()
					settingConfig.errorLevel = App.instance.userPrefs.errorLevel
					settingConfig.imgSize = App.instance.userPrefs.imgSize
					settingConfig.imgFormat = App.instance.userPrefs.imgFormat
					// Copies between `mCodeBean` and `previewCodeBean` before any picture names
					// are changed. Later steps write the same new names into both beans.
					activity.copyCodeBeanWithTextSize(activity.mCodeBean, activity.previewCodeBean)
					// Empties each matrix entry's list and bitmaps, so the Gson serialisation
					// below does not include them.
					if (activity.mCodeBean.getCodePoint() != null && activity.mCodeBean.getCodePoint()?.getMatrix() != null) {
						val codeBean = activity.mCodeBean
						if (codeBean.getCodePoint() != null) {
							val matrix =
								activity.mCodeBean.getCodePoint()?.getMatrix()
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
					// A foreground picture whose name does not start with "fore/" is copied to a
					// new PNG named "custom/" plus the time and a UUID. Both beans then point at
					// the copy, and names that already start with "fore/" are left unchanged.
					if (activity.mCodeBean.getForeground() != null && !TextUtils.isEmpty(
							activity.mCodeBean.getForeground()?.picName
						)
					) {
						val picName2 = activity.mCodeBean.getForeground()?.picName
						if (!picName2!!.startsWith("fore/")) {
							val picName3 = activity.mCodeBean.getForeground()?.picName
							val saveContentImageAsPng = QrCodeUtils.saveContentImageAsPng(
								picName3!!,
								"custom/" + System.currentTimeMillis() + UUID.randomUUID()
							)
							activity.mCodeBean.getForeground()?.picName =
								saveContentImageAsPng.toString()
							activity.previewCodeBean.getForeground()
								?.setPicName(saveContentImageAsPng.toString())
						}
					}
					start - System.currentTimeMillis()
					if (activity.mCodeBean.getLogo() != null && !TextUtils.isEmpty(
							activity.mCodeBean.getLogo()?.picName
						)
					) {
						// Logo pictures follow the same rule with the "logo/" prefix.
						val picName4 = activity.mCodeBean.getLogo()?.picName
						if (!picName4!!.startsWith("logo/")) {
							val picName5 = activity.mCodeBean.getLogo()?.picName
							val saveContentImageAsPng2 = QrCodeUtils.saveContentImageAsPng(
								picName5!!,
								"custom/" + System.currentTimeMillis() + UUID.randomUUID()
							)
							activity.mCodeBean.logo?.picName = saveContentImageAsPng2.toString()
							activity.previewCodeBean.getLogo()
								?.setPicName(saveContentImageAsPng2.toString())
						}
					}
					start - System.currentTimeMillis()
					// Logo text raises the error level to at least 2. For example, 0 or 1 becomes
					// 2, while 3 stays 3.
					if (activity.mCodeBean.getLogo() != null && !TextUtils.isEmpty(
							activity.mCodeBean.getLogo()?.text
						) && settingConfig.errorLevel < 2
					) {
						settingConfig.errorLevel = 2
					}
					if (activity.mCodeBean.getBackground() != null && !TextUtils.isEmpty(
							activity.mCodeBean.getBackground()?.picName
						)
					) {
						val picName6 = activity.mCodeBean.getBackground()?.picName
						// Backgrounds without the "back/" prefix are copied as a GIF when the
						// background view has a drawable, and as a PNG otherwise.
						if (!picName6!!.startsWith("back/")) {
							if (activity.binding.backgroundImage.drawable != null) {
								val picName7 = activity.mCodeBean.getBackground()?.picName
								uriStr = QrCodeUtils.copyToGifFile(picName7!!,
									"custom/" + System.currentTimeMillis() + UUID.randomUUID())
							} else {
								val picName8 = activity.mCodeBean.getBackground()?.picName
								uriStr = QrCodeUtils.saveContentImageAsPng(picName8!!,
									"custom/" + System.currentTimeMillis() + UUID.randomUUID())
							}
							activity.mCodeBean.background?.picName = uriStr.toString() + ""
							activity.previewCodeBean.getBackground()
								?.setPicName(uriStr.toString() + "")
						}
					}
					start - System.currentTimeMillis()
					// A frame is created if missing, because `setGif` and `setCover` below
					// dereference it with `!!`.
					if (activity.mCodeBean.getFrame() == null) {
						activity.mCodeBean.setFrame(CodeFrameBean())
					}
					// An animated background is saved as a GIF, otherwise a static cover image is written.
					uriStr =
						if (activity.binding.backgroundImage.drawable != null) {
							val gifUri: Uri? = QrCodeUtils.saveQrAsGif(
								activity,
								activity.mText, activity.mCodeBean,
								settingConfig
							)
							val copyToGifFile = QrCodeUtils.copyToGifFile(gifUri?.toString(),
								"custom/" + System.currentTimeMillis() + UUID.randomUUID())
							val frame = activity.mCodeBean.getFrame()
							frame!!.setGif(true)
							copyToGifFile
						} else {
							QrCodeUtils.saveCoverImage(
								activity.binding.codeView.saveAsStaticImage(
									settingConfig
								), System.currentTimeMillis().toString() + UUID.randomUUID(),
								settingConfig
							)
						}
					start - System.currentTimeMillis()
					val frame2 = activity.mCodeBean.getFrame()
					// The cover is stored as `uriStr.toString() + ""`, so a null URI becomes the
					// text "null".
					frame2!!.setCover(uriStr.toString() + "")
					activity.sendDataEvent(activity.mCodeBean)
					// The JSON is stored through QrCodeUtils and read back, and the value read
					// back is what goes into the intent.
					QrCodeUtils.setCachedText(Gson().toJson(activity.mCodeBean))
					val cachedText = QrCodeUtils.getCachedText()
					// The app cache directory is deleted only after the cover and JSON steps above
					// have finished.
					QrCodeUtils.deleteRecursively(App.instance.cacheDir)
					start - System.currentTimeMillis()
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
						// If starting the activity with the JSON extra throws, it is started again
						// with only type, text and from.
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
					// The flag is cleared before logging, so "save_first_click" is sent once,
					// together with the current `homeActiveTimes2` count.
					if (App.instance.userPrefs.homeActiveFirstTime) {
						App.instance.userPrefs.homeActiveFirstTime = false
						val homeActiveTimes = App.instance.userPrefs.homeActiveTimes2
						Analytics.tracker()
						FirebaseEvents.logEventWithParam("save_first_click",
							"key", homeActiveTimes.toString())
					}
					// For a template that was saved without any modification,
					// "template_no_change_save" is logged.
					if (TextUtils.equals(activity.from, "template")) {
						if (!activity.mIsModified) {
							Analytics.tracker()
							FirebaseEvents.logEvent("template_no_change_save", null)
						}
					}
					if (activity.mIsTemplateChanged) {
						if (!activity.mTemplateSaved) {
							Analytics.tracker()
							FirebaseEvents.logEvent("template_change_tem_save", null)
						}
					}
					// These flags are reset only when the save succeeds. The error path clears
					// only `mIsSaving`.
					activity.mIsSaving = false
					activity.mIsModified = false
					activity.mIsTemplateChanged = false
					activity.mTemplateSaved = false
					activity.mHasSaved = false
					Analytics.tracker().report("H")
				} catch (e: Exception) {
					// The reported reason is cut to at most 98 characters.
					val message = e.message
					// Messages of 99 characters or more are cut to their first 98. For example, a
					// 120-character message becomes 98 characters, while a 98-character message is
					// kept whole. A null message is reported as empty.
					val str: String = if (message != null) {
						if (message.length >= 99) {
							message.substring(0, 98)
						} else message
					} else {
						""
					}
					activity.dismissLoading()
					activity.mIsSaving = false
					Analytics.tracker()
						.event("edit_change_save_error", "reason", str)
				}
			}

			2 -> {
				val editResultSelectPicActivity = target as EditResultSelectPicActivity
				try {
					// `deepEditBitmap` is null when `photoEditor` is null, and it is still passed
					// to the cache save.
					val deepEditBitmap: Bitmap? = editResultSelectPicActivity.photoEditor?.d()
					val intent = Intent(
						editResultSelectPicActivity,
						EditResultShowPicActivity::class.java
					)
					// The cache name is fixed, so each export uses the same
					// "custom/result_bitmap_uri" name.
					intent.data = QrCodeUtils.saveBitmapToCache(
						"custom/" + "result_bitmap_uri",
						deepEditBitmap
					)
					editResultSelectPicActivity.startActivity(intent)
					// The gallery copy is made only for a non-null bitmap, after the result screen
					// has been started.
					if (deepEditBitmap != null) {
						QrFileHelper.saveBitmapToGallery(editResultSelectPicActivity, deepEditBitmap, null)
					}
				} catch (_: Exception) {
				}
				// Any exception above is ignored, and the loading indicator is dismissed either
				// way.
				editResultSelectPicActivity.dismissLoading()
			}

			5 -> {
				// Here `target` is a DelayedUiTask whose own target is the activity. `isExiting`
				// is set before the banner is hidden and the activity finishes.
				val scanResultActivity = (target as DelayedUiTask).target as ScanResultActivity
				scanResultActivity.isExiting = true
				scanResultActivity.bannerView?.visibility = View.GONE
				scanResultActivity.finish()
			}

			else -> {
				// Every id other than 1, 2 and 5 lands here and expects a DelayedUiTask wrapping a
				// ScanWebActivity.
				val scanWebActivity = (target as DelayedUiTask).target as ScanWebActivity
				scanWebActivity.isExiting = true
				scanWebActivity.bannerView?.visibility = View.GONE
				scanWebActivity.finish()
			}
		}
	}

}
