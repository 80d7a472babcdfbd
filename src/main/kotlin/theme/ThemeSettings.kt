/*
 * Holds one mutable dark-theme switch for the whole process and a fixed list of three UiSensor
 * descriptions. Proximity has one axis, while the accelerometer and magnetometer have three each.
 * All three keep 100 chart points and use their own label, unit format, colour and icon resources.
 */
package theme

import android.hardware.Sensor
import app.sensor.model.UiSensor
import com.dravobex.sensor.R

/** The app-wide theme flag and the sensors the app shows and records. */
object ThemeSettings {

    /**
     * Starts as false. Nothing in this object stores it, so it returns to false with each new
     * process.
     */
    var isDarkTheme: Boolean = false

    /** Type, axes, chart points, label, value format, info text (none), colour and icon of each sensor. */
    @JvmField
    val sensors: List<UiSensor> = listOf(
        UiSensor(Sensor.TYPE_PROXIMITY, 1, 100, R.string.proximity_sensor_label, R.string.proximity_sensor_unit, 0,
            R.color.proximity_sensor_color, R.drawable.ic_proximity_sensor),
        UiSensor(Sensor.TYPE_ACCELEROMETER, 3, 100, R.string.acceleration_sensor_label, R.string.acceleration_sensor_unit, 0,
            R.color.acceleration_sensor_color, R.drawable.ic_acceleration_sensor),
        UiSensor(Sensor.TYPE_MAGNETIC_FIELD, 3, 100, R.string.magnetometer_sensor_label, R.string.magnetometer_sensor_unit, 0,
            R.color.magnetometer_sensor_color, R.drawable.ic_magnetometer_sensor)
    )
}
