/*
 * Routes creation by class name: keyed classes get a SavedStateHandle from the extras and go to
 * the builder, others go to the delegate.
 */
package app.sensor.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

/** Makes the view models named in [keys] with [builder]; any other comes from [delegate]. */
class ViewModelFactory(
    private val keys: Map<*, *>,
    private val delegate: ViewModelProvider.Factory,
    private val builder: ViewModelComponentBuilder
) : ViewModelProvider.Factory {

    /**
     * createSavedStateHandle throws IllegalArgumentException if the extras lack the saved-state
     * registry owner or the view-model store owner.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (keys.containsKey(modelClass.name)) builder.build(modelClass, extras.createSavedStateHandle()) as T
        else delegate.create(modelClass, extras)
}
