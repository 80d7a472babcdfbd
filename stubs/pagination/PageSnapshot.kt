// Stand-in for paging's PageFetcherSnapshot: compile-only, nothing here runs.
package pagination

import app.bridge.TaggedDispatcher

class PageSnapshot {
    lateinit var hintHandler: TaggedDispatcher
}
