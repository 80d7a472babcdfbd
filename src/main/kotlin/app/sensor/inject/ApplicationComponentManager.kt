/*
 * The default lazy is synchronized, so concurrent first calls still build only one application
 * component.
 */
package app.sensor.inject

import component.ComponentFactory

/**
 * The application's component manager: the component comes from [factory] once, on the first
 * [generatedComponent].
 */
class ApplicationComponentManager(private val factory: ComponentFactory) : GeneratedComponentManager {

    private val component: Any by lazy { factory.get() }

    override fun generatedComponent(): Any = component
}
