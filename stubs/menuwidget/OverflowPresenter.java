// Stand-in for appcompat's ActionMenuPresenter: compile-only, nothing here runs.
package menuwidget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class OverflowPresenter {
    public MenuPresenter.Callback callback;
    public MenuBuilder menu;
    public int openSubMenuId;
}
