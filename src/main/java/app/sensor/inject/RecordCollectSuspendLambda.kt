package app.sensor.inject

import O2.v_2
import T3.w_2

internal class RecordCollectSuspendLambda(
    private val provider: RecordServiceHolder
) {
     /**
      * Without a service or recording state this returns at once; otherwise it suspends inside
      * collect.
      */
     suspend fun invoke(value: w_2): Unit {
         val recordService = provider.recordService ?: return
         val recordingState = recordService.recordingStateView ?: return
         recordingState.collect(v_2(2, provider))
    }
}
