// Stand-in for paging's HintHandler.HintFlow: compile-only, nothing here runs.
package pagination

import streams.HintStream

class HintChannel {
    lateinit var flow: HintStream
}
