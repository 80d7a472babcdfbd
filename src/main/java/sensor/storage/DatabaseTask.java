/*
 * Dispatches one of several jobs on taskId, with target and input cast to the types that case
 * needs. Cases 0 to 2 use the Room-backed sensor database: 0 reads records from a prepared query,
 * 1 inserts a list of records in one transaction, and 2 inserts a single session and returns its
 * row id. Case 3 either deletes cached crash reports or approves data collection and chains the
 * send. Cases 4 and 5 forward to static helpers. Cases 6 and 7 read through a ServiceBinder, and
 * the default case returns an app instance id when consent allows it. Pairing a taskId with the
 * wrong target or input fails with ClassCastException at the cast.
 */
package sensor.storage;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

import Q0.t_2;

import android.database.Cursor;
import android.util.Log;

import crashcore.CrashController;
import crashcore.FileStore;
import crashcore.ReportFileFilter;
import crashcore.ReportPersistence;
import crashcore.ReportsContinuation;
import measurement.ResultWrapper;
import tasks.Tasks;
import com.dravobex.sensor.repository.database.SensorDatabase;

import entity.RecordEntity;
import entity.SessionEntity;

import gmsclient.ClientChecks;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import n2.r_2;
import crashcore.DataCollectionArbiter;

import measurement.AppMeasurementService;
import measurement.AppMetadata;
import measurement.ConsentSettings;
import measurement.ConsentType;
import measurement.MeasurementStorage;
import measurement.ServiceBinder;

import tasks.PendingTask;

import kotlin.Unit;

public final class DatabaseTask implements Callable {
    public final int taskId;
    public final Object target;
    public final Object input;

    public DatabaseTask(Object target, int taskId, Object input) {
        this.taskId = taskId;
        this.target = target;
        this.input = input;
    }

    @Override
    public final Object call() {
        switch (taskId) {
            case 0: {
                SensorDatabase database = ((RecordDao)target).database;
                Intrinsics.checkNotNullParameter(database, "db");
                RoomSQLiteQuery sqLiteQuery = (RoomSQLiteQuery)input;
                Intrinsics.checkNotNullParameter(sqLiteQuery, "sqLiteQuery");
                Cursor cursor = database.query(sqLiteQuery, null);
                try {
                    // Columns are looked up by name, so the query must select all six but may list
                    // them in any order; a missing one throws before any row is read.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int recordIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int xColumn = CursorUtil.getColumnIndexOrThrow(cursor, "x");
                    int yColumn = CursorUtil.getColumnIndexOrThrow(cursor, "y");
                    int zColumn = CursorUtil.getColumnIndexOrThrow(cursor, "z");
                    // getCount() only sizes the list; an empty result returns an empty list.
                    ArrayList destination = new ArrayList((cursor.getCount()));
                    while (cursor.moveToNext()) {
                        // x, y and z are read as floats; the insert adapter later binds them back
                        // as doubles.
                        RecordEntity item = new RecordEntity(cursor.getLong(idColumn), cursor.getLong(recordIdColumn), cursor.getLong(timestampColumn), cursor.getFloat(xColumn), cursor.getFloat(yColumn), cursor.getFloat(zColumn));
                        destination.add(item);
                    }
                    // The list is returned only after the finally block below has closed the
                    // cursor and released the query.
                    return destination;
                } finally {
                    // The cursor is closed and sqLiteQuery.release() runs even when reading a row
                    // throws.
                    cursor.close();
                    sqLiteQuery.release();
                }
            }
            case 1: {
                RecordDao recordDao = (RecordDao)target;
                SensorDatabase database = recordDao.database;

                // The insert sits between this branch and database.endTransaction() in the
                // finally, which runs even on failure, while setTransactionSuccessful() is reached
                // only when every row executed.
                database.assertNotMainThread();

                database.assertNotMainThread();
                SupportSQLiteDatabase sqliteDatabase = database.getOpenHelper().getWritableDatabase();
                database.invalidationTracker.syncTriggers(sqliteDatabase);
                if (sqliteDatabase.isWriteAheadLoggingEnabled()) {
                    sqliteDatabase.beginTransactionNonExclusive();
                } else {
                    sqliteDatabase.beginTransaction();
                }
                try {
                    // The statement is acquired inside the transaction's try, so endTransaction()
                    // still runs if acquire() throws.
                    RecordSessionInsertAdapter insertAdapter = recordDao.insertAdapter;
                    List entities = (List)input;
                    SupportSQLiteStatement stmt = insertAdapter.acquire();
                    try {
                        Iterator iterator = entities.iterator();

                        // All entities go through one statement in list order. An empty list
                        // executes nothing but still reaches setTransactionSuccessful().
                        while (iterator.hasNext()) {
                            // bind() casts each element to RecordEntity, so the list must hold
                            // only records.
                            insertAdapter.bind(stmt, iterator.next());
                            stmt.executeInsert();
                        }
                    } finally {
                        // release(stmt) runs even when a row fails to bind or execute.
                        insertAdapter.release(stmt);
                    }
                    // This is reached only when every insert returned without throwing; any
                    // failure skips it, and endTransaction() then rolls back.
                    database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 2: {
                Long insertResult;
                SessionDao sessionDao = (SessionDao)target;
                SensorDatabase database = sessionDao.database;

                database.assertNotMainThread();

                database.assertNotMainThread();
                SupportSQLiteDatabase sqliteDatabase = database.getOpenHelper().getWritableDatabase();
                database.invalidationTracker.syncTriggers(sqliteDatabase);
                if (sqliteDatabase.isWriteAheadLoggingEnabled()) {
                    sqliteDatabase.beginTransactionNonExclusive();
                } else {
                    sqliteDatabase.beginTransaction();
                }
                try {
                    RecordSessionInsertAdapter insertAdapter = sessionDao.insertAdapter;
                    // The session adapter binds 0 as the id, and its SQL turns that into NULL with
                    // nullif, so the database assigns the id.
                    SessionEntity entity = (SessionEntity)input;
                    SupportSQLiteStatement stmt = insertAdapter.acquire();
                    try {
                        insertAdapter.bind(stmt, entity);
                        // The value from executeInsert() is returned only after
                        // setTransactionSuccessful() has run.
                        insertResult = stmt.executeInsert();
                    } finally {
                        insertAdapter.release(stmt);
                    }
                    database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                    return insertResult;
                } finally {
                    database.endTransaction();
                }
            }
            case 3: {
                // Unboxing throws NullPointerException when input is null.
                Boolean bool = (Boolean) input;
                boolean sendReports = bool;
                ReportsContinuation pending = (ReportsContinuation)target;
                PendingTask task;
                // When sending is refused, the cached report files are deleted and the result is
                // an already completed task.
                if (!sendReports) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }

                    CrashController reports = ((CrashController) pending.controller);
                    ReportFileFilter filter = CrashController.reportFileFilter;

                    File dir = reports.fileStore.c;
                    // Only files that pass reportFileFilter are removed from this directory; the
                    // result of each delete() is not checked.
                    File[] resultFiles = dir.listFiles(filter);
                    List<File> files = (List<File>) FileStore.safeArrayToList(resultFiles);

                    for (File file : files) {
                        file.delete();
                    }

                    CrashController report = ((CrashController) pending.controller);
                    FileStore fileStore = ((ReportPersistence) report.reporting.persistence).fileStore;

                    // After that, every entry listed under the persistence store's e, f and g
                    // files is passed to deleteFiles.
                    ReportPersistence.deleteFiles(FileStore.safeArrayToList(fileStore.e.listFiles()));
                    ReportPersistence.deleteFiles(FileStore.safeArrayToList(fileStore.f.listFiles()));
                    ReportPersistence.deleteFiles(FileStore.safeArrayToList(fileStore.g.listFiles()));
                    // Marks unsent reports as handled before the completed null task is returned.
                    report.unsentReportsHandled.trySetResult(null);

                    task = Tasks.forResult(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }

                    boolean value = bool;
                    DataCollectionArbiter dataCollection = ((CrashController) pending.controller).dataCollectionArbiter;
                    if (!value) {
                        dataCollection.getClass();

                        throw new IllegalStateException("An invalid data collection token was used.");
                    } else {
                        // Completes the approval, then the send is chained on the controller's
                        // worker executor and runs only when pending.task succeeds.
                        dataCollection.approved.trySetResult(null);

                        Executor executor = (Executor) ((CrashController) pending.controller).worker.executor;
                        ReportsContinuation continuation = new ReportsContinuation(this, executor, 27, false);
                        task = ((PendingTask) pending.task).onSuccessTask(executor, continuation);
                    }
                }

                // Either branch yields a task, so the caller can chain on it without checking
                // which path ran.
                return task;
            }
            case 4:
                CrashController.a((CrashController) this.target, (String) this.input, Boolean.valueOf(false));
                return null;
            case 5:
                return r_2.a((r_2) this.target, (t_2) this.input);
            case 6: {
                ServiceBinder binder = (ServiceBinder) this.target;
                binder.service.Y();
                AppMetadata item = (AppMetadata) this.input;
                // The value for the app id is returned wrapped in a ResultWrapper, not bare.
                return new ResultWrapper(binder.service.d(item.appId));
            }
            case 7: {
                ServiceBinder binder = (ServiceBinder) this.target;
                binder.service.Y();
                MeasurementStorage storage = binder.service.storage;
                AppMeasurementService.x(storage);
                String appId = (String) this.input;
                // Unlike case 6, the storage result is returned as is.
                return storage.g0(appId);
            }
            // The app instance id is returned only when both the stored consent for appId and the
            // consent built from app.consent grant ANALYTICS_STORAGE. Otherwise a message is logged
            // and null is returned.
            default: {
                AppMetadata app = (AppMetadata) this.input;
                String appId = app.appId;
                // The app id is checked for emptiness before any consent lookup.
                ClientChecks.checkNotEmpty(appId);
                AppMeasurementService service = ((AppMeasurementService) this.target);
                ConsentSettings consent = service.consentFor(appId);
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;

                // The stored consent is checked first, so app.consent is parsed only when that
                // grant holds.
                if (consent.isGranted(analyticsStorage) && ConsentSettings.parse(app.consent, 100).isGranted(analyticsStorage)) {
                    return service.appIds(app).appInstanceId();
                }
                service.log().C.write("Analytics storage consent denied. Returning null app instance id");
                return null;
            }
        }
    }
}
