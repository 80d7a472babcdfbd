/*
 * Starts a recording in a fixed order: a session row is inserted, the record service is started
 * with that row's generated id, and the activity then binds to the service through the fragment's
 * service holder connection. Devices on Android O or later get a foreground-service start, and
 * older ones get a plain start.
 */
package app.detail

import android.content.Context
import android.content.Intent
import android.os.Build
import com.dravobex.sensor.service.RecordService
import com.dravobex.sensor.ui.detail.DetailFragment
import entity.SessionEntity
import sensor.storage.insertSession

/** Coroutine that creates a session, starts the [RecordService] and binds to it. */
class RecordingStarter(private val fragment: DetailFragment) {

    suspend fun run() {
        val viewModel = fragment.viewModel
        val now = System.currentTimeMillis()
        val session = SessionEntity(viewModel.sensorType, now)
        val dao = viewModel.repository.sessionDao
        // The id that the insert generates is the value the service receives, so the insert has to
        // finish before the intent is built.
        val recordingId: Long = dao.insertSession(session)

        val serviceIntent = Intent(fragment.context, RecordService::class.java).apply {
            putExtra("ARG_ENABLED", true)
            putExtra("ARG_SENSOR_TYPE", fragment.viewModel.sensorType)
            putExtra("ARG_RECORDING_ID", recordingId)
        }
        val context = fragment.requireContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }

        val holder = fragment.serviceHolder
        val bindContext = fragment.requireActivity()
        val intent = Intent(bindContext, RecordService::class.java)
        bindContext.bindService(intent, holder.connection, Context.BIND_AUTO_CREATE)
    }
}
