package com.google.android.gms.internal.measurement

import android.hardware.SensorManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.bridge.TaggedDispatcher
import app.export.ExportViewModel
import app.sensor.inject.SensorModule
import com.dravobex.sensor.ui.detail.DetailViewModel
import sensor.storage.RecordDao
import sensor.storage.SessionDao

/**
 * Two merged roles: with a [SensorModule] in [r] it builds the app's view models; kind 27 is a
 * report continuation of the crash reporter, whose [r] and [q] only its stand-ins read.
 */
class M1_2(@JvmField val r: Any?, @JvmField val q: Any?, val kind: Int, val flag: Boolean) {

    fun build(modelClass: Class<*>, handle: SavedStateHandle): ViewModel {
        val module = r as SensorModule
        val sensorManager = module.sensorManagerProvider.get() as SensorManager
        val sessions = TaggedDispatcher(module.sessionDaoProvider.get() as SessionDao)
        return if (modelClass == ExportViewModel::class.java) {
            ExportViewModel(sensorManager, sessions, TaggedDispatcher(module.recordDaoProvider.get() as RecordDao))
        } else {
            DetailViewModel(handle, sensorManager, sessions)
        }
    }
}
