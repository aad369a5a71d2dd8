package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import events.AppEventDispatcher
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepository
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepositoryImpl

/**
 * Saves a new history row in the background (kind 0 of the minifier-merged ActivityActionRunnable,
 * standing on its own).
 */
class HistorySaveTask(
	val target: Any
) : Runnable {
	override fun run() {
		// The cast throws if historyRepository is another HistoryRepository implementation.
		val repository: HistoryRepository =
			DatabaseManager.getInstance().historyRepository as HistoryRepositoryImpl
		// target must be a History.
		val history = target as History
		// Blocks on the insert result and assigns the generated row id before event 1004
		// is posted, so listeners see the history with its id.
		history.setId((repository.insert(history).get() as Long?)!!)
		// Reached only when the insert returned an id. A failure in get(), or a null id, ends the
		// task before the event.
		AppEventDispatcher.dispatch(1004)
	}
}
