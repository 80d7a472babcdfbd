// Stand-in for appcompat's MenuBuilder: compile-only, nothing here runs.
package menus;

public class MenuModel {
    public MenuModel rootMenu() { return null; }
    public void close(boolean allMenusAreClosing) {}
}
