/*
 * A mutable holder whose fields start with an empty extras Bundle, no IconCompat, icon 0 and both
 * flags true; title and intent may stay null until the caller sets them.
 */
package notify

import android.app.PendingIntent
import android.os.Bundle
import androidx.core.graphics.drawable.IconCompat

/**
 * A notification action: [title] and [actionIntent], its [extras], its [iconCompat] (made from the
 * resource [icon] when needed), whether generated replies are allowed and whether it shows a user
 * interface.
 */
class NotificationAction(@JvmField var title: CharSequence?, @JvmField var actionIntent: PendingIntent?) {
    @JvmField var extras: Bundle? = Bundle()
    @JvmField var iconCompat: IconCompat? = null
    @JvmField var allowGeneratedReplies = true
    @JvmField var showsUserInterface = true
    @JvmField var icon = 0
}
