/*
 * Serves pages of ExportItem rows to the Paging library from a prepared query. load switches to
 * the database's query dispatcher, registers the table observer, and reads itemCount. While
 * itemCount is -1, the first load runs in a database transaction through initialLoad; later loads
 * pass the stored count to nonInitialLoad. After each page is read, nonInitialLoad processes
 * pending table changes and returns RoomPagingUtil.INVALID instead of the page once the source is
 * invalid.
 */
package sensor.storage;

import persistence.TransactionMarker;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import com.dravobex.sensor.repository.database.InvalidationObserver;
import com.dravobex.sensor.repository.database.InvalidationTracker;
import com.dravobex.sensor.repository.database.TransactionRunnable;
import com.dravobex.sensor.repository.database.TransactionBlock;
import androidx.room.RoomSQLiteQuery;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;

import android.database.Cursor;
import android.util.Log;

import com.dravobex.sensor.repository.database.SensorDatabase;
import com.dravobex.sensor.repository.database.TransactionExecutor;

import data.ExportItem;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import com.dravobex.sensor.repository.database.QueryDispatcher;

public final class SensorPagingSource extends PagingSource<Integer, ExportItem> {

    /**
     * A value of -1 means no count has been taken yet; each load reads it to choose between the
     * first and later loads.
     */
    public final AtomicInteger itemCount;
    public final SensorDatabase sensorDatabase;
    public final RoomSQLiteQuery sourceQuery;
    public final InvalidationObserver observer;

    public SensorPagingSource(RoomSQLiteQuery query, SensorDatabase sensorDatabase, String... tables) {
        Intrinsics.checkNotNullParameter(sensorDatabase, "db");
        this.sourceQuery = query;
        this.sensorDatabase = sensorDatabase;
        itemCount = new AtomicInteger(-1);
        // The observer watches the table names passed in (SessionDao passes "session" and
        // "record") with a callback that refers to invalidate.
        observer = new InvalidationObserver(tables, new InvalidateFunction(0, this, SensorPagingSource.class, "invalidate", "invalidate()V", 0, 0));
    }

    /**
     * Runs on the database's query dispatcher. The first load counts the rows in a transaction;
     * later loads page through that count.
     */
    @Override
    public Object load(LoadParams<Integer> params, Continuation<? super LoadResult<Integer, ExportItem>> continuation) {
        return BuildersKt.withContext(QueryDispatcher.of(sensorDatabase), (scope, inner) -> {
            // The observer is registered before the count is read, so changes made during the
            // first load are already tracked.
            observer.registerIfNecessary(sensorDatabase);
            int itemCount = this.itemCount.get();
            return itemCount == -1 ? initialLoad(this, params, inner) : nonInitialLoad(this, params, itemCount);
        }, continuation);
    }

    /** Reloads around the last position read, half an initial load before it. */
    @Override
    public Integer getRefreshKey(PagingState<Integer, ExportItem> state) {
        Integer anchor = state.getAnchorPosition();
        // With anchor 50 and initialLoadSize 30 the key is 35; with anchor 10 it is clamped from
        // -5 to 0, and without an anchor it is null.
        return anchor == null ? null : Math.max(0, anchor - state.getConfig().initialLoadSize / 2);
    }

    /**
     * Runs the block in a database transaction. It reuses the caller's transaction dispatcher when
     * the coroutine context carries one, and otherwise submits to the transaction executor and
     * suspends until done.
     */
    public static final Object initialLoad(SensorPagingSource source, LoadParams params, Continuation continuation) {
        InitialLoadBlock block = new InitialLoadBlock(source, params, null);
        SensorDatabase database = source.sensorDatabase;
        TransactionBlock transaction = new TransactionBlock(database, block, null);
        // A TransactionMarker in the coroutine context marks an enclosing transaction, and its
        // dispatcher is reused.
        TransactionMarker transactionElement = continuation.getContext().get(TransactionMarker.KEY);
        ContinuationInterceptor dispatcher = null;
        if (transactionElement != null) {
            dispatcher = transactionElement.dispatcher;
        }
        Object result;
        if (dispatcher != null) {
            // Already inside a transaction: continue on its dispatcher
            result = BuildersKt.withContext(dispatcher, transaction, continuation);
        } else {
            CoroutineContext context = continuation.getContext();
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
            // The continuation is made cancellable before the work is submitted, so a rejected
            // submission can cancel it below.
            cancellable.initCancellability();
            TransactionExecutor executor = database.transactionExecutor;

            if (executor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("internalTransactionExecutor");
                // throw null raises NullPointerException if that call returns.
                throw null;
            }

            try {
                executor.execute(new TransactionRunnable(context, cancellable, database, transaction));
            } catch (RejectedExecutionException e) {
                // A rejected submission does not throw to the caller; it cancels the continuation
                // with this error and the underlying cause.
                IllegalStateException error = new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e);
                cancellable.cancel(error);
            }

            // getResult() can return the coroutine suspension marker, in which case load stays
            // suspended until cancellable is resumed or cancelled.
            result = cancellable.getResult();
        }

        return result;
    }

    public static final LoadResult nonInitialLoad(SensorPagingSource source, LoadParams params, int itemCount) {
        // The function reference lets queryDatabase turn the page's cursor into ExportItems
        // through convertRows.
        ConvertRowsFunction convertRows = new ConvertRowsFunction(1, source, SensorPagingSource.class, "convertRows",
                "convertRows(Landroid/database/Cursor;)Ljava/util/List;", 0, 1);
        RoomSQLiteQuery query = source.sourceQuery;
        SensorDatabase database = source.sensorDatabase;
        LoadResult page = RoomPagingUtil.queryDatabase(params, query, database, itemCount, convertRows);
        InvalidationTracker tracker = database.invalidationTracker;
        // Triggers are synced and the refresh runs on this thread after the page is read, so a
        // change already recorded can mark the source invalid before the check below.
        tracker.syncTriggers();
        tracker.refreshRunnable.run();
        // Once invalidated, RoomPagingUtil.INVALID is returned instead of the loaded page.
        return source.getInvalid() ? RoomPagingUtil.INVALID : page;
    }

    public static ArrayList convertRows(Cursor cursor) {
        ArrayList items = new ArrayList(cursor.getCount());

        while(cursor.moveToNext()) {
            // The indices follow the column order of the SessionDao query: id, sensor type,
            // timestamp, record count. ExportItem takes them as (type, count, id, timestamp), so a
            // row (7, 2, 5000, 40) becomes ExportItem(2, 40, 7, 5000).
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
        // Logs only when the source is invalid and Paging debug logging is enabled.
        if (getInvalid() && Log.isLoggable("Paging", Log.DEBUG)) {
            StringBuilder builder = new StringBuilder();
            builder.append("Invalidated PagingSource ");
            // The source is appended through its toString(), so the message names this instance.
            builder.append(this);
            String message = builder.toString();
            Intrinsics.checkNotNullParameter(message, "message");
            Log.d("Paging", message, (Throwable)null);
        }

    }

}
