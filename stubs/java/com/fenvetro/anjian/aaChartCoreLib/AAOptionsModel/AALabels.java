// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

/** Axis labels: their text style and a JavaScript formatter function. */
public class AALabels {
    public AAStyle style;
    public String formatter;

    public AALabels style(AAStyle style) {
        this.style = style;
        return this;
    }

    public AALabels formatter(String formatter) {
        this.formatter = formatter;
        return this;
    }
}
