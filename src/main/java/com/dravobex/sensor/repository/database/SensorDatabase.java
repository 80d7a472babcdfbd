package com.dravobex.sensor.repository.database;

import A0.C_2;
import A0.e_2;
import A0.f_2;
import A0.o_2;

import F0.b_2;
import F0.d_2;

import G0.c_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.EmptyMap;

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
	public final o_2 invalidationTracker;
	public final LinkedHashMap mNumColumnsMap;
	public final Map syncedMap;

	public b_2 openHelper;
	public boolean allowMainThreadQueries = false;
	@Nullable
	public Executor queryExecutor;
	@Nullable
	public C_2 openCallback;
	public volatile c_2 database;
	public List autoMigrationSpecs;
	@NonNull
	public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	@NonNull
	public final ThreadLocal transactionContext = new ThreadLocal<>();
	public final LinkedHashMap typeConverters = new LinkedHashMap<>();

	public SensorDatabase() {
		super();

		// This is called from the base constructor, before subclass field initializers run, so
		// overrides must not read subclass fields.
		invalidationTracker = createInvalidationTracker();

		final Map sync = Collections.synchronizedMap(new LinkedHashMap<>());

		syncedMap = sync;

		mNumColumnsMap = new LinkedHashMap();
	}

	public abstract b_2 createOpenHelper(e_2 config);

	public abstract o_2 createInvalidationTracker();

	public List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {

		return EmptyList.INSTANCE;
	}

	public Set getExtraClasses() {
		return EmptySet.INSTANCE;
	}

	public Map getConverters() {
		return EmptyMap.INSTANCE;
	}

    public abstract SessionDao getSessionDao();

    public abstract RecordDao getRecordDao();

	@NonNull
	public final b_2 getOpenHelper() {
		// openHelper stays null until it is assigned from outside, so any query made before then
		// fails here.
		final b_2 helper = openHelper;
		if (helper != null) {
			return helper;
		} else {
			throw new IllegalStateException("A required internal variable has not been initialized yet: internalOpenHelper");
		}
	}

	public final void assertNotMainThread() {

		// When this is set, main-thread access is allowed without any check.
		if (allowMainThreadQueries) {
			return;
		}

		final boolean isMain = Looper.getMainLooper().getThread() == Thread.currentThread();
		if (isMain) {
			final String msg = "Cannot access database on the main thread since it may potentially lock the UI for a long period of time.";

			throw new IllegalStateException(msg);
		}
	}

	public final void refreshInvalidationAsync() {

		getOpenHelper().l().d();

		if (!getOpenHelper().l().j()) {
			final o_2 tracker = invalidationTracker;
			// only one refresh is queued at a time
			if (tracker.f.compareAndSet(false, true)) {
				// The executor is checked only when a refresh is actually scheduled, so a null
				// executor fails only at that point.
				final Executor executor = tracker.a.queryExecutor;
				if (executor == null) {
					throw new IllegalStateException("A required internal variable has not been initialized yet: internalQueryExecutor");
				}
				executor.execute(tracker.m);
			}
		}
	}

	public final boolean isOpen() {
		// Reads the volatile field once so the null check and m() use the same instance.
		final c_2 db = database;
		return db != null && db.m();
	}

	@Nullable
	public static Object findWrapped(@NonNull Class target, @Nullable b_2 wrapped) {

		// isInstance is false for null, so a null wrapper, or a chain that ends without a match,
		// returns null.
		boolean instance = target.isInstance(wrapped);

		if (instance) {
			return wrapped;
		}

		// Follows f_2 wrappers recursively until one of them is an instance of target.
		if (wrapped instanceof f_2) {
			return findWrapped(target, ((f_2) wrapped).a());
		}

		return null;
	}

	@Nullable
	public final Cursor query(@NonNull d_2 query, @Nullable CancellationSignal cancellationSignal) {

		assertNotMainThread();

		boolean inTransaction = getOpenHelper().l().j();

		// Rejects the query when this thread still carries a transaction context but j() reports
		// false.
		if (!inTransaction && transactionContext.get() != null) {

			throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
		}

		// The cancellable variant is used only when a signal is supplied.
		if (cancellationSignal != null) {
			return getOpenHelper().l().p(query, cancellationSignal);
		} else {
			return getOpenHelper().l().o(query);
		}
	}
}
