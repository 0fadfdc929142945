// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

public class AACrosshair {
    public String color;
    public Number width;
    public String dashStyle;

    public AACrosshair color(String color) {
        this.color = color;
        return this;
    }

    public AACrosshair width(Number width) {
        this.width = width;
        return this;
    }

    public AACrosshair dashStyle(String dashStyle) {
        this.dashStyle = dashStyle;
        return this;
    }
}
