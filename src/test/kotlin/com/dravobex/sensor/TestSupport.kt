/*
 * Shared helpers for the Robolectric tests. They reach the running SensorApplication, its
 * component and the SensorManager, add sensors to the device, start SensorsActivity, find its
 * NavController, and run the main looper until a condition holds. The properties are read anew on
 * each access, so they follow the current test's application.
 */
package com.dravobex.sensor

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.sensor.inject.SensorModule
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

/**
 * The cast fails with ClassCastException if the test runs with another Application class.
 */
val app: SensorApplication get() = RuntimeEnvironment.getApplication() as SensorApplication

/** The application's component, as the app itself reaches it. */
val module: SensorModule get() = app.generatedComponent() as SensorModule

val sensorManager: SensorManager get() = app.getSystemService(SensorManager::class.java)

/** Gives the device a sensor of [type]. */
fun addSensor(type: Int): Sensor = ShadowSensor.newInstance(type).also { shadowOf(sensorManager).addSensor(it) }

/** Runs the main looper 16 ms at a time until [done] holds; fails after [timeoutMs] of real time. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The timeout is wall-clock time. Each pass sleeps at least 2 ms and moves the looper's
        // clock 16 ms, so at most 5000 passes, or 80 s of looper time, run before it fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(2)
    }
}

/**
 * setup() takes the activity through create, start, post-create, resume and visible before
 * returning it.
 */
fun startActivity(): SensorsActivity = Robolectric.buildActivity(SensorsActivity::class.java).setup().get()

val SensorsActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
