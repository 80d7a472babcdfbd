package app.export

import com.dravobex.sensor.ui.export.ExportFragment
import kotlinx.coroutines.flow.collectLatest

/** Hands every paging snapshot of the view model to the fragment's adapter. */
suspend fun exportCollectLambda(fragment: ExportFragment) {
    val viewModel = fragment.viewModel

    // collectLatest cancels a pending submission when a newer snapshot arrives.
    viewModel.uiState.collectLatest { pagingData ->
        exportCollectLambda(fragment, pagingData)
    }
}
