package A0

import app.bridge.TaggedDispatcher
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Opens the database at version [a] for configuration [b]: [c], the schema delegate, creates the
 * tables on the first open, and every open checks them against the expected schema.
 */
class v_2 : SupportSQLiteOpenHelper.Callback(1) {

    @JvmField var a = 0
    @JvmField var b: e_2? = null
    @JvmField var c: TaggedDispatcher? = null

    override fun onCreate(db: SupportSQLiteDatabase) {
        c!!.createAllTables(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        val result = TaggedDispatcher.validateSchema(db)
        check(result.isValid) { "The database has an invalid schema: ${result.expectedFoundMsg}" }
        c!!.onOpen(db)
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        throw IllegalStateException("A migration from $oldVersion to $newVersion was required but not found.")
    }
}
