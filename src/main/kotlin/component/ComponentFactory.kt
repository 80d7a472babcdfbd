/*
 * Each get builds a new SensorModule; ApplicationComponentManager's lazy calls it once.
 */
package component

import app.sensor.inject.SensorModule
import com.dravobex.sensor.SensorApplication

/** Supplies a component; kind 23 is the application's singleton component. */
class ComponentFactory(val kind: Int, val application: SensorApplication) {

    fun get(): Any = SensorModule(application)
}
