// Stand-in for Crashlytics' analytics event receiver: compile-only, nothing here runs.
package crashevents

import android.os.Bundle

interface AnalyticsEventReceiver {
    fun onEvent(name: String?, params: Bundle)
}
