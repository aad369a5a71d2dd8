/*
 * Writes the result screen's history record to the database and then dispatches an app event whose
 * code depends on kind. Kind 0 inserts the record, and any other kind marks it as a favourite and
 * updates it. Both branches do nothing when the activity has no history record.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager
import events.AppEventDispatcher
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepository
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepositoryImpl

class EditResultRunnable(
    val activity: EditResultActivity,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Inserts only when the activity asks for it and has a record. The value from
                // get() becomes the record's id, so the record in memory carries the id returned
                // by the insert.
                if (activity.needInsert && activity.history != null) {
                    val adapter = DatabaseManager.getInstance()
                    val repository: HistoryRepository = adapter.historyRepository as HistoryRepositoryImpl
                    val newId = repository.insert(activity.history!!).get()
                    activity.history!!.id = newId
                    AppEventDispatcher.dispatch(1005)
                }
            }
            else -> {
                if (activity.history != null) {
                    // Favourite type 1 is set on the record before the update, so the written
                    // record includes it.
                    activity.history!!.setFavType(1)
                    val adapter = DatabaseManager.getInstance()
                    val repository: HistoryRepository = adapter.historyRepository as HistoryRepositoryImpl
                    val count = repository.update(activity.history!!).get()
                    (count as Number).toInt()
                    AppEventDispatcher.dispatch(1007)
                }
            }
        }
    }
}
