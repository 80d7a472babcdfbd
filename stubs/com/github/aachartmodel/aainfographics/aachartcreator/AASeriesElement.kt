// Stand-in for the AAChartCore-Kotlin series element: a named array of values.
package com.github.aachartmodel.aainfographics.aachartcreator

class AASeriesElement {

    var name: String? = null
        private set

    var data: Array<Any>? = null
        private set

    fun name(name: String): AASeriesElement = apply { this.name = name }

    fun data(data: Array<Any>): AASeriesElement = apply { this.data = data }
}
