package app.export

import androidx.paging.PagingData
import data.ExportItem
import com.dravobex.sensor.ui.export.ExportFragment
import kotlinx.coroutines.flow.collectLatest

/** Submits one paging snapshot to the fragment's adapter. */
suspend fun exportCollectLambda(fragment: ExportFragment, pagingData: PagingData<ExportItem>) {
    val adapter = fragment.adapter;
    // submitData suspends until this snapshot is replaced or collection ends.
    adapter.submitData(pagingData)
}

/** Hands every paging snapshot of the view model to the fragment's adapter. */
suspend fun exportCollectLambda(fragment: ExportFragment) {
    val viewModel = fragment.viewModel

    // collectLatest cancels a pending submission when a newer snapshot arrives.
    viewModel.uiState.collectLatest { pagingData ->
        exportCollectLambda(fragment, pagingData)
    }
}
