/*
 * A plain ViewModel, so its holder lives in the activity's ViewModelStore and outlasts recreation
 * until the store is cleared.
 */
package app.sensor.inject

import androidx.lifecycle.ViewModel

/** The view model that keeps an activity's saved-state holder across configuration changes. */
class ActivityRetainedComponentViewModel : ViewModel() {
    @JvmField val savedStateHandleHolder = SavedStateHandleHolder()
}
