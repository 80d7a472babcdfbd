/*
 * Moves queued sensor events into the database in batches while the service reports that it is
 * recording, then shows the running sample count in the foreground notification. Each pass drains
 * the service's pending queue into its collectedSamples list, inserts that list, and clears it
 * before the next drain.
 */
package app.notify

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dravobex.sensor.service.RecordService
import kotlinx.coroutines.delay
import sensor.storage.insertSamples

/** Coroutine that drains the service's pending events into the database and refreshes notification. */
class RecordNotificationUpdate(private val service: RecordService) {

    suspend fun run() {
        val eventQueue = service.pendingEvents
        while (service.recording) {
            // At most 10,000 events move per pass. When none are waiting, the loop sleeps one
            // second before checking again, and it ends once recording turns false.
            val drained = eventQueue.drainTo(service.collectedSamples, 10_000)
            if (drained != 0) {
                // sampleCount keeps a running total of drained samples, and that total becomes the
                // notification text.
                service.sampleCount += drained
                service.recordRepository.recordDao.insertSamples(service.collectedSamples)
                updateNotification()
            } else {
                delay(1_000)
            }
        }
    }

    private fun updateNotification() {
        // Clearing here, after the insert, keeps the next pass from inserting the same samples
        // again.
        service.collectedSamples.clear()
        val count = service.sampleCount.toString()
        val context = service.applicationContext
        val notificationsOn = try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            else
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
        if (notificationsOn) {
            val builder = service.createNotificationBuilder()
            builder.setContentText(count)
            val notification = builder.build()
            service.startForeground(101, notification)
        }
    }
}
