package H

import android.content.Context
import androidx.core.graphics.drawable.IconCompat

/** Icon calls of API 23. */
object c_2 {
    @JvmStatic fun c(icon: IconCompat, context: Context?) = icon.toIcon(context)
}
