// Stand-in for a GMS measurement event interceptor: compile-only, nothing here runs.
package measurement

import android.os.Bundle

interface EventInterceptor {
    fun interceptEvent(origin: String?, name: String?, params: Bundle?)
}
