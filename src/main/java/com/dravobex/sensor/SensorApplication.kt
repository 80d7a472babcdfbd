package com.dravobex.sensor

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import component.ComponentFactory
import app.sensor.inject.ApplicationComponentManager
import app.sensor.inject.ApplicationEntryPoint
import app.sensor.inject.GeneratedComponentManager
import notification.NotificationChannelHelper
import theme.ThemeSettings

class SensorApplication: Application(), GeneratedComponentManager {

// properties -------------------------------------------------------------------------------------

    var injected: Boolean = false

    /**
     * Built once with the application, so every generatedComponent() call goes to the same manager.
     */
    val componentManager: ApplicationComponentManager = ApplicationComponentManager(
        ComponentFactory(23, this)
    )

// public methods ---------------------------------------------------------------------------------

    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    /**
     * The injected flag limits the component lookup to the first call; super.onCreate runs after
     * it on every call.
     */
    fun inject() {
        if (!injected) {
            injected = true
            // the component has to be the application entry point
            componentManager.generatedComponent() as ApplicationEntryPoint
        }
        super.onCreate()
    }

    // overridden methods ----------------------------------------------------------------------

    override fun onCreate() {

        inject()

        // Only the night bits of uiMode are compared, so other uiMode flags cannot affect the
        // match.
        when(resources.configuration.uiMode and UI_MODE_NIGHT_MASK) {
            UI_MODE_NIGHT_YES -> {
                ThemeSettings.isDarkTheme = true
            }
            UI_MODE_NIGHT_NO -> {
                // The saved choice is read only when the system is not in night mode; it is
                // written by SensorsActivity.toggleTheme, and a missing value means light.
                val theme = getSharedPreferences("preferenceTheme", Context.MODE_PRIVATE)
                    .getBoolean("theme", false)
                if(theme) {
                    // Set at the application level so every activity created later starts in night
                    // mode.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    ThemeSettings.isDarkTheme = true
                }
                else {
                    ThemeSettings.isDarkTheme = false
                }
            }
            // An undefined night mode is treated as light.
            UI_MODE_NIGHT_UNDEFINED -> {
                ThemeSettings.isDarkTheme = false
            }
        }

        // notification channel from android version Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // prepare helper Class
            NotificationChannelHelper.prepare()

            // create notification channel instance
            val channel = NotificationChannelHelper.create(
                // the user visible name of this notification channel
                getString(R.string.notification_sensors_channel_name)
            )

            // set description which is displayed in the app settings to the user
            channel.description = getString(R.string.notification_sensors_channel_description)

            // object creation complete, do register it in the helper Class
            NotificationChannelHelper.register(channel)

            // get the system service which is responsible for the notification
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // create notification channel
            notificationManager.createNotificationChannel(channel)
        }
    }

}
