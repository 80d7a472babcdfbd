package notify

import android.os.Binder
import com.dravobex.sensor.service.RecordService

/** What RecordService hands to the components bound to it: the service itself. */
class RecordBinder(@JvmField val service: RecordService) : Binder()
