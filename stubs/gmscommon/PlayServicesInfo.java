// Stand-in for GMS's Play services version constant: compile-only, nothing here runs.
package gmscommon;

public class PlayServicesInfo {
    public static int VERSION_CODE;
}
