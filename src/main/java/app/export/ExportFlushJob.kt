package app.export

import data.ExportItem
import sensor.storage.delete

/**
 * Removes the stored data of [item], looked up by its session id, through the
 * DAO of the view model's session source.
 */
suspend fun exportFlushJob(adapter: ExportListAdapter, item: ExportItem) {
    // Only the id is passed; other fields are ignored.
    adapter.viewModel.sessionRepository.sessionDao.delete(item.id)
}
