package A0

import com.dravobex.sensor.repository.database.SensorDatabase
import java.util.concurrent.atomic.AtomicBoolean

/** Calls [onInvalidated] when any of [tables] changes, once registered with a database's tracker. */
class m_2(@JvmField val tables: Array<out String>, private val onInvalidated: () -> Unit) {

    private val registered = AtomicBoolean(false)

    fun registerIfNecessary(database: SensorDatabase) {
        if (registered.compareAndSet(false, true)) database.invalidationTracker.addObserver(this)
    }

    fun onInvalidated() = onInvalidated.invoke()
}
