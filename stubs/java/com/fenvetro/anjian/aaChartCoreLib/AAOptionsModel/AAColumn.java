// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

public class AAColumn {
    public Number groupPadding;
    public Number pointPadding;
    public Number borderRadius;

    public AAColumn groupPadding(Number groupPadding) {
        this.groupPadding = groupPadding;
        return this;
    }

    public AAColumn pointPadding(Number pointPadding) {
        this.pointPadding = pointPadding;
        return this;
    }

    public AAColumn borderRadius(Number borderRadius) {
        this.borderRadius = borderRadius;
        return this;
    }
}
