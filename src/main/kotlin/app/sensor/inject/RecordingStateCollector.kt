/*
 * Each emitted value replaces the holder's dataFlow value; a non-Boolean value or another target
 * type throws ClassCastException.
 */
package app.sensor.inject

import kotlinx.coroutines.flow.FlowCollector

/** Collects flow values; kind 2 copies a service's recording state into the holder's dataFlow. */
class RecordingStateCollector(val kind: Int, private val target: Any) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        (target as RecordServiceHolder).dataFlow.value = value as Boolean
    }
}
