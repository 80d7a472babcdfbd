/*
 * Concrete database with schema version 1 that tracks the session and record tables, declares no
 * auto migrations, and creates each DAO lazily, once per instance. createOpenHelper wires the
 * configuration into a callback whose delegate is a TaggedDispatcher built with this database,
 * then lets the configured factory build the helper.
 */
package com.dravobex.sensor.repository.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.bridge.TaggedDispatcher;

import android.content.Context;

import androidx.annotation.NonNull;

import sensor.storage.RecordDao;
import sensor.storage.SessionDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SensorDatabase_Impl extends SensorDatabase {

	public volatile RecordDao recordDao;
	public volatile SessionDao sessionDao;

	@Override
	@NonNull
	public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {

		final TaggedDispatcher helper = new TaggedDispatcher(2, this);

		final OpenHelperCallback openHelperConfig = new OpenHelperCallback();
		openHelperConfig.databaseVersion = 1;
		openHelperConfig.configuration = config;
		openHelperConfig.delegate = helper;

		final Context context = config.context;

		final String name = config.name;

		// Context, file name and callback come from the configuration, and the factory decides
		// which helper implementation is built.
		return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelperConfig).build());
	}

	@Override
	@NonNull
	public final InvalidationTracker createInvalidationTracker() {

		// There are no shadow or view tables, so invalidation covers only the two named tables.
		final HashMap shadowTables = new HashMap(0);
		final HashMap viewTables = new HashMap(0);
		return new InvalidationTracker(this, shadowTables, viewTables, "session", "record");
	}

	@NonNull
	@Override
	public final List createAutoMigrations(@NonNull LinkedHashMap autoMigrationSpecs) {

		return new ArrayList();
	}

	@NonNull
	@Override
	public final Set getRequiredAutoMigrationSpecs() {

		return new HashSet();
	}

	@Override
	@NonNull
	public final Map getRequiredTypeConverters() {

		// Each DAO class maps to an empty list, meaning neither DAO requires type converters.
		final HashMap ret = new HashMap();

		final List data = Collections.emptyList();

		ret.put(RecordDao.class, data);

		final List data2 = Collections.emptyList();

		ret.put(SessionDao.class, data2);

		return ret;
	}

	@Override
	@NonNull
	public final SessionDao getSessionDao() { //getter
		// Double-checked lazy init: the volatile read skips the lock once the DAO exists, and the
		// second check inside the lock stops two threads from each creating one.
		if (sessionDao != null) {
			return sessionDao;
		} else {
			//synchronized on this as self lock
			synchronized (this) {
				if (sessionDao == null) {
					sessionDao = new SessionDao(this);
				}

				return sessionDao;
			}
		}
	}

	@Override
	@NonNull
	public final RecordDao getRecordDao() { //getter
		// Same lazy pattern as getSessionDao, also locking on this.
		if (recordDao != null) {
			return recordDao;
		} else {
			//synchronized on this as self lock
			synchronized (this) {
				if (recordDao == null) {
					recordDao = new RecordDao(this);
				}

				return recordDao;
			}
		}
	}
}
