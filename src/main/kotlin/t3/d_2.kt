package t3

import androidx.lifecycle.ViewModel

/** The view model that keeps an activity's saved-state holder across configuration changes. */
class d_2 : ViewModel() {
    @JvmField val c = s1.o1_2()
}
