/*
 * Gives each activity a component made lazily from the application component, and a retained
 * manager that hands out the activity itself as owner and context.
 */
package app.sensor.inject

import android.app.Activity
import androidx.activity.ComponentActivity

/** An activity's component manager, with the manager of what the activity retains. */
class ActivityComponentManager(activity: Activity) : GeneratedComponentManager {

    /**
     * The cast runs at construction, so an activity that is not a ComponentActivity fails at once.
     */
    @JvmField val activityRetainedComponentManager = ActivityRetainedComponentManager(activity as ComponentActivity)

    private val component by lazy {
        // The application must be a GeneratedComponentManager holding a SensorModule, or the first
        // call throws ClassCastException.
        ActivityComponent((activity.application as GeneratedComponentManager).generatedComponent() as SensorModule)
    }

    override fun generatedComponent(): Any = component
}

/** What an activity retains across configuration changes: its view-model owner and context. */
class ActivityRetainedComponentManager(activity: ComponentActivity) {

    @JvmField val viewModelStoreOwner: Any = activity

    @JvmField val context: Any = activity
}
