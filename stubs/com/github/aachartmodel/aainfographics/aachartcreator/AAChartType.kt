// Stand-in for the AAChartCore-Kotlin chart types that the app uses.
package com.github.aachartmodel.aainfographics.aachartcreator

enum class AAChartType {
    Line
}
