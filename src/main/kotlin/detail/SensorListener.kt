/*
 * Serves two targets by kind; any kind other than 2 casts the target to DetailViewModel.
 */
package detail

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.dravobex.sensor.service.RecordService
import com.dravobex.sensor.ui.detail.DetailViewModel
import entity.RecordEntity

/**
 * Takes the events of one sensor. Kind 2 queues each as a sample of the service's recording,
 * while it records; kind 0 appends each axis value to the detail screen's series, which keep
 * their last dataPoints values.
 */
class SensorListener(val kind: Int, private val target: Any) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        val values = event.values
        if (kind == 2) {
            val service = target as RecordService
            if (service.recording) {
                // Single-axis sensors store 0 for y and z; the timestamp is the event's own, in
                // nanoseconds.
                service.pendingEvents.offer(RecordEntity(0, service.recordingId, event.timestamp,
                    values[0], values.getOrElse(1) { 0f }, values.getOrElse(2) { 0f }))
            }
        } else {
            val model = target as DetailViewModel
            val series = listOf(model.xValues, model.yValues, model.zValues)
            // Stops at the smaller of the described axes and the event's values, so short arrays
            // are never indexed past their end.
            for (axis in 0 until minOf(model.sensorInfo.axes, values.size)) {
                series[axis].addLast(values[axis])
                // Example: dataPoints 3 and series [a, b, c]; adding d gives four, so a is
                // dropped, leaving [b, c, d].
                if (series[axis].size > model.sensorInfo.dataPoints) series[axis].removeFirst()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
