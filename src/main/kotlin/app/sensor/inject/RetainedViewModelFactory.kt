/*
 * ViewModelProvider calls create only when its store holds no model for the key, so each activity
 * store gets one instance.
 */
package app.sensor.inject

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A view-model factory; kind 2 makes the retained holder of [context], an
 * [ActivityRetainedComponentViewModel].
 */
class RetainedViewModelFactory(val kind: Int, val context: ComponentActivity) : ViewModelProvider.Factory {

    /**
     * Every modelClass yields a fresh ActivityRetainedComponentViewModel through an unchecked cast
     * to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ActivityRetainedComponentViewModel() as T
}
