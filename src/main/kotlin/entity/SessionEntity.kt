package entity

/** One recording of table session; the database gives it its id. */
data class SessionEntity(@JvmField val sensorType: Int, @JvmField val timestamp: Long)
