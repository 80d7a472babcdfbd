// Stand-in for the AAChartCore-Kotlin chart view (a WebView renderer, not served here): it draws
// nothing and keeps the model and series it was last given, for the screen and tests to read.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AAChartView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var chartModel: AAChartModel? = null
        private set

    /** The series last drawn or refreshed. */
    var series: Array<*>? = null
        private set

    fun aa_drawChartWithChartModel(model: AAChartModel) {
        chartModel = model
        series = model.series
    }

    /**
     * animation is ignored here; in AAChartCore it decides whether the refreshed series animate.
     */
    fun aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(series: Array<AASeriesElement>, animation: Boolean) {
        this.series = series
    }
}
