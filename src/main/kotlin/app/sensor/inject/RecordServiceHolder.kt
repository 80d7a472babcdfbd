/*
 * Keeps the bound RecordService and a recording flag for the screens, shared at activity level,
 * with collection running in viewModelScope. Disconnection drops the service and stops collecting
 * but leaves dataFlow at its last value.
 */
package app.sensor.inject

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravobex.sensor.service.RecordService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import notify.RecordBinder

/** Binds the screens to RecordService: [dataFlow] follows whether the bound service records. */
class RecordServiceHolder : ViewModel() {

    var recordService: RecordService? = null

    /**
     * Starts false, before any service has connected.
     */
    val dataFlow = MutableStateFlow(false)

    private var collecting: Job? = null

    val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A null binder gives a null service instead of throwing.
            recordService = (service as RecordBinder?)?.service
            // Cancelling first keeps a reconnect from leaving two collecting jobs running at once.
            collecting?.cancel()
            collecting = viewModelScope.launch { RecordCollectSuspendLambda(this@RecordServiceHolder).invoke(this) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            recordService = null
            collecting?.cancel()
        }
    }
}
