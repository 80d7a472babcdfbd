// Stand-in for Crashlytics' analytics event logger: compile-only, nothing here runs.
package crashlogging

import android.os.Bundle

interface CrashEventLogger {
    fun logCrashEvent(params: Bundle?)
}
