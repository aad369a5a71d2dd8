/*
 * Untyped base for activity-result contracts: subclasses build the launch Intent and parse the
 * returned result code and Intent.
 */
package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class ResultContract {

    /**
     * Returning null by default means no result is available without a launch.
     */
    open fun getSynchronousResult(context: Context, input: Any?): ActivityResultContract.SynchronousResult<Any?>? = null

    abstract fun createIntent(context: Context, input: Any?): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
}
