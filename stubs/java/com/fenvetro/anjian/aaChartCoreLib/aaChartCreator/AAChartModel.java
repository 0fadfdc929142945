// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.aaChartCreator;

/**
 * The chart settings the screens set fluently. Each setter stores its value in the public field of
 * the same name and returns this model.
 */
public class AAChartModel {
    /**
     * Every field here starts as null, because no constructor sets defaults; the library's own
     * AAChartModel sets defaults in its constructor, such as a line chart type.
     */
    public String chartType;
    public String title;
    public String backgroundColor;
    public String axesTextColor;
    public String[] categories;
    public Object[] colorsTheme;
    public Object[] series;
    public String stacking;
    public Boolean xAxisVisible;
    public Boolean xAxisLabelsEnabled;
    public Number xAxisTickInterval;
    public Boolean yAxisVisible;
    public Boolean yAxisLabelsEnabled;
    public String yAxisTitle;
    public Number yAxisMin;
    public Number yAxisMax;
    public Number yAxisLineWidth;
    public Number yAxisGridLineWidth;
    public Boolean legendEnabled;
    public Boolean tooltipEnabled;
    public Boolean tooltipCrosshairs;
    public String tooltipValueSuffix;
    public Boolean dataLabelsEnabled;
    public Number markerRadius;

    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel title(String title) {
        this.title = title;
        return this;
    }

    public AAChartModel backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AAChartModel axesTextColor(String axesTextColor) {
        this.axesTextColor = axesTextColor;
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }

    /** Colours in series order: colour strings or gradient maps from AAGradientColor. */
    public AAChartModel colorsTheme(Object[] colorsTheme) {
        this.colorsTheme = colorsTheme;
        return this;
    }

    /** The series elements: AASeriesElement or AAPie objects. */
    public AAChartModel series(Object[] series) {
        this.series = series;
        return this;
    }

    public AAChartModel xAxisVisible(Boolean xAxisVisible) {
        this.xAxisVisible = xAxisVisible;
        return this;
    }

    public AAChartModel xAxisLabelsEnabled(Boolean xAxisLabelsEnabled) {
        this.xAxisLabelsEnabled = xAxisLabelsEnabled;
        return this;
    }

    public AAChartModel xAxisTickInterval(Number xAxisTickInterval) {
        this.xAxisTickInterval = xAxisTickInterval;
        return this;
    }

    public AAChartModel yAxisVisible(Boolean yAxisVisible) {
        this.yAxisVisible = yAxisVisible;
        return this;
    }

    public AAChartModel yAxisLabelsEnabled(Boolean yAxisLabelsEnabled) {
        this.yAxisLabelsEnabled = yAxisLabelsEnabled;
        return this;
    }

    public AAChartModel yAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
        return this;
    }

    public AAChartModel yAxisMin(Number yAxisMin) {
        this.yAxisMin = yAxisMin;
        return this;
    }

    public AAChartModel yAxisMax(Number yAxisMax) {
        this.yAxisMax = yAxisMax;
        return this;
    }

    public AAChartModel yAxisLineWidth(Number yAxisLineWidth) {
        this.yAxisLineWidth = yAxisLineWidth;
        return this;
    }

    public AAChartModel yAxisGridLineWidth(Number yAxisGridLineWidth) {
        this.yAxisGridLineWidth = yAxisGridLineWidth;
        return this;
    }

    public AAChartModel legendEnabled(Boolean legendEnabled) {
        this.legendEnabled = legendEnabled;
        return this;
    }

    public AAChartModel tooltipEnabled(Boolean tooltipEnabled) {
        this.tooltipEnabled = tooltipEnabled;
        return this;
    }

    public AAChartModel tooltipCrosshairs(Boolean tooltipCrosshairs) {
        this.tooltipCrosshairs = tooltipCrosshairs;
        return this;
    }

    public AAChartModel tooltipValueSuffix(String tooltipValueSuffix) {
        this.tooltipValueSuffix = tooltipValueSuffix;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean dataLabelsEnabled) {
        this.dataLabelsEnabled = dataLabelsEnabled;
        return this;
    }

    public AAChartModel markerRadius(Number markerRadius) {
        this.markerRadius = markerRadius;
        return this;
    }
}
