package binding

import androidx.drawerlayout.widget.DrawerLayout
import appbar.AppBarMainBinding
import com.google.android.material.navigation.NavigationView

/** The views of activity_main; the drawer layout is also the root. */
class ActivityBinding(
    val root: DrawerLayout,
    val drawerLayout: DrawerLayout,
    val toolbarHolder: AppBarMainBinding,
    val navView: NavigationView
)
