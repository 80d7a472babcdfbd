package D

import android.app.Notification
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat

/**
 * The parts of a notification being built: context [a], actions [b], persons [c], invisible
 * actions [d], title [e], text [f], priority [g], show-when [h], extras [i], channel id [j],
 * system contextual actions [k], the base notification [l] and people [m].
 */
class n_2 {
    @JvmField var a: Context? = null
    @JvmField var b = ArrayList<Any?>()
    @JvmField var c = ArrayList<Any?>()
    @JvmField var d = ArrayList<Any?>()
    @JvmField var e: CharSequence? = null
    @JvmField var f: CharSequence? = null
    @JvmField var g = 0
    @JvmField var h = true
    @JvmField var i: Bundle? = null
    @JvmField var j: String? = null
    @JvmField var k = false
    @JvmField var l = Notification()
    @JvmField var m = ArrayList<Any?>()

    fun setContentText(text: CharSequence?) = apply { f = a(text) }

    /** The notification of these parts, with each action of [b]. */
    fun build(): Notification {
        val builder = NotificationCompat.Builder(a!!, j!!)
            .setContentTitle(e)
            .setContentText(f)
            .setSmallIcon(l.icon)
            .setOngoing(l.flags and Notification.FLAG_ONGOING_EVENT != 0)
            .setPriority(g)
            .setShowWhen(h)
            .setWhen(l.`when`)
        for (action in b) {
            action as m_2
            builder.addAction(action.e, action.f, action.g)
        }
        return builder.build()
    }

    companion object {
        /** [text] cut to at most 5120 characters. */
        @JvmStatic
        fun a(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}
