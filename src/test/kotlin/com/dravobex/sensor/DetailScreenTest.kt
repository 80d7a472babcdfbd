/*
 * Robolectric tests of the sensor detail screen. Each test adds a shadow sensor, opens its screen
 * from the navigation drawer, and sends events through the shadow SensorManager. It then polls
 * with idleUntil until the axis texts and chart series show the values. The last test binds a
 * created RecordService so the record button can be checked end to end.
 */
package com.dravobex.sensor

import android.content.ComponentName
import android.hardware.Sensor
import androidx.navigation.fragment.NavHostFragment
import com.dravobex.sensor.service.RecordService
import com.dravobex.sensor.ui.detail.DetailFragment
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {

    /** Opens the screen of [item] from the drawer and returns it once its view is there. */
    private fun open(item: Int): DetailFragment {
        val activity = startActivity()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        // Waits until the navigation host's primary fragment is a DetailFragment with a view, so
        // callers can use its widgets right away.
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? DetailFragment)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as DetailFragment
    }

    /**
     * Every event has timestamp 1; only the values change.
     */
    private fun send(sensor: Sensor, vararg values: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1).setValues(values).build())

    @Test
    fun proximityValueShowsInTheTextAndTheSingleSeries() {
        val proximity = addSensor(Sensor.TYPE_PROXIMITY)
        val fragment = open(R.id.proximity_sensor_destination)

        send(proximity, 5f)
        idleUntil { fragment.xText.text == fragment.getString(R.string.proximity_sensor_unit, 5f) }
        // Proximity has one axis, so the chart holds exactly one series, whose data is [5].
        idleUntil { (fragment.chart.series?.singleOrNull() as? AASeriesElement)?.data?.toList() == listOf(5f) }
        // With a single axis, the y text stays hidden.
        assertFalse(fragment.yText.isShown)
    }

    @Test
    fun accelerometerValuesShowInXYAndZ() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val fragment = open(R.id.acceleration_sensor_destination)

        send(accelerometer, 1f, 2f, 3f)
        val unit = R.string.acceleration_sensor_unit
        idleUntil { fragment.zText.text == fragment.getString(unit, 3f) }
        assertEquals(fragment.getString(unit, 1f), fragment.xText.text)
        assertEquals(fragment.getString(unit, 2f), fragment.yText.text)
        // Three axes give three series in x, y, z order, each holding one value.
        idleUntil { fragment.chart.series?.map { (it as AASeriesElement).data!!.single() } == listOf(1f, 2f, 3f) }
    }

    @Test
    fun recordControlStartsARecordingAndTheScreenShowsIt() {
        addSensor(Sensor.TYPE_PROXIMITY)
        val controller = Robolectric.buildService(RecordService::class.java).create()
        // Makes bindService for RecordService return this created service's binder, so the
        // fragment controls this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RecordService::class.java), controller.get().binder)
        val fragment = open(R.id.proximity_sensor_destination)

        fragment.recordButton.performClick()
        // The click starts RecordService with an intent carrying the enable flag, the proximity
        // type and recording id 1, the first id an empty database gives out.
        idleUntil { shadowOf(app).allStartedServices.any { it.hasExtra("ARG_ENABLED") } }
        val started = shadowOf(app).allStartedServices.single { it.hasExtra("ARG_ENABLED") }
        assertEquals(ComponentName(app, RecordService::class.java), started.component)
        assertTrue(started.getBooleanExtra("ARG_ENABLED", false))
        assertEquals(Sensor.TYPE_PROXIMITY, started.getIntExtra("ARG_SENSOR_TYPE", 0))
        assertEquals(1L, started.getLongExtra("ARG_RECORDING_ID", 0))

        // Delivers the captured intent to the service. The service then runs in the foreground
        // with notification id 101, and the button turns disabled with the recording label.
        controller.withIntent(started).startCommand(0, 1)
        assertEquals(101, shadowOf(controller.get()).lastForegroundNotificationId)
        idleUntil { !fragment.recordButton.isEnabled }
        assertEquals(fragment.getString(R.string.recording_label), fragment.recordButton.text)
    }
}
