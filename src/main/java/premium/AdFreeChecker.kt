package premium

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

/** The ad-free gate SlotAdLoader.init takes: a paying user (in-app or subscription) sees no ads. */
open class AdFreeChecker {
    companion object {
        /**
         * The slot is not read; the answer is the same for every slot.
         */
        @JvmStatic
        fun isAdFree(slot: String?): Boolean = App.instance.isUserEligible()
    }
}
