// Stand-in for appcompat's MenuItemHoverListener: compile-only, nothing here runs.
package menuwidget

import menus.MenuEntry
import menus.MenuModel

interface MenuHoverListener {
    fun onItemHoverEnter(menu: MenuModel, item: MenuEntry)
    fun onItemHoverExit(menu: MenuModel, item: MenuEntry)
}
