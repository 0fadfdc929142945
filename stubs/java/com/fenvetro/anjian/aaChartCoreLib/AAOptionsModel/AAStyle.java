// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

public class AAStyle {
    public String color;
    public Number fontSize;
    public String fontWeight;

    public AAStyle color(String color) {
        this.color = color;
        return this;
    }

    public AAStyle fontSize(Number fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public AAStyle fontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
        return this;
    }
}
