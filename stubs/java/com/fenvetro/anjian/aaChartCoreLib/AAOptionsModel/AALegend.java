// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

public class AALegend {
    public Boolean enabled;
    public Boolean floating;
    public String layout;
    public String align;
    public String verticalAlign;
    public Number x;
    public AAItemStyle itemStyle;

    public AALegend enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AALegend floating(Boolean floating) {
        this.floating = floating;
        return this;
    }

    public AALegend layout(String layout) {
        this.layout = layout;
        return this;
    }

    public AALegend align(String align) {
        this.align = align;
        return this;
    }

    public AALegend verticalAlign(String verticalAlign) {
        this.verticalAlign = verticalAlign;
        return this;
    }

    public AALegend x(Number x) {
        this.x = x;
        return this;
    }

    public AALegend itemStyle(AAItemStyle itemStyle) {
        this.itemStyle = itemStyle;
        return this;
    }
}
