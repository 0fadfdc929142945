// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

/** A horizontal line drawn across the chart at a y value. */
public class AAPlotLinesElement {
    public String color;
    public String dashStyle;
    public Number width;
    public Number value;
    public Number zIndex;
    public AALabel label;

    public AAPlotLinesElement color(String color) {
        this.color = color;
        return this;
    }

    public AAPlotLinesElement dashStyle(String dashStyle) {
        this.dashStyle = dashStyle;
        return this;
    }

    public AAPlotLinesElement width(Number width) {
        this.width = width;
        return this;
    }

    public AAPlotLinesElement value(Number value) {
        this.value = value;
        return this;
    }

    public AAPlotLinesElement zIndex(Number zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public AAPlotLinesElement label(AALabel label) {
        this.label = label;
        return this;
    }
}
