package s3

import app.sensor.inject.SensorModule
import com.dravobex.sensor.ui.detail.DetailViewModel
import com.google.android.gms.internal.measurement.M1_2
import app.export.ExportViewModel

/**
 * An activity's component: the names of the view models it makes ([q]) and their builder
 * ([r_3]); [a] hands both to the view-model factory.
 */
class a_2(module: SensorModule) {

    @JvmField val q: Map<String, Boolean> = mapOf(
        ExportViewModel::class.java.name to true,
        DetailViewModel::class.java.name to true
    )

    @JvmField val r_3 = M1_2(module, null, 0, false)

    fun a(): a_2 = this
}
