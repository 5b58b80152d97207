package app.chart

/** One bar of a BarChart. */
class BarChartModel
