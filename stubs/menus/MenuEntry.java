// Stand-in for appcompat's menu item: compile-only, nothing here runs.
package menus;

public class MenuEntry {
    public int id;
}
