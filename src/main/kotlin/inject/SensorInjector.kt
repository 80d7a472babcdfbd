package inject

import app.sensor.inject.SensorModule
import notify.RecordServiceInjector

/** The recording service's component; [entryPoint] is the application component. */
class SensorInjector(@JvmField val entryPoint: SensorModule) : RecordServiceInjector
