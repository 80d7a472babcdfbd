/*
 * Robolectric tests of RecordService, driven through ServiceController. Most tests start the
 * service with an intent that enables accelerometer recording for a session id. They then check
 * the foreground notification, records written for sensor events, a restart with another session,
 * the notification's cancel action, and a start with a null intent. Every test waits on background
 * writes with idleUntil.
 */
package com.dravobex.sensor

import android.Manifest
import android.app.Notification
import android.content.Intent
import android.hardware.Sensor
import app.bridge.TaggedDispatcher
import com.dravobex.sensor.service.RecordService
import entity.SessionEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorEventBuilder
import sensor.storage.RecordDao
import sensor.storage.SessionDao
import sensor.storage.insertSession

@RunWith(RobolectricTestRunner::class)
class RecordServiceTest {

    private lateinit var accelerometer: Sensor

    @Before
    fun setUp() {
        accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        // Grants POST_NOTIFICATIONS up front, for the foreground notification each test expects.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Runs onCreate and then onStartCommand with start id 1.
     */
    private fun record(id: Long): ServiceController<RecordService> = Robolectric.buildService(RecordService::class.java,
        Intent(app, RecordService::class.java).putExtra("ARG_ENABLED", true)
            .putExtra("ARG_SENSOR_TYPE", Sensor.TYPE_ACCELEROMETER).putExtra("ARG_RECORDING_ID", id)
    ).create().startCommand(0, 1)

    /**
     * The last notification passed to startForeground, read through the shadow.
     */
    private val RecordService.notification: Notification get() = shadowOf(this).lastForegroundNotification

    @Test
    fun startPutsTheServiceInTheForegroundWithItsNotification() {
        val service = record(7).get()

        assertEquals(101, shadowOf(service).lastForegroundNotificationId)
        // The notification uses channel id "1". Its title names the sensor, and its one action is
        // Cancel.
        assertEquals("1", service.notification.channelId)
        assertEquals(app.getString(R.string.acceleration_sensor_label), service.notification.extras.getCharSequence(Notification.EXTRA_TITLE))
        assertEquals(app.getString(android.R.string.cancel), service.notification.actions.single().title)
        // recordingState holds a Boolean that is true while the service records.
        assertTrue(service.recordingState.value as Boolean)
    }

    @Test
    fun eventsReachTheRecordTableAndTheNotificationCountsThem() {
        // A real session row is inserted, so the written records belong to an existing session.
        val id = runBlocking { (module.sessionDaoProvider.get() as SessionDao).insertSession(SessionEntity(1, 1)) }
        val service = record(id).get()
        for (i in 1..3) {
            // Three events with timestamps 1 to 3 and values (i, 0, -i).
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(i.toLong()).setValues(floatArrayOf(i.toFloat(), 0f, -i.toFloat())).build())
        }

        val records = TaggedDispatcher(module.recordDaoProvider.get() as RecordDao)
        idleUntil { runBlocking { records.queryRecordsPage(id, 10, 0) }.size == 3 }
        // formatForCSV gives timestamp,x,y,z. For example, the second event becomes
        // 2,2.0,0.0,-2.0.
        assertEquals(listOf("1,1.0,0.0,-1.0", "2,2.0,0.0,-2.0", "3,3.0,0.0,-3.0"),
            runBlocking { records.queryRecordsPage(id, 10, 0) }.map { it.formatForCSV() })
        // The notification text becomes the number of stored values.
        idleUntil { service.notification.extras.getCharSequence(Notification.EXTRA_TEXT) == "3" }
    }

    @Test
    fun aSecondStartOnTheSameServiceRecordsTheNewSession() {
        val sessions = module.sessionDaoProvider.get() as SessionDao
        val (first, second) = runBlocking { sessions.insertSession(SessionEntity(1, 1)) to sessions.insertSession(SessionEntity(1, 2)) }
        val controller = record(first)
        // A second onStartCommand, with start id 2, on the same service carries the other session
        // id.
        controller.withIntent(Intent(controller.intent).putExtra("ARG_RECORDING_ID", second)).startCommand(0, 2)
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setTimestamp(5).setValues(floatArrayOf(1f, 2f, 3f)).build())

        val records = TaggedDispatcher(module.recordDaoProvider.get() as RecordDao)
        idleUntil { runBlocking { records.queryRecordsPage(second, 10, 0) }.size == 1 }
        // The event sent after the restart is stored only under the second session.
        assertTrue(runBlocking { records.queryRecordsPage(first, 10, 0) }.isEmpty())
    }

    @Test
    fun theCancelActionStopsRecording() {
        val controller = record(7)
        val service = controller.get()
        // savedIntent is the intent inside the action's PendingIntent. Sending it back as a start
        // command stands in for pressing Cancel.
        val cancel = shadowOf(service.notification.actions.single().actionIntent).savedIntent

        controller.withIntent(cancel).startCommand(0, 2)
        // Cancel unregisters the sensor listener, clears recording, leaves the foreground and
        // stops the service.
        assertFalse(shadowOf(sensorManager).hasListener(service.sensorListener))
        assertFalse(service.recording)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aNullIntentStopsTheService() {
        val service = Robolectric.buildService(RecordService::class.java).create().get()

        // Called directly with a null intent. The service stops itself and reports that it is not
        // recording.
        service.onStartCommand(null, 0, 1)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(service.recordingState.value as Boolean)
    }
}
