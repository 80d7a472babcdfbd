// Stand-in for Crashlytics' breadcrumb source: compile-only, nothing here runs.
package crashlogging

import crashcore.BreadcrumbSink

interface BreadcrumbRegistry {
    fun registerHandler(handler: BreadcrumbSink?)
}
