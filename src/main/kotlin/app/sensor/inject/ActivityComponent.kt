/*
 * Holds the two inputs a view-model factory needs: which classes to build here, and a builder
 * bound to the application module.
 */
package app.sensor.inject

import com.dravobex.sensor.ui.detail.DetailViewModel
import app.export.ExportViewModel

/**
 * An activity's component: the names of the view models it makes ([viewModelKeys]) and their
 * builder ([viewModelComponentBuilder]); [factoryParts] hands both to the view-model factory.
 */
class ActivityComponent(module: SensorModule) {

    /**
     * ViewModelFactory checks only containsKey on these class names, so the values play no part
     * there.
     */
    @JvmField val viewModelKeys: Map<String, Boolean> = mapOf(
        ExportViewModel::class.java.name to true,
        DetailViewModel::class.java.name to true
    )

    @JvmField val viewModelComponentBuilder = ViewModelComponentBuilder(module)

    fun factoryParts(): ActivityComponent = this
}
