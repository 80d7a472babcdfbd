/*
 * Maps a requested view-model class to an instance.
 */
package app.sensor.inject

import android.hardware.SensorManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.bridge.TaggedDispatcher
import app.export.ExportViewModel
import com.dravobex.sensor.ui.detail.DetailViewModel
import sensor.storage.RecordDao
import sensor.storage.SessionDao

/** Builds the app's view models from the application component [module]. */
class ViewModelComponentBuilder(private val module: SensorModule) {

    fun build(modelClass: Class<*>, handle: SavedStateHandle): ViewModel {
        // Both models share one SensorManager and a TaggedDispatcher over the session DAO; these
        // are fetched before the branch, on every build.
        val sensorManager = module.sensorManagerProvider.get() as SensorManager
        val sessions = TaggedDispatcher(module.sessionDaoProvider.get() as SessionDao)
        return if (modelClass == ExportViewModel::class.java) {
            ExportViewModel(sensorManager, sessions, TaggedDispatcher(module.recordDaoProvider.get() as RecordDao))
        } else {
            // ViewModelFactory calls build only for the two keyed classes, so every class other
            // than ExportViewModel lands here as a DetailViewModel.
            DetailViewModel(handle, sensorManager, sessions)
        }
    }
}
