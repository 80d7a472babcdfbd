// Stand-in for appcompat's ActionMenuView internals: compile-only, nothing here runs.
package menuwidget;

import menus.MenuCallback;

public class ActionMenuView {
    public Object onMenuItemClickListener;
    public MenuCallback menuBuilderCallback;
}
