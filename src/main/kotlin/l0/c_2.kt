package l0

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** A view-model factory; kind 2 makes the retained holder ([t3.d_2]) of [context]. */
class c_2(val kind: Int, val context: ComponentActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = t3.d_2() as T
}
