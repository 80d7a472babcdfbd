/*
 * Runs one of two jobs on a worker thread, casting owner to the type the kind requires. For kind
 * 0, the timestamp field is bound to the only placeholder of the SessionDao's delete statement,
 * which is the session id. The delete then runs inside a write transaction, and the statement is
 * released afterwards. For any other kind, owner must be a CrashController and the value goes into
 * the event bundle.
 */
package sensor.storage;

import com.dravobex.sensor.repository.database.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.os.Bundle;

import com.dravobex.sensor.repository.database.SensorDatabase;

import java.util.concurrent.Callable;

import crashcore.CrashController;

import kotlin.Unit;

/**
 * kind 0 deletes a session; any other kind sends a fatal event bundle through reports.eventLogger.
 */
public final class BackgroundTask implements Callable {
    public final int kind;
    public final Object owner;
    /**
     * In kind 0 this value fills the session id placeholder, so it must hold an id; otherwise it
     * is stored under the "timestamp" key.
     */
    public final long timestamp;

    public BackgroundTask(Object owner, long timestamp, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        switch(this.kind) {
            case 0:
                SessionDao sessionDao = (SessionDao)owner;
                SharedSQLiteStatement deleteAdapter = sessionDao.deleteAdapter;
                SensorDatabase database = sessionDao.database;
                // The statement is acquired and bound before the transaction opens; the outer
                // finally returns it to deleteAdapter.
                SupportSQLiteStatement stmt = deleteAdapter.acquire();
                stmt.bindLong(1, this.timestamp);

                try {
                    // Checks that the caller is off the main thread before the writable database
                    // is opened.
                    database.assertNotMainThread();
                    database.assertNotMainThread();
                    SupportSQLiteDatabase transactionDb = database.getOpenHelper().getWritableDatabase();
                    database.invalidationTracker.syncTriggers(transactionDb);
                    // With write-ahead logging on, a non-exclusive transaction is begun; otherwise
                    // a plain exclusive one.
                    if (transactionDb.isWriteAheadLoggingEnabled()) {
                        transactionDb.beginTransactionNonExclusive();
                    } else {
                        transactionDb.beginTransaction();
                    }

                    try {
                        // setTransactionSuccessful() runs only when the delete succeeds, and
                        // endTransaction() runs either way.
                        stmt.executeUpdateDelete();
                        database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // In the outer finally, so release(stmt) also runs when opening the transaction
                    // throws.
                    deleteAdapter.release(stmt);
                }

                // The count of deleted rows from executeUpdateDelete() is not returned; callers
                // get Unit.
                return Unit.INSTANCE;
            default:
                final CrashController reports = (CrashController)owner;

                Bundle bundle = new Bundle();
                // The event carries "fatal" set to 1 and the timestamp as a long.
                bundle.putInt("fatal", 1);
                bundle.putLong("timestamp", timestamp);

                reports.eventLogger.logEvent(bundle);

                // Callers of this branch receive null, not Unit.
                return null;
        }
    }
}
