/*
 * Drives SensorsActivity under Robolectric and checks what a user meets first: the toolbar title,
 * the start screen, the drawer with its sensor items and dark-theme checkbox, and the notification
 * channel. It also checks that the checkbox stores the theme choice and that a drawer item either
 * opens that sensor's screen or, when the device lacks the sensor, shows a snackbar. Every test
 * gets its activity from the shared startActivity helper. Navigation results are awaited with
 * idleUntil, since they may only appear after the main looper runs. The theme choice lives in
 * process-wide state, so resetTheme restores it after each test.
 */
package com.dravobex.sensor

import android.app.NotificationManager
import android.content.Context
import android.hardware.Sensor
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.dravobex.sensor.ui.export.ExportFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.ThemeSettings

@RunWith(RobolectricTestRunner::class)
class SensorsActivityTest {

    /**
     * ThemeSettings.isDarkTheme and the AppCompat default night mode are static, so they outlive a
     * test; without this reset the dark-theme test would leave them set for the tests after it.
     */
    @After
    fun resetTheme() {
        ThemeSettings.isDarkTheme = false
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private val SensorsActivity.drawer get() = findViewById<NavigationView>(R.id.nav_view)

    @Test
    fun startsToTheRecordingsWithToolbarAndDrawer() {
        val activity = startActivity()

        assertEquals(activity.getString(R.string.recordings_label), activity.supportActionBar!!.title)
        // main_destination is where navigation stands after launch, before any drawer choice.
        assertEquals(R.id.main_destination, activity.navController.currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        // The fragment showing the current destination is the primary navigation fragment of the
        // nav host's child FragmentManager, so its type tells which screen is showing.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ExportFragment)
        val menu = activity.drawer.menu
        for (id in listOf(R.id.proximity_sensor_destination, R.id.acceleration_sensor_destination, R.id.magnetometer_sensor_destination)) {
            assertNotNull(menu.findItem(id))
        }
        assertTrue(menu.findItem(R.id.dark_theme_box).actionView is MaterialCheckBox)
        // The channel with id "1" must exist right after launch; if it is missing,
        // getNotificationChannel gives null and reading its name fails the test with a
        // NullPointerException.
        val channel = activity.getSystemService(NotificationManager::class.java).getNotificationChannel("1")
        assertEquals(activity.getString(R.string.notification_sensors_channel_name), channel.name)
    }

    @Test
    fun darkThemeBoxFlipsTheChoiceAndANewStartReadsIt() {
        val activity = startActivity()
        val box = activity.drawer.menu.findItem(R.id.dark_theme_box).actionView as MaterialCheckBox
        // The choice is stored under key "theme" in the "preferenceTheme" file. Each getBoolean
        // below uses the opposite of the expected value as its default, so a missing key also
        // fails.
        val preferences = app.getSharedPreferences("preferenceTheme", Context.MODE_PRIVATE)
        assertFalse(box.isChecked)

        box.performClick()
        assertTrue(preferences.getBoolean("theme", false))
        assertTrue(ThemeSettings.isDarkTheme)
        assertTrue(box.isChecked)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Clears the in-memory choice and re-runs the application's onCreate, so the dark mode
        // seen afterwards can only come from the stored preference.
        ThemeSettings.isDarkTheme = false
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        app.onCreate()
        assertTrue(ThemeSettings.isDarkTheme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // A second click turns the choice off, and the night mode becomes MODE_NIGHT_NO rather
        // than going back to following the system.
        box.performClick()
        assertFalse(preferences.getBoolean("theme", true))
        assertFalse(ThemeSettings.isDarkTheme)
        assertFalse(box.isChecked)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun sensorItemOpensThatSensorsScreen() {
        // The accelerometer is added to the shadow SensorManager before the activity starts; the
        // proximity test adds no sensor, which is the case that leads to the snackbar.
        addSensor(Sensor.TYPE_ACCELEROMETER)
        val activity = startActivity()

        activity.drawer.menu.performIdentifierAction(R.id.acceleration_sensor_destination, 0)
        // Navigation may not be finished when performIdentifierAction returns, so the main looper
        // runs until the sensor destination is current.
        idleUntil { activity.navController.currentDestination!!.id == R.id.sensor_destination }
        // The chosen sensor type is passed as the ARG_SENSOR_TYPE argument of the new back-stack
        // entry.
        assertEquals(Sensor.TYPE_ACCELEROMETER, activity.navController.currentBackStackEntry!!.arguments!!.getInt("ARG_SENSOR_TYPE"))
    }

    @Test
    fun missingSensorShowsASnackbarAndStays() {
        val activity = startActivity()

        activity.drawer.menu.performIdentifierAction(R.id.proximity_sensor_destination, 0)
        // The snackbar's text view is read only once it has entered the view hierarchy.
        idleUntil { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        val text = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
        // The message is the sensor's label and the disabled message, joined by a single space.
        assertEquals(activity.getString(R.string.proximity_sensor_label) + " " + activity.getString(R.string.sensor_disabled_message), text)
        // A choice that fails leaves navigation at the start destination.
        assertEquals(R.id.main_destination, activity.navController.currentDestination!!.id)
    }
}
