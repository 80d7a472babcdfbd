// Stand-in for appcompat's MenuBuilder.Callback: compile-only, nothing here runs.
package menus

import android.view.MenuItem

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel?, item: MenuItem): Boolean
    fun onMenuModeChange(menu: MenuModel)
}
