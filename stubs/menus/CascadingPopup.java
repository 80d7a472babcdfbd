// Stand-in for appcompat's CascadingMenuPopup: compile-only, nothing here runs.
package menus;

import android.os.Handler;
import java.util.List;

public class CascadingPopup {
    public Handler handler;
    public List<Object> levels;
}
