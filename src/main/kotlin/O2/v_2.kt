package O2

import app.sensor.inject.RecordServiceHolder
import kotlinx.coroutines.flow.FlowCollector

/** Collects flow values; kind 2 copies a service's recording state into the holder's dataFlow. */
class v_2(val kind: Int, private val target: Any) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        (target as RecordServiceHolder).dataFlow.value = value as Boolean
    }
}
