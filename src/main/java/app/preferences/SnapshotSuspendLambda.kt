/*
 * Gives the block an uncommitted state holding its own copy of the current map, then returns that
 * state so callers get whatever the block changed.
 */
package app.preferences

import java.util.Collections
import java.util.LinkedHashMap

internal class SnapshotSuspendLambda(private val block: suspend (PreferencesState) -> Unit){

    suspend fun invoke(current: PreferencesState): PreferencesState {
        val newState = PreferencesState(
            LinkedHashMap(Collections.unmodifiableMap(current.map)),
            false
        )
        block(newState)
        return newState
    }
}
