/*
 * Avoids recompiling one statement: the inUse flag lends the cached statement to one caller at a
 * time, and others get their own copy.
 */
package com.dravobex.sensor.repository.database

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A statement of [createQuery] that is compiled once and shared: [acquire] gives it (a fresh one
 * while the shared one is in use), [release] gives it back.
 */
abstract class SharedSQLiteStatement(private val database: SensorDatabase) {

    private val inUse = AtomicBoolean(false)
    private val shared by lazy { compile() }

    abstract fun createQuery(): String

    private fun compile(): SupportSQLiteStatement {
        database.assertNotMainThread()
        return database.getOpenHelper().writableDatabase.compileStatement(createQuery())
    }

    fun acquire(): SupportSQLiteStatement {
        database.assertNotMainThread()
        // Example: A acquires the shared statement; B, arriving before A releases, gets a newly
        // compiled one.
        return if (inUse.compareAndSet(false, true)) shared else compile()
    }

    fun release(statement: SupportSQLiteStatement) {
        // Releasing a fresh copy leaves the flag as it was.
        if (statement === shared) inUse.set(false)
    }
}
