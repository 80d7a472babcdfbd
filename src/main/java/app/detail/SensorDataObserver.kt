package app.detail

import com.dravobex.sensor.ui.detail.DetailFragment
import app.sensor.inject.RecordServiceHolder
import kotlinx.coroutines.flow.collectLatest

/** Coroutine that observes sensor data flow from the [RecordServiceHolder]. */
class SensorDataObserver(private val fragment: DetailFragment) {

    suspend fun run() {
        val holder = fragment.serviceHolder
        // collectLatest cancels an unfinished emit when a newer value arrives.
        holder.dataFlow.collectLatest(SensorDataCollector(fragment)::emit)
    }

}
