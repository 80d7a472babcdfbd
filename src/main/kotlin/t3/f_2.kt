package t3

import component.ComponentFactory

/** The application's component manager: the component comes from [factory] once, on the first [c]. */
class f_2(private val factory: ComponentFactory) : v3.b_2 {

    private val component: Any by lazy { factory.get() }

    override fun c(): Any = component
}
