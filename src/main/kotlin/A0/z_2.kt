package A0

import androidx.sqlite.db.SupportSQLiteStatement
import com.dravobex.sensor.repository.database.SensorDatabase
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A statement of [l] that is compiled once and shared: [a] acquires it (a fresh one while the
 * shared one is in use), [n] releases it.
 */
abstract class z_2(private val database: SensorDatabase) {

    private val inUse = AtomicBoolean(false)
    private val shared by lazy { compile() }

    abstract fun l(): String

    private fun compile(): SupportSQLiteStatement {
        database.assertNotMainThread()
        return database.getOpenHelper().writableDatabase.compileStatement(l())
    }

    fun a(): SupportSQLiteStatement {
        database.assertNotMainThread()
        return if (inUse.compareAndSet(false, true)) shared else compile()
    }

    fun n(statement: SupportSQLiteStatement) {
        if (statement === shared) inUse.set(false)
    }
}
