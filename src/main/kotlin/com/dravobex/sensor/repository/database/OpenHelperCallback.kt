/*
 * Hooks the SQLite open helper: tables are built on creation, validated on every open, and any
 * version upgrade throws IllegalStateException.
 */
package com.dravobex.sensor.repository.database

import app.bridge.TaggedDispatcher
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Opens the database at [databaseVersion] for [configuration]: [delegate], the schema delegate,
 * creates the tables on the first open, and every open checks them against the expected schema.
 */
class OpenHelperCallback : SupportSQLiteOpenHelper.Callback(1) {

    @JvmField var databaseVersion = 0
    @JvmField var configuration: DatabaseConfiguration? = null
    @JvmField var delegate: TaggedDispatcher? = null

    override fun onCreate(db: SupportSQLiteDatabase) {
        // delegate must be set before the helper first opens the database, or this throws
        // NullPointerException.
        delegate!!.createAllTables(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        val result = TaggedDispatcher.validateSchema(db)
        // Throws IllegalStateException with the expected and found schema, so the delegate's
        // onOpen never runs on a mismatched schema.
        check(result.isValid) { "The database has an invalid schema: ${result.expectedFoundMsg}" }
        delegate!!.onOpen(db)
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        throw IllegalStateException("A migration from $oldVersion to $newVersion was required but not found.")
    }
}
