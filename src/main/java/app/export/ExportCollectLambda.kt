package app.export

import androidx.paging.PagingData
import data.ExportItem
import com.dravobex.sensor.ui.export.ExportFragment

/** Submits one paging snapshot to the fragment's adapter. */
suspend fun exportCollectLambda(fragment: ExportFragment, pagingData: PagingData<ExportItem>) {
    val adapter = fragment.adapter;
    // submitData suspends until this snapshot is replaced or collection ends.
    adapter.submitData(pagingData)
}
