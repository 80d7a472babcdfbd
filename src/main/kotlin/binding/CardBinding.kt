package binding

import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/** The views of a recording's card. */
class CardBinding(
    @JvmField val root: MaterialCardView,
    @JvmField val menu: ImageView,
    @JvmField val message: MaterialTextView,
    @JvmField val title: MaterialTextView
)
