/*
 * Runs the edit block on the current state, marks the returned state committed, then returns it.
 */
package app.preferences

internal class EditSuspendLambda(private val block: suspend (PreferencesState) -> PreferencesState){
    suspend fun invoke(current: PreferencesState): PreferencesState{
        val result = block(current)
        result.committed.set(true)
        return result
    }
}
