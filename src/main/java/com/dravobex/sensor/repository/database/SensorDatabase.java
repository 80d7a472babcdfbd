/*
 * Abstract base for a Room-style SQLite database: a subclass supplies the open helper, the
 * invalidation tracker and the two DAOs, while this class gates access and wraps transactions.
 * Every database call goes through getOpenHelper, so openHelper must be assigned before use.
 * Callers pair beginTransaction, setTransactionSuccessful and endTransaction. When the outermost
 * transaction ends, one tracker refresh is queued on the query executor. Queries and transactions
 * are rejected on the main thread unless allowMainThreadQueries is set.
 */
package com.dravobex.sensor.repository.database;

import androidx.room.DelegatingOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import sensor.storage.RecordDao;
import sensor.storage.SessionDao;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressWarnings("ClassWithTooManyMethods")
public abstract class SensorDatabase {

	@NonNull
	public final InvalidationTracker invalidationTracker;
	public final LinkedHashMap autoMigrationSpecs;
	public final Map backingFieldMap;

	/**
	 * Stays null until assigned, and getOpenHelper throws while it is null.
	 */
	public SupportSQLiteOpenHelper openHelper;
	/**
	 * When true, assertNotMainThread returns at once and main-thread access is allowed.
	 */
	public boolean allowMainThreadQueries = false;
	@Nullable
	public Executor queryExecutor;
	@Nullable
	public TransactionExecutor transactionExecutor;
	/**
	 * Volatile, so isOpen on any thread sees the latest assigned instance.
	 */
	public volatile SupportSQLiteDatabase database;
	public List callbacks;
	@NonNull
	public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	@NonNull
	public final ThreadLocal transactionContext = new ThreadLocal<>();
	public final LinkedHashMap typeConverters = new LinkedHashMap<>();

	/**
	 * createInvalidationTracker runs inside this constructor, before any subclass field
	 * initializers, so an override may use only what is ready at that point.
	 */
	public SensorDatabase() {
		super();

		invalidationTracker = createInvalidationTracker();

		// The map is wrapped for synchronized access, so single calls on it are atomic across
		// threads.
		final Map sync = Collections.synchronizedMap(new LinkedHashMap<>());

		backingFieldMap = sync;

		autoMigrationSpecs = new LinkedHashMap();
	}

	public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

	public abstract InvalidationTracker createInvalidationTracker();

	/**
	 * These defaults declare no auto migrations, specs or type converters; subclasses override
	 * them.
	 */
	public List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {

		return EmptyList.INSTANCE;
	}

	public Set getRequiredAutoMigrationSpecs() {
		return EmptySet.INSTANCE;
	}

	public Map getRequiredTypeConverters() {
		return Collections.emptyMap();
	}

    public abstract SessionDao getSessionDao();

    public abstract RecordDao getRecordDao();

	@NonNull
	public final SupportSQLiteOpenHelper getOpenHelper() {
		final SupportSQLiteOpenHelper helper = openHelper;
		if (helper != null) {
			return helper;
		} else {
			throw new IllegalStateException("A required internal variable has not been initialized yet: internalOpenHelper");
		}
	}

	public final void assertNotMainThread() {

		if (allowMainThreadQueries) {
			return;
		}

		// The main thread is identified by comparing the main Looper's thread with the current
		// thread.
		final boolean isMain = Looper.getMainLooper().getThread() == Thread.currentThread();
		if (isMain) {
			final String msg = "Cannot access database on the main thread since it may potentially lock the UI for a long period of time.";

			throw new IllegalStateException(msg);
		}
	}

	/** Begins a write transaction; the change log is set up first. */
	public final void beginTransaction() {
		assertNotMainThread();
		final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
		invalidationTracker.syncTriggers(db);
		// With write-ahead logging a non-exclusive transaction is used, so readers on other
		// connections are not blocked during the write.
		if (db.isWriteAheadLoggingEnabled()) {
			db.beginTransactionNonExclusive();
		} else {
			db.beginTransaction();
		}
	}

	public final void setTransactionSuccessful() {
		getOpenHelper().getWritableDatabase().setTransactionSuccessful();
	}

	/**
	 * Ending an inner nested transaction leaves inTransaction() true, so the refresh below happens
	 * only once the outermost transaction has ended.
	 */
	public final void endTransaction() {

		getOpenHelper().getWritableDatabase().endTransaction();

		if (!getOpenHelper().getWritableDatabase().inTransaction()) {
			final InvalidationTracker tracker = invalidationTracker;
			// only one refresh is queued at a time
			if (tracker.pendingRefresh.compareAndSet(false, true)) {
				final Executor executor = tracker.database.queryExecutor;
				if (executor == null) {
					throw new IllegalStateException("A required internal variable has not been initialized yet: internalQueryExecutor");
				}
				// The refresh runs on the query executor, not on the thread that ends the
				// transaction.
				executor.execute(tracker.refreshRunnable);
			}
		}
	}

	public final boolean isOpen() {
		// Reads the volatile field once so the null check and isOpen() use the same instance.
		final SupportSQLiteDatabase db = database;
		return db != null && db.isOpen();
	}

	@Nullable
	public static Object findWrapped(@NonNull Class target, @Nullable SupportSQLiteOpenHelper wrapped) {

		boolean instance = target.isInstance(wrapped);

		if (instance) {
			return wrapped;
		}

		// Follows DelegatingOpenHelper wrappers recursively until one of them is an instance of target.
		if (wrapped instanceof DelegatingOpenHelper) {
			return findWrapped(target, ((DelegatingOpenHelper) wrapped).getDelegate());
		}

		return null;
	}

	@Nullable
	public final Cursor query(@NonNull SupportSQLiteQuery query, @Nullable CancellationSignal cancellationSignal) {

		assertNotMainThread();

		// The check uses the writable database even for reads, and getWritableDatabase opens it if
		// it is not open yet.
		boolean inTransaction = getOpenHelper().getWritableDatabase().inTransaction();

		// Rejects the query when this thread still carries a transaction context but inTransaction()
		// reports false.
		if (!inTransaction && transactionContext.get() != null) {

			throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
		}

		// The cancellable overload is used only when a signal is given.
		if (cancellationSignal != null) {
			return getOpenHelper().getWritableDatabase().query(query, cancellationSignal);
		} else {
			return getOpenHelper().getWritableDatabase().query(query);
		}
	}
}
