/*
 * Runs one write on the `history` table, using the DbConnection passed to invoke and chosen by
 * actionId. An actionId of 0 deletes the entity by id with a prepared statement and returns
 * DbUtil.countChanges for the connection. 1 runs the DAO's update adapter, and any other value
 * runs its insert adapter.
 */
package app.bridge

import db.DbUtil
import functions.Function1Type
import io.ResourceCloser
import sqlite.DbConnection

class HistoryConnectionAction(
    @JvmField val dao: HistoryDaoImpl,
    @JvmField val entity: HistoryEntity,
    @JvmField val actionId: Int
) : Function1Type<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (actionId) {
            0 -> {
                val db = p1 as DbConnection
                val deleteAdapter = dao.deleteAdapter as HistoryDeleteAdapter
                val statement = db.prepare("DELETE FROM `history` WHERE `id` = ?")
                try {
                    deleteAdapter.bind(statement, entity)
                    statement.step()
                } catch (e: Throwable) {
                    // On failure the statement is closed with the thrown error attached and the
                    // error is rethrown, so the close below runs only on success.
                    try {
                        throw e
                    } finally {
                        ResourceCloser.closeFinally(statement, e)
                    }
                }
                ResourceCloser.closeFinally(statement, null)
                return DbUtil.countChanges(db)
            }

            1 -> {
                val db = p1 as DbConnection
                return (dao.updateAdapter as HistoryEntityAdapter).handle(db, entity)
            }

            else -> {
                val db = p1 as DbConnection
                return (dao.insertAdapter as HistoryEntityAdapter).handle(db, entity)
            }
        }
    }
}
