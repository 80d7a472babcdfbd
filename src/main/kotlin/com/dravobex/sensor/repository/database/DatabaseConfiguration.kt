/*
 * Carries the settings the database opens with: most come from the caller, while the file name is
 * fixed and queries run on ArchTaskExecutor's shared I/O executor.
 */
package com.dravobex.sensor.repository.database

import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.concurrent.Executor

/** How the database is built; [journalMode] is 3 for write-ahead logging, 2 for truncate. */
class DatabaseConfiguration(
    @JvmField val context: Context,
    @JvmField val sqliteOpenHelperFactory: SupportSQLiteOpenHelper.Factory,
    @JvmField val migrationContainer: RoomDatabase.MigrationContainer,
    @JvmField val callbacks: List<RoomDatabase.Callback>,
    @JvmField val journalMode: Int,
    migrationNotRequiredFrom: Set<Int>,
    @JvmField val typeConverters: List<Any>,
    @JvmField val autoMigrationSpecs: List<Any>
) {
    /**
     * Fixed here, not a constructor argument, so every configuration opens the same file name.
     */
    @JvmField val name = "sensor_database"

    @JvmField val queryExecutor: Executor = ArchTaskExecutor.getIOThreadExecutor()
}
