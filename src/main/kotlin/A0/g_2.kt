package A0

import com.dravobex.sensor.repository.database.SensorDatabase

/** A shared statement that writes entities; the subclass binds each one. */
abstract class g_2(database: SensorDatabase) : z_2(database)
