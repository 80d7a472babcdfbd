package sensor.storage;

import A0.A_2;
import A0.C_2;
import A0.k_2;
import A0.m_2;
import A0.o_2;
import A0.s_2;
import A0.t_2;
import A0.w_2;

import B3.i;

import K3.j_2;

import T3.x_2;

import android.database.Cursor;
import android.util.Log;

import com.dravobex.sensor.repository.database.SensorDatabase;

import model.ExportItem;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import s0.Y0_2;
import s0.c1_2;

public final class SensorPagingSource {

    public final AtomicInteger generation;
    public final SensorDatabase sensorDatabase;
    public final k_2 invalidationTracker;
    public final w_2 queryConfig;
    public final m_2 observer;

    public SensorPagingSource(w_2 query, SensorDatabase sensorDatabase, String... tables) {
        j_2.f("db", sensorDatabase);
        this.invalidationTracker = new k_2();
        this.queryConfig = query;
        this.sensorDatabase = sensorDatabase;
        generation = new AtomicInteger(-1);
        // The observer holds the watched table names and a reference to invalidate().
        observer = new m_2(tables, new B0.d_2(0, this, SensorPagingSource.class, "invalidate", "invalidate()V", 0, 0));
    }

    /**
     * Runs the block in a database transaction. It reuses the caller's transaction dispatcher when
     * the coroutine context carries one, and otherwise submits to database.c and suspends until
     * done.
     */
    public static final Object withTransaction(SensorPagingSource source, Y0_2 params, B3.d_2 continuation) {
        B0.b_2 block = new B0.b_2(source, params, null);
        SensorDatabase database = source.sensorDatabase;
        t_2 transaction = new t_2(database, block, null);
        A_2 transactionElement = (A_2)continuation.h().c(A_2.r);
        B3.f_2 dispatcher = null;
        if (transactionElement != null) {
            dispatcher = transactionElement.p;
        }
        Object result;
        if (dispatcher != null) {
            // Already inside a transaction: continue on its dispatcher
            result = x_2.w(continuation, dispatcher, transaction);
        } else {
            i context = continuation.h();
            T3.g_2 cancellable = new T3.g_2(1, a.a_2.v(continuation));
            cancellable.v();
            C_2 executor = database.c;

            if (executor == null) {
                j_2.j("internalTransactionExecutor");
                // throw null raises NullPointerException if j_2.j returns.
                throw null;
            }

            try {
                executor.execute(new s_2(context, cancellable, database, transaction));
            } catch (RejectedExecutionException e) {
                IllegalStateException error = new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e);
                cancellable.r(error);
            }

            result = cancellable.u();
        }

        return result;
    }

    public static final c1_2 createPagingData(SensorPagingSource source, Y0_2 params, int itemCount) {
        B0.a_2 convertRows = new B0.a_2(1, source, SensorPagingSource.class, "convertRows",
                "convertRows(Landroid/database/Cursor;)Ljava/util/List;", 0, 1);
        w_2 query = source.queryConfig;
        SensorDatabase database = source.sensorDatabase;
        c1_2 page = C0.a_2.a(params, query, database, itemCount, convertRows);
        o_2 tracker = database.e;
        // The tracker is refreshed before the invalidation check, so changes made while the page
        // loaded are seen.
        tracker.e();
        tracker.m.run();
        // Once invalidated, C0.a_2.a is returned instead of the loaded page.
        return source.invalidationTracker.a ? C0.a_2.a : page;
    }

    /**
     * Reads columns by position 0 to 3, so the query must select them in that order. ExportItem
     * takes them reordered: 1, 3, 0, 2.
     */
    public static ArrayList convertRows2(Cursor cursor) {
        ArrayList items = new ArrayList(cursor.getCount());

        while(cursor.moveToNext()) {
            long first = cursor.getLong(0);
            int second = cursor.getInt(1);
            long third = cursor.getLong(2);
            int fourth = cursor.getInt(3);
            ExportItem item = new ExportItem(second, fourth, first, third);
            items.add(item);
        }

        return items;
    }


    public final void logInvalidation() {
        // Logs only when b() is true and Paging debug logging is enabled.
        if (this.invalidationTracker.b() && Log.isLoggable("Paging", 3)) {
            StringBuilder builder = new StringBuilder();
            builder.append("Invalidated PagingSource ");
            builder.append(this);
            String message = builder.toString();
            j_2.f("message", message);
            Log.d("Paging", message, (Throwable)null);
        }

    }

}
