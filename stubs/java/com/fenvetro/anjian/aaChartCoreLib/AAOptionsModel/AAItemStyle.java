// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

/** Text style of the legend items. */
public class AAItemStyle {
    public String color;

    public AAItemStyle color(String color) {
        this.color = color;
        return this;
    }
}
