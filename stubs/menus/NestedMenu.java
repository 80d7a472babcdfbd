// Stand-in for appcompat's SubMenuBuilder: compile-only, nothing here runs.
package menus;

public class NestedMenu extends MenuModel {
    public MenuModel parentMenu;
    public MenuEntry item;
}
