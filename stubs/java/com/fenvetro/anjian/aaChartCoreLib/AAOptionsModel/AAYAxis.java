// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

public class AAYAxis {
    public AAPlotLinesElement[] plotLines;

    public AAYAxis plotLines(AAPlotLinesElement[] plotLines) {
        this.plotLines = plotLines;
        return this;
    }
}
