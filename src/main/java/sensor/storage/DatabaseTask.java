package sensor.storage;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

import Q0.t_2;

import android.database.Cursor;
import android.util.Log;

import crashcore.ReportsContinuation;
import com.dravobex.sensor.repository.database.SensorDatabase;

import entity.RecordEntity;
import entity.SessionEntity;

import g1.m_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import n2.r_2;
import n2.u_2;

import s1.F1;
import s1.i;
import s1.n0_2;
import s1.w0_2;
import s1.x0_2;
import s1.y1_2;

import t1.o_2;

import kotlin.Unit;

/**
 * taskId picks the work. target and input are cast per case, so a pair that does not match its
 * taskId throws ClassCastException.
 */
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
                    // Column positions are looked up by name once, before the row loop, and reused
                    // for every row.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int recordIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int xColumn = CursorUtil.getColumnIndexOrThrow(cursor, "x");
                    int yColumn = CursorUtil.getColumnIndexOrThrow(cursor, "y");
                    int zColumn = CursorUtil.getColumnIndexOrThrow(cursor, "z");
                    // Sized to the row count, so no regrowth happens while reading.
                    ArrayList destination = new ArrayList((cursor.getCount()));
                    while (cursor.moveToNext()) {
                        RecordEntity item = new RecordEntity(cursor.getLong(idColumn), cursor.getLong(recordIdColumn), cursor.getLong(timestampColumn), cursor.getFloat(xColumn), cursor.getFloat(yColumn), cursor.getFloat(zColumn));
                        destination.add(item);
                    }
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
                SensorDatabase db1 = recordDao.database;

                // The insert sits between this branch and db1.endTransaction() in the finally,
                // which runs even on failure, while setTransactionSuccessful() is reached only
                // when every row executed.
                db1.assertNotMainThread();

                db1.assertNotMainThread();
                SupportSQLiteDatabase sqliteDatabase = db1.getOpenHelper().getWritableDatabase();
                db1.invalidationTracker.syncTriggers(sqliteDatabase);
                if (sqliteDatabase.isWriteAheadLoggingEnabled()) {
                    sqliteDatabase.beginTransactionNonExclusive();
                } else {
                    sqliteDatabase.beginTransaction();
                }
                try {
                    RecordSessionInsertAdapter insertAdapter = recordDao.insertAdapter;
                    List entities = (List)input;
                    SupportSQLiteStatement stmt = insertAdapter.acquire();
                    try {
                        Iterator iterator = entities.iterator();

                        // All entities go through one statement in list order. An empty list
                        // executes nothing but still reaches setTransactionSuccessful().
                        while (iterator.hasNext()) {
                            insertAdapter.bind(stmt, iterator.next());
                            stmt.executeInsert();
                        }
                    } finally {
                        // release(stmt) runs even when a row fails to bind or execute.
                        insertAdapter.release(stmt);
                    }
                    db1.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db1.endTransaction();
                }
            }
            case 2: {
                Long insertResult;
                SessionDao sessionDao = (SessionDao)target;
                SensorDatabase db2 = sessionDao.database;

                db2.assertNotMainThread();

                db2.assertNotMainThread();
                SupportSQLiteDatabase sqliteDatabase = db2.getOpenHelper().getWritableDatabase();
                db2.invalidationTracker.syncTriggers(sqliteDatabase);
                if (sqliteDatabase.isWriteAheadLoggingEnabled()) {
                    sqliteDatabase.beginTransactionNonExclusive();
                } else {
                    sqliteDatabase.beginTransaction();
                }
                try {
                    RecordSessionInsertAdapter insertAdapter = sessionDao.insertAdapter;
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
                    db2.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                    return insertResult;
                } finally {
                    db2.endTransaction();
                }
            }
            case 3: {
                Boolean bool = (Boolean) input;
                boolean sendReports = bool;
                ReportsContinuation r = (ReportsContinuation)target;
                o_2 task;
                // When sending is off, cached report files are deleted and the task completes with
                // null.
                if (!sendReports) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }

                    n2.o_2 reports = ((n2.o_2) r.controller);
                    n2.h_2 filter = n2.o_2.r;

                    File dir = reports.g.c;
                    File[] resultFiles = dir.listFiles(filter);
                    List<File> files = (List<File>) s2.c_2.e(resultFiles);

                    for (File file : files) {
                        // delete() results are ignored, so files that cannot be removed stay
                        // behind silently.
                        file.delete();
                    }

                    n2.o_2 report = ((n2.o_2) r.controller);
                    s2.c_2 get = ((s2.a_2) report.m.b).b;

                    s2.a_2.a(s2.c_2.e(get.e.listFiles()));
                    s2.a_2.a(s2.c_2.e(get.f.listFiles()));
                    s2.a_2.a(s2.c_2.e(get.g.listFiles()));
                    report.q.b(null);

                    task = m1.g_2.r(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }

                    boolean value = bool;
                    u_2 dataCollection = ((n2.o_2) r.controller).b;
                    if (!value) {
                        dataCollection.getClass();

                        throw new IllegalStateException("An invalid data collection token was used.");
                    } else {
                        dataCollection.f.b(null);

                        Executor executor = (Executor) ((n2.o_2) r.controller).e.p;
                        ReportsContinuation continuation = new ReportsContinuation(this, executor, 27, false);
                        task = ((o_2) r.task).f(executor, continuation);
                    }
                }

                return task;
            }
            case 4:
                // Always passes false as the third argument and returns null.
                n2.o_2.a((n2.o_2) this.target, (String) this.input, Boolean.valueOf(false));
                return null;
            case 5:
                return r_2.a((r_2) this.target, (t_2) this.input);
            case 6: {
                n0_2 viewModel = (n0_2) this.target;
                viewModel.d.Y();
                F1 item = (F1) this.input;
                return new s1.g_2(viewModel.d.d(item.p));
            }
            case 7: {
                n0_2 viewModel0 = (n0_2) this.target;
                viewModel0.d.Y();
                i storage = viewModel0.d.r;
                y1_2.x(storage);
                String valueOf = (String) this.input;
                return storage.g0(valueOf);
            }
            // The app instance id is returned only when both the stored consent for appId and the
            // consent built from item0.K grant ANALYTICS_STORAGE. Otherwise a message is logged
            // and null is returned.
            default: {
                F1 item0 = (F1) this.input;
                String appId = item0.p;
                m_2.g(appId);
                y1_2 service0 = ((y1_2) this.target);
                x0_2 consent = service0.G(appId);
                w0_2 analyticsStorage = w0_2.ANALYTICS_STORAGE;

                if (consent.i(analyticsStorage) && x0_2.f(item0.K, 100).i(analyticsStorage)) {
                    String result0 = service0.k(item0).g();
                    return result0;
                }
                service0.f().C.b("Analytics storage consent denied. Returning null app instance id");
                return null;
            }
        }
    }
}
