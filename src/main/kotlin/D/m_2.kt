package D

import android.app.PendingIntent
import android.os.Bundle
import androidx.core.graphics.drawable.IconCompat

/**
 * A notification action: extras [a], icon [b] (made from the resource [e] when needed), generated
 * replies allowed [c], shows a user interface [d], title [f] and intent [g].
 */
class m_2(@JvmField var f: CharSequence?, @JvmField var g: PendingIntent?) {
    @JvmField var a: Bundle? = Bundle()
    @JvmField var b: IconCompat? = null
    @JvmField var c = true
    @JvmField var d = true
    @JvmField var e = 0
}
