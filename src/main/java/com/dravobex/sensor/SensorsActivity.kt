/*
 * Builds the main drawer screen, wires its navigation, binds RecordService while started and
 * handles component injection. Injection goes through a lazily created ActivityComponentManager,
 * triggered from a context-available listener before onCreate, and the default ViewModel factory
 * is wrapped with parts from the activity component. onCreate and onDestroy reach the super
 * lifecycle methods through helper methods that also manage the retained SavedStateHandleHolder's
 * extras. A drawer checkbox flips a shared theme preference and keeps ThemeSettings and the
 * AppCompat night mode in step with it.
 */
package com.dravobex.sensor

import com.google.android.material.snackbar.Snackbar
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.NavigationUI.setupActionBarWithNavController
import androidx.viewbinding.ViewBindings
import appbar.AppBarMainBinding
import binding.ActivityBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.navigation.NavigationView
import com.dravobex.sensor.service.RecordService
import app.sensor.inject.ActivityComponent
import app.sensor.inject.ActivityComponentManager
import app.sensor.inject.ActivityRetainedComponentViewModel
import app.sensor.inject.EntryPoints
import app.sensor.inject.GeneratedComponentManager
import app.sensor.inject.RecordServiceHolder
import app.sensor.inject.RetainedViewModelFactory
import app.sensor.inject.SavedStateHandleHolder
import app.sensor.inject.ViewModelFactory
import theme.ThemeSettings

class SensorsActivity : AppCompatActivity(), GeneratedComponentManager {

// constants --------------------------------------------------------------------------------------

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

// properties -------------------------------------------------------------------------------------

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so the unlocked first null check in componentManager sees a manager published by
     * another thread inside the lock.
     */
    @Volatile
    var activityComponentManager: ActivityComponentManager? = null
    /**
     * Guards only the creation of activityComponentManager.
     */
    val lock = Any()
    var injected = false

    /**
     * Runs when the context becomes available, ahead of onCreate; the flag keeps
     * generatedComponent() to a single call even if the listener fires again.
     */
    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                generatedComponent()
            }
        }
    }

    /**
     * Null until onCreate builds it and null again after onDestroy; navigateToSensor dereferences
     * it with !!, so it must only run between those two.
     */
    var binding: ActivityBinding? = null
    /**
     * The only top-level destination is main_destination, so the action bar shows the drawer icon
     * there and an up arrow elsewhere.
     */
    var appBarConfiguration: AppBarConfiguration? = null

    /**
     * Resolved through the overridden defaultViewModelProviderFactory, and onStart and onStop pass
     * the same connection object to bind and unbind.
     */
    val recordViewModel: RecordServiceHolder by viewModels()

// internal methods -------------------------------------------------------------------------------

    fun initSavedStateHandleHolder(savedInstanceState: Bundle?){
        // super.onCreate runs here, so onCreate must not call it again.
        super.onCreate(savedInstanceState)

        // The holder is looked up only when the application implements GeneratedComponentManager;
        // otherwise savedStateHandleHolder stays null.
        if (application is GeneratedComponentManager) {
            val retainedComponentManager = componentManager().activityRetainedComponentManager
            val owner = retainedComponentManager.viewModelStoreOwner as ComponentActivity
            // Both the owner and the factory context come from the retained component manager and
            // are cast to ComponentActivity, which throws if they are anything else.
            val factory = RetainedViewModelFactory(2, retainedComponentManager.context as ComponentActivity)
            savedStateHandleHolder = ViewModelProvider(owner, factory)[ActivityRetainedComponentViewModel::class.java].savedStateHandleHolder

            // fill in the creation extras when the holder has none yet
            if (savedStateHandleHolder!!.extras == null) {
                // Set only while empty, so the first extras stay in place until
                // clearSavedStateHandleHolder resets them.
                savedStateHandleHolder!!.extras = defaultViewModelCreationExtras
            }
        }
    }

    fun clearSavedStateHandleHolder() {
        // super.onDestroy runs here, so onDestroy must not call it again.
        super.onDestroy()

        // The holder stays null when the application is not a GeneratedComponentManager, and then
        // nothing is cleared.
        savedStateHandleHolder?.extras = null
    }

    /**
     * Flips from ThemeSettings.isDarkTheme, not from the checkbox, and writes the same "theme" key
     * SensorApplication reads at startup; for example, dark true writes false, unchecks the box
     * and selects MODE_NIGHT_NO.
     */
    fun toggleTheme(darkThemeBoxView: MaterialCheckBox){
        val editor = getSharedPreferences("preferenceTheme", MODE_PRIVATE).edit()
        if(ThemeSettings.isDarkTheme){
            editor.putBoolean("theme", false)
            editor.apply()
            ThemeSettings.isDarkTheme = false
            // The click has already toggled the box, so it is set explicitly to match
            // ThemeSettings.
            darkThemeBoxView.isChecked = false
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        else{
            editor.putBoolean("theme", true)
            editor.apply()
            ThemeSettings.isDarkTheme = true
            darkThemeBoxView.isChecked = true
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    fun navigateToSensor(sensorTypeDisabledName: String, sensorType: Int) {
        // The cast throws if the container holds any fragment other than a NavHostFragment.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController

        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Null means the device has no sensor of this type, so the user gets a snackbar instead of
        // a screen.
        val sensor: Sensor? = sensorManager.getDefaultSensor(sensorType)
        if(sensor != null) {
            val navBundleForSensor = Bundle()
            // The sensor destination has to read its type from this "ARG_SENSOR_TYPE" key.
            navBundleForSensor.putInt(
                "ARG_SENSOR_TYPE",
                sensorType
            )
            navController.navigate(
                R.id.sensor_destination,
                navBundleForSensor,
                null
            )
        } else {
            // The message is the label, a space and the shared disabled text.
            Snackbar.make(binding!!.root, sensorTypeDisabledName + " " + getString(R.string.sensor_disabled_message), Snackbar.LENGTH_LONG).show()
        }
    }

// public methods ---------------------------------------------------------------------------------

    fun componentManager(): ActivityComponentManager {
        // Double-checked locking: the common path skips the lock, and the second check inside it
        // stops two threads from each creating a manager.
        if (activityComponentManager == null) {
            synchronized(lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    /**
     * The first call, normally from the init listener, creates the manager.
     */
    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    // wraps the default factory into the factory of the activity component
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // A getter, so a new ViewModelFactory is built from the entry point on each access.
        val delegateFactory = super.defaultViewModelProviderFactory
        val factoryParts = (EntryPoints.get(this, ActivityComponent::class.java) as ActivityComponent).factoryParts()
        return ViewModelFactory(factoryParts.viewModelKeys, delegateFactory, factoryParts.viewModelComponentBuilder)
    }

    // overridden methods ----------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // initSavedStateHandleHolder also runs super.onCreate, so it must come before any view
        // setup.
        initSavedStateHandleHolder(savedInstanceState)

        // inflate the activity layout and bind all references from the views of interest
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // The root must be a DrawerLayout; it serves both as binding root and as drawer layout.
        val layout = view as DrawerLayout
        // Each required view is looked up and a missing one fails with its resource name;
        // app_bar_layout and the nav host container are only checked for presence, not kept.
        val appBarView = ViewBindings.findChildViewById<View>(view, R.id.app_bar_main_decor_include)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.app_bar_main_decor_include))
        if (ViewBindings.findChildViewById<AppBarLayout>(appBarView, R.id.app_bar_layout) == null) {
            throw NullPointerException("Missing required view with ID: " + appBarView.resources.getResourceName(R.id.app_bar_layout))
        }
        val toolbar = ViewBindings.findChildViewById<Toolbar>(appBarView, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + appBarView.resources.getResourceName(R.id.toolbar))
        // A bare cast that throws ClassCastException if the included app bar root is not a
        // CoordinatorLayout.
        appBarView as CoordinatorLayout
        val toolbarHolder = AppBarMainBinding(toolbar)
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment_content_main) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment_content_main))
        }
        val navView = ViewBindings.findChildViewById<NavigationView>(view, R.id.nav_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_view))
        binding = ActivityBinding(
            layout,
            layout,
            toolbarHolder,
            navView
        )
        setContentView(binding!!.root)

        // use this ToolBar as ActionBar
        setSupportActionBar(binding!!.toolbarHolder.toolbar)

        // get the NavController from the navigation host fragment
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController

        // create the configuration for the AppBar
        appBarConfiguration = AppBarConfiguration(
            // the top level destination which should be used
            setOf(R.id.main_destination),
            // the drawer-layout view
            binding!!.drawerLayout
        )

        // Ties the action bar title and up button to the current destination.
        setupActionBarWithNavController(
            // the activity
            this,
            // the NavController and the AppBarConfiguration for the ActionBar
            navController, appBarConfiguration!!
        )

        // connect the navigation view with the NavController
        NavigationUI.setupWithNavController(binding!!.navView, navController)

        // set the theme toggle button state
        val darkThemeBoxView = binding!!.navView.menu.findItem(R.id.dark_theme_box).actionView as MaterialCheckBox
        // Starts from ThemeSettings, which SensorApplication sets from the night mode and the
        // saved preference.
        darkThemeBoxView.isChecked = ThemeSettings.isDarkTheme

        darkThemeBoxView.setOnClickListener {
            toggleTheme(darkThemeBoxView)
        }


        // Replaces the item listener that setupWithNavController installed, so only the three
        // sensor items below trigger navigation.
        binding!!.navView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.proximity_sensor_destination -> {
                    navigateToSensor(resources.getString(R.string.proximity_sensor_label), Sensor.TYPE_PROXIMITY)
                    true
                }
                R.id.acceleration_sensor_destination -> {
                    navigateToSensor(resources.getString(R.string.acceleration_sensor_label), Sensor.TYPE_ACCELEROMETER)
                    true
                }
                R.id.magnetometer_sensor_destination -> {
                    navigateToSensor(resources.getString(R.string.magnetometer_sensor_label), Sensor.TYPE_MAGNETIC_FIELD)
                    true
                }
                else -> {
                    // Other items are reported as not handled.
                    false
                }
            }
        }
    }

    override fun onDestroy() {
        // clearSavedStateHandleHolder runs super.onDestroy before the holder's extras are cleared.
        clearSavedStateHandleHolder()

        // Drops the view references after the holder's extras are cleared.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // BIND_AUTO_CREATE starts RecordService if it is not running; the binding lasts until
        // onStop.
        bindService(Intent(this, RecordService::class.java),
            recordViewModel.connection, BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        // unbindService throws IllegalArgumentException when the connection is not bound, which is
        // caught and ignored.
        try {
            unbindService(recordViewModel.connection)
        } catch (e: IllegalArgumentException){}
    }

}
