// Stand-in for paging's HintHandler.HintFlow: compile-only, nothing here runs.
package pagination

import kotlinx.coroutines.flow.Flow

class HintChannel {
    lateinit var flow: Flow<ScrollHint>
}
