/*
 * Holds the application context and one SensorProvider per binding, told which by an index; the
 * database provider wraps its own in a lazy, so the first get builds the database and later gets
 * return that same instance.
 */
package app.sensor.inject

import android.content.Context
import com.dravobex.sensor.repository.database.SensorDatabase

/**
 * The application's singleton component: one [SensorProvider] per binding, the database made
 * once and shared.
 */
class SensorModule(context: Context) : ApplicationEntryPoint {

    class ContextHolder(@JvmField val context: Context?)

    @JvmField val contextHolder = ContextHolder(context)

    @JvmField val sensorManagerProvider: Provider<Any> = SensorProvider(this, 0)

    @JvmField val recordDaoProvider: Provider<Any> = SensorProvider(this, 1)

    @JvmField val databaseProvider = object : Provider<SensorDatabase> {
        val database by lazy { SensorProvider(this@SensorModule, 2).get() as SensorDatabase }

        override fun get() = database
    }

    @JvmField val sessionDaoProvider: Provider<Any> = SensorProvider(this, 3)
}
