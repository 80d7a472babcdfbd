// Stand-in for appcompat's MenuPresenter.Callback: compile-only, nothing here runs.
package menus

interface PresenterCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(menu: MenuModel): Boolean
}
