// Stand-in for appcompat's ActionMenuPresenter: compile-only, nothing here runs.
package menuwidget;

import menus.MenuModel;
import menus.PresenterCallback;

public class OverflowPresenter {
    public PresenterCallback callback;
    public MenuModel menu;
    public int openSubMenuId;
}
