/*
 * Builds a cached paging flow of export items from the session source, and writes one session's
 * sensor records as comma-separated text, either to a plain file in public Downloads or to a
 * MediaStore Downloads entry. Both writers first emit the sensor preamble from the sensor manager,
 * then read record pages of 10000 from the record source until a page comes back empty. The paging
 * flow does not interact with the writers.
 */
package app.export

import android.content.ContentValues
import android.content.Context
import android.hardware.SensorManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import java.io.File
import java.io.FileOutputStream

import app.bridge.TaggedDispatcher
import data.ExportItem
import entity.RecordEntity

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class ExportViewModel(
    val sensorManager: SensorManager,
    val sessionRepository: TaggedDispatcher,
    val recordRepository: TaggedDispatcher
) : ViewModel() {

    /** The paged export items, cached in the view model's scope. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<PagingData<ExportItem>> = Pager(
        PagingConfig(pageSize = 50, enablePlaceholders = false)
    ) { sessionRepository.pagingSource() }
        .flow
        .mapLatest { it }
        .cachedIn(viewModelScope)

    /**
     * Generate the CSV formatted preamble for file export. Includes column
     * headers and sensor metadata.
     */
    fun describeSensor(sensorType: Int): String {
        // getDefaultSensor may return null; then NAME and VENDOR become empty while the other
        // fields print the text null.
        val sensor = sensorManager.getDefaultSensor(sensorType)

        // The preamble is one line: four column headers followed by sensor metadata, ended by the
        // line separator so the first record starts on its own row.
        return "TIMESTAMP,X,Y,Z," +
        "NAME:${sensor?.name ?: ""}," +
        "VENDOR:${sensor?.vendor ?: ""}," +
        "VERSION:${sensor?.version}," +
        "POWER:${sensor?.power}mA," +
        "MAXDELAY:${sensor?.maxDelay}," +
        "MINDELAY:${sensor?.minDelay}," +
        "MAXRANGE:${sensor?.maximumRange}" +
        System.lineSeparator();
    }

    /**
     * Export the selected sensor's samples (queried by [sessionId]) to a
     * plain file under public Downloads.
     */
    suspend fun writeToFile(sensorType: Int, sessionId: Long, filename: String): Uri {
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            filename
        )

        FileOutputStream(file).use { stream ->
            val buffer = ArrayList<RecordEntity>();

// header
            stream.write(describeSensor(sensorType).toByteArray(Charsets.UTF_8))

// contents
            val size = 10000
            var page = recordRepository.queryRecordsPage(sessionId, size, 0)
            var offset = 0

            // The loop ends on the first empty page, so a session without records produces a file
            // holding only the preamble.
            while (page.isNotEmpty()) {
                buffer.clear()
                buffer.addAll(page)

                // The offset advances by the actual page size; pages of 10000, 10000 and 3000 give
                // offsets 10000, 20000 and 23000, and the query at 23000 returns empty.
                offset += page.size
                // The postfix ends the last record of each page with a separator, so the next
                // page's first record begins on a new line.
                val csv =
                    buffer.joinToString(separator = System.lineSeparator(), postfix = System.lineSeparator()) { it.formatForCSV() }

                stream.write(csv.toByteArray(Charsets.UTF_8))

                page = recordRepository.queryRecordsPage(sessionId, size, offset);
            }
        }

        // Uri.fromFile yields a file scheme Uri pointing at the written file.
        return Uri.fromFile(file);
    }

    /**
     * Export the selected sensor's samples (queried by [sessionId]) into
     * the public Downloads via MediaStore (API 29+). Returns the inserted
     * content [Uri] or null if the insertion failed.
     */
    suspend fun writeToMediaStore(
        app: Context,
        sensorType: Int,
        sessionId: Long,
        filename: String
    ): Uri? {
        val info = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
            // RELATIVE_PATH places the new entry under the Downloads collection.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }

        val resolver = app.contentResolver;

        val downloads = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        val file: Uri? = resolver.insert(downloads, info)

        // When the insert fails, no records are queried and null is returned to the caller.
        file ?: return null;

        // openOutputStream returns a nullable stream; if it is null, every write is skipped
        // through the safe calls, yet all record pages are still queried.
        resolver.openOutputStream(file).use { output ->
            val buffer = ArrayList<RecordEntity>()

// header
            output?.write(describeSensor(sensorType).toByteArray(Charsets.UTF_8))

// contents
            val size = 10000
            var page = recordRepository.queryRecordsPage(sessionId, size, 0)
            var offset = 0

            while (page.isNotEmpty()) {
                buffer.clear()
                buffer.addAll(page)

                offset += page.size
                val csv = buffer.joinToString(
                    separator = System.lineSeparator(),
                    postfix = System.lineSeparator(),
                    transform = RecordEntity::formatForCSV
                )

                output?.write(csv.toByteArray(Charsets.UTF_8))

                page = recordRepository.queryRecordsPage(sessionId, size, offset);
            }
        }

        return file;
    }
}
