/*
 * Reads the sensor type from saved state, looks up its description, and keeps the sensor listener
 * registered from construction until onCleared, so readings continue across configuration changes.
 */
package com.dravobex.sensor.ui.detail

import android.hardware.SensorManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.bridge.TaggedDispatcher
import app.sensor.model.UiSensor
import detail.SensorListener
import theme.ThemeSettings

/**
 * The sensor of ARG_SENSOR_TYPE, watched while this model lives: its last values per axis, and
 * the session repository that recordings start in.
 */
class DetailViewModel(
    handle: SavedStateHandle,
    private val sensorManager: SensorManager,
    val repository: TaggedDispatcher
) : ViewModel() {

    /**
     * Throws NullPointerException when the argument is missing.
     */
    val sensorType: Int = handle["ARG_SENSOR_TYPE"]!!

    /**
     * first throws NoSuchElementException if no entry in ThemeSettings.sensors matches.
     */
    val sensorInfo: UiSensor = ThemeSettings.sensors.first { it.sensorType == sensorType }

    val xValues = ArrayDeque<Float>()
    val yValues = ArrayDeque<Float>()
    val zValues = ArrayDeque<Float>()

    private val listener = SensorListener(0, this)

    init {
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_UI)
    }

    override fun onCleared() {
        sensorManager.unregisterListener(listener)
    }
}
