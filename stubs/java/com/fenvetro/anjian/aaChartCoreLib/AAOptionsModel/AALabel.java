// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

/** The text shown on a plot line. */
public class AALabel {
    public String text;
    public AAStyle style;

    public AALabel text(String text) {
        this.text = text;
        return this;
    }

    public AALabel style(AAStyle style) {
        this.style = style;
        return this;
    }
}
