package app.export

import app.data.ExportItem

/**
 * Removes the stored data of [item], looked up by its timestamp, through the
 * DAO of the view model's session source.
 */
suspend fun exportFlushJob(adapter: ExportListAdapter, item: ExportItem) {
    // Only the timestamp is passed; other fields are ignored.
    adapter.viewModel.sampleFlow.dao.delete(item.timestamp)
}
