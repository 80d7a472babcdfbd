/*
 * When the holder has a record service that exposes a recording-state view, collects that view
 * with a RecordingStateCollector; otherwise it returns at once.
 */
package app.sensor.inject

import kotlinx.coroutines.CoroutineScope

internal class RecordCollectSuspendLambda(
    private val provider: RecordServiceHolder
) {
     suspend fun invoke(value: CoroutineScope): Unit {
         val recordService = provider.recordService ?: return
         val recordingState = recordService.recordingStateView ?: return
         recordingState.collect(RecordingStateCollector(2, provider))
    }
}
