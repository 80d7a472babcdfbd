/*
 * Extras starts null and is written directly by whoever owns the holder.
 */
package app.sensor.inject

import androidx.lifecycle.viewmodel.CreationExtras

/** Holds the creation extras an activity's retained view models are made with; null when cleared. */
class SavedStateHandleHolder {
    @JvmField var extras: CreationExtras? = null
}
