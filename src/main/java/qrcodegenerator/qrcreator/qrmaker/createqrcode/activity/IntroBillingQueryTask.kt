package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import app.vip.BillingQueryRunnable
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils

/**
 * The welcome guide's delayed purchase sync (kind 4 of the minifier-merged ActivityActionRunnable,
 * standing on its own): queries the owned subscriptions and in-app products.
 */
class IntroBillingQueryTask(
	val target: Any
) : Runnable {
	override fun run() {
		// A target of any other type throws ClassCastException here.
		val introStaticActivity =
			target as IntroStaticActivity
		// Both billing queries run only while online and only for a loader whose
		// billingClient is set.
		if (introStaticActivity.billingManager != null &&
			QrCodeUtils.isNetworkConnected
		) {
			val interstitialLoader = introStaticActivity.billingManager!!
			if (interstitialLoader.billingClient != null) {
				// Each query is queued through runWhenConnected. Kind 1 and kind 2 are queued
				// separately, each only if the client is set.
				interstitialLoader.runWhenConnected(
					BillingQueryRunnable(interstitialLoader, 1)
				)
			}
			val interstitialLoader2 = introStaticActivity.billingManager!!
			if (interstitialLoader2.billingClient != null) {
				interstitialLoader2.runWhenConnected(
					BillingQueryRunnable(interstitialLoader2, 2)
				)
			}
		}
	}
}
