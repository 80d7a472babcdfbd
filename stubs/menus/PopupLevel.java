// Stand-in for one level of appcompat's cascading menu popup: compile-only, nothing here runs.
package menus;

import androidx.appcompat.view.menu.MenuBuilder;

public class PopupLevel {
    public MenuBuilder menu;
}
