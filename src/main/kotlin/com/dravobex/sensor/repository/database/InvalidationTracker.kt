/*
 * Tracks table changes with SQLite triggers: a write to a watched table flags that table's row in
 * a temp log, keyed by its position in tables, and refresh turns flagged rows back into names for
 * observers. Refresh only runs under the observers lock.
 */
package com.dravobex.sensor.repository.database

import androidx.sqlite.db.SupportSQLiteDatabase
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tells observers which of [tables] changed. Triggers mark a changed table in a temporary log
 * table; [refreshRunnable] reads and clears the log and notifies. [pendingRefresh] is true while a
 * refresh is pending.
 */
class InvalidationTracker(
    @JvmField val database: SensorDatabase,
    shadowTables: Map<String, String>,
    viewTables: Map<String, Set<String>>,
    vararg tables: String
) {
    /**
     * List position is the table_id in the log and triggers, so the order must not change.
     */
    private val tables = tables.toList()
    /**
     * Weak references let observers be collected; entries whose referent is gone are pruned in
     * refresh.
     */
    private val observers = CopyOnWriteArrayList<WeakReference<InvalidationObserver>>()
    @Volatile private var logged: SupportSQLiteDatabase? = null

    @JvmField val pendingRefresh = AtomicBoolean(false)

    /** Sets up the change log and its triggers in [db], once per open database. */
    fun syncTriggers(db: SupportSQLiteDatabase) {
        // A connection inside a transaction is skipped without being marked, so the setup is
        // retried on a later call.
        if (logged === db || db.inTransaction()) return
        synchronized(this) {
            if (logged === db) return
            db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
            tables.forEachIndexed { id, table ->
                db.execSQL("INSERT OR IGNORE INTO room_table_modification_log VALUES(?, 0)", arrayOf(id))
                for (operation in listOf("INSERT", "UPDATE", "DELETE")) {
                    // Example: with tables (a, b), an UPDATE on b sets invalidated = 1 on row 1;
                    // rows already flagged are not rewritten.
                    db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_${table}_$operation` AFTER $operation ON `$table` BEGIN UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = $id AND invalidated = 0; END")
                }
            }
            logged = db
        }
    }

    /** The sync step of a refresh made on the calling thread. */
    fun syncTriggers() {
        syncTriggers(database.getOpenHelper().writableDatabase)
    }

    /** Changes logged before [observer] is added are read out first, so they never reach it. */
    fun addObserver(observer: InvalidationObserver) = synchronized(observers) {
        syncTriggers()
        refresh()
        observers.add(WeakReference(observer))
    }

    /** A pending refresh: reads and clears the change log, then notifies the observers of the changed tables. */
    @JvmField val refreshRunnable = Runnable {
        // A closed database leaves pendingRefresh true; compareAndSet lets only one of several
        // queued runs refresh per request.
        if (database.isOpen && pendingRefresh.compareAndSet(true, false)) synchronized(observers) { refresh() }
    }

    private fun refresh() {
        val db = database.getOpenHelper().writableDatabase
        // During an open transaction the flags stay for a later refresh.
        if (db.inTransaction()) return
        val changed = HashSet<String>()
        db.beginTransactionNonExclusive()
        try {
            db.query("SELECT * FROM room_table_modification_log WHERE invalidated = ?", arrayOf(1)).use { cursor ->
                while (cursor.moveToNext()) changed.add(tables[cursor.getInt(0)])
            }
            if (changed.isNotEmpty()) db.execSQL("UPDATE room_table_modification_log SET invalidated = ? WHERE invalidated = ?", arrayOf(0, 1))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Observers hear nothing unless some table changed, and only after the transaction has
        // ended.
        if (changed.isEmpty()) return
        observers.removeAll { it.get() == null }
        for (reference in observers) {
            val observer = reference.get() ?: continue
            // Fires once per refresh, however many of its tables changed.
            if (observer.tables.any { it in changed }) observer.onInvalidated()
        }
    }
}
