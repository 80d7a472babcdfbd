/*
 * Collects a notification's title, text, priority, timing and actions in public fields, and
 * build() hands them to NotificationCompat.Builder to produce the platform Notification. Set
 * context and channelId before calling build(). Content text goes through the length limit in the
 * companion: 6000 characters are kept as the first 5120, and null stays null.
 */
package notify

import android.app.Notification
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat

/** The parts of a notification being built, from [context] for the channel [channelId]. */
class NotificationBuilder {
    @JvmField var context: Context? = null
    @JvmField var actions = ArrayList<Any?>()
    @JvmField var persons = ArrayList<Any?>()
    @JvmField var invisibleActions = ArrayList<Any?>()
    @JvmField var contentTitle: CharSequence? = null
    @JvmField var contentText: CharSequence? = null
    @JvmField var priority = 0
    @JvmField var showWhen = true
    @JvmField var extras: Bundle? = null
    @JvmField var channelId: String? = null
    @JvmField var allowSystemGeneratedContextualActions = false
    /**
     * Carries the small icon, the when time and the flags that build() reads. Of the flags, only
     * the FLAG_ONGOING_EVENT bit is used, and it becomes the ongoing setting.
     */
    @JvmField var notification = Notification()
    @JvmField var people = ArrayList<Any?>()

    fun setContentText(text: CharSequence?) = apply { contentText = limitCharSequenceLength(text) }

    /** The notification of these parts, with each of the [actions]. */
    fun build(): Notification {
        // The !! operators throw if context or channelId is still null.
        val builder = NotificationCompat.Builder(context!!, channelId!!)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setSmallIcon(notification.icon)
            .setOngoing(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
            .setPriority(priority)
            .setShowWhen(showWhen)
            .setWhen(notification.`when`)
        for (action in actions) {
            // Every element of actions must be a NotificationAction, or this cast throws
            // ClassCastException.
            action as NotificationAction
            builder.addAction(action.icon, action.title, action.actionIntent)
        }
        return builder.build()
    }

    companion object {
        /** [text] cut to at most 5120 characters. */
        @JvmStatic
        fun limitCharSequenceLength(text: CharSequence?): CharSequence? =
            if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}
