package s1

import androidx.lifecycle.viewmodel.CreationExtras

/** Holds the creation extras an activity's retained view models are made with; null when cleared. */
class o1_2 {
    @JvmField var q: CreationExtras? = null
}
