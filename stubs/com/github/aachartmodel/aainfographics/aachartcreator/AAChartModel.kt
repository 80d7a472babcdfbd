// Stand-in for the AAChartCore-Kotlin chart model: it keeps the options it is built with and its series.
package com.github.aachartmodel.aainfographics.aachartcreator

class AAChartModel(vararg val options: Any?) {

    var series: Array<Any>? = null
        private set

    fun series(series: Array<Any>): AAChartModel = apply { this.series = series }
}
