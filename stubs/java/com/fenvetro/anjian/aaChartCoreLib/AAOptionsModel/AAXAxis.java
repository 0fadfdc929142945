// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

public class AAXAxis {
    public AACrosshair crosshair;
    public AALabels labels;

    public AAXAxis crosshair(AACrosshair crosshair) {
        this.crosshair = crosshair;
        return this;
    }

    public AAXAxis labels(AALabels labels) {
        this.labels = labels;
        return this;
    }
}
