/*
 * Builds the service's SensorInjector lazily from the application component, so the first call
 * must come after the service is attached to its application.
 */
package app.sensor.inject

import android.app.Service
import inject.SensorInjector

/** A service's component manager: its component reaches the application component. */
class ServiceComponentManager(private val service: Service) : GeneratedComponentManager {

    private val component by lazy {
        SensorInjector((service.application as GeneratedComponentManager).generatedComponent() as SensorModule)
    }

    override fun generatedComponent(): Any = component
}
