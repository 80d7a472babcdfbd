// Stand-in for paging's HintHandler.State: compile-only, nothing here runs.
package hints

import flowops.HintApplier
import pagination.AccessHint

class HintState {
    var prependChannel: Any? = null
    var appendChannel: Any? = null
    var lock: Any? = null

    fun modify(access: AccessHint?, applier: HintApplier) {}
}
