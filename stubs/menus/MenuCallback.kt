// Stand-in for appcompat's MenuBuilder.Callback, whose menu may not be null: the export card's
// popup listener calls in without one. Compile-only beyond that call.
package menus

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem): Boolean
    fun onMenuModeChange(menu: MenuBuilder)
}
