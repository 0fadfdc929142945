// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartModel;

/** What a chart view draws; built by AAOptionsConstructor from a chart model. */
public class AAOptions {
    /** The model these options were built from. */
    public AAChartModel chartModel;
    public AAXAxis xAxis;
    public AAYAxis yAxis;
    public AAPlotOptions plotOptions;
    public AALegend legend;
    public Boolean touchEventEnabled;

    public AAOptions touchEventEnabled(Boolean touchEventEnabled) {
        this.touchEventEnabled = touchEventEnabled;
        return this;
    }

    public AAOptions plotOptions(AAPlotOptions plotOptions) {
        this.plotOptions = plotOptions;
        return this;
    }

    public AAOptions legend(AALegend legend) {
        this.legend = legend;
        return this;
    }
}
