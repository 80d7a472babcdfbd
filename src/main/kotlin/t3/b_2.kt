package t3

import android.app.Activity
import app.sensor.inject.SensorModule

/**
 * An activity's component manager. For the activity, [s] is its retained manager; for that
 * retained manager, [r] and [s] are the activity (its view-model store owner and context).
 */
class b_2(activity: Activity, retained: Boolean = false) : v3.b_2 {

    @JvmField val r: Any = activity

    @JvmField val s: Any = if (retained) activity else b_2(activity, true)

    private val component by lazy { s3.a_2((activity.application as v3.b_2).c() as SensorModule) }

    override fun c(): Any = component
}
