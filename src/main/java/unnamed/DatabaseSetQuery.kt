/*
 * Collects changed tables inside an immediate transaction, returning an empty set when a
 * transaction is already open or an SQLException occurs.
 */
package unnamed

import android.database.SQLException

suspend fun DatabaseSetQuery(
    db: SessionGate,
    mode: DatabaseHolder
) : Set<*> {
    if (db.inTransaction()) {
        return emptySet<Any>()
    }
    return try {
        db.withTransaction(TransactionType.IMMEDIATE) {
            mode.collectChangedTables()
        }
    } catch (e: SQLException) {
        emptySet<Any>()
    }
}
