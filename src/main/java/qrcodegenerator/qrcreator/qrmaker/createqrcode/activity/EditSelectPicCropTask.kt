/*
 * Crops the picture picked on EditSelectPicActivity and returns it. The picture is decoded at the
 * screen size held in cropSize, scaled, cut to the crop view's region and masked with the
 * overlay's crop shape. The result is saved under "custom/" plus the millis through
 * saveBitmapToCache, and its uri becomes the result data. Loading is hidden and the screen
 * finishes on every path.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import crop.CropRegion
import imageload.BitmapLoader
import com.steelkiwi.cropiwa.CropIwaView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils

/**
 * The crop screen's ✓ (kind 3 of the minifier-merged ActivityActionRunnable, standing on its own):
 * crops the picked picture to the crop view's rectangle, masks it, caches it and returns its uri.
 */
class EditSelectPicCropTask(
	val target: Any
) : Runnable {
	override fun run() {
				val editSelectPicActivity = target as EditSelectPicActivity
				val cropIwaView: CropIwaView = editSelectPicActivity.cropView
				val cropSize = editSelectPicActivity.cropSize
				val imageView = cropIwaView
				// The image rect is refreshed before it is read, and both rects are copied into
				// new RectF objects so later view changes do not alter them.
				imageView.updateImageRect()
				val imageRect = RectF(imageView.imageRect)
				val cropRect = RectF(cropIwaView.cropRect)
				val cropRegion = CropRegion(
					CropRegion.mapRect(imageRect, imageRect),
					CropRegion.mapRect(imageRect, cropRect)
				)
				val mask = cropIwaView.configureOverlay().cropShape.mask
				val bitmapLoader = BitmapLoader.instance
				val context = cropIwaView.context
				val imageUri = cropIwaView.imageUri
				var decodedBitmap: Bitmap? = null
				try {
					val loadedBitmap = bitmapLoader.loadBitmap(
						context, imageUri,
						cropSize!!.width, cropSize.height
					)
					// Small images are scaled up to the width of the image rect, never down.
					var scale = imageRect.width() / loadedBitmap.width
					// With an image rect 1080 wide, a 540-wide bitmap gets scale 2. A 2160-wide
					// bitmap gives 0.5, which becomes 1.
					if (!(scale > 1.0f)) {
						scale = 1.0f
					}
					val matrix = Matrix()
					matrix.postScale(scale, scale)
					matrix.postRotate(0f, 0.0f, 0.0f)
					decodedBitmap = cropRegion.applyTo(
						Bitmap.createBitmap(
							loadedBitmap, 0, 0, loadedBitmap.width, loadedBitmap.height,
							matrix, true
						)
					)
					decodedBitmap = mask.applyMaskTo(decodedBitmap)
				} catch (e: Exception) {
					e.printStackTrace()
				}
				if (decodedBitmap != null) {
					val intent = Intent()
					intent.data = QrCodeUtils.saveBitmapToCache(
						"custom/" + System.currentTimeMillis(),
						decodedBitmap
					)
					// -1 is RESULT_OK with the cached uri as data; 0 is RESULT_CANCELED with no
					// data.
					editSelectPicActivity.setResult(-1, intent)
				} else {
					editSelectPicActivity.setResult(0)
				}
				editSelectPicActivity.hideLoadingDialog()
				editSelectPicActivity.finish()
	}
}
