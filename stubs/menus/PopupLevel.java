// Stand-in for one level of appcompat's cascading menu popup: compile-only, nothing here runs.
package menus;

public class PopupLevel {
    public MenuModel menu;
}
