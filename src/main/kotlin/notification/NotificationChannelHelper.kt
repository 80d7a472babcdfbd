/*
 * Keeps the last registered channel in memory; create only builds a low-importance channel and
 * register only stores it, with no call to NotificationManager here.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager

/** Makes the app's one notification channel, id "1", which RecordService posts to. */
object NotificationChannelHelper {

    /** The channel registered last; null after [prepare] until [register]. */
    var channel: NotificationChannel? = null
        private set

    fun prepare() {
        channel = null
    }

    fun create(name: String) = NotificationChannel("1", name, NotificationManager.IMPORTANCE_LOW)

    fun register(channel: NotificationChannel) {
        this.channel = channel
    }
}
