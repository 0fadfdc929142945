// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

public class AAPlotOptions {
    public AAColumn column;
    public AAPie pie;
    public AASeries series;

    public AAPlotOptions pie(AAPie pie) {
        this.pie = pie;
        return this;
    }

    public AAPlotOptions series(AASeries series) {
        this.series = series;
        return this;
    }
}
