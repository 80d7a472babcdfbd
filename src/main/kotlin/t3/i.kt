package t3

import android.app.Service
import app.sensor.inject.SensorModule
import inject.SensorInjector

/** A service's component manager: its component reaches the application component. */
class i(private val service: Service) : v3.b_2 {

    private val component by lazy { SensorInjector((service.application as v3.b_2).c() as SensorModule) }

    override fun c(): Any = component
}
