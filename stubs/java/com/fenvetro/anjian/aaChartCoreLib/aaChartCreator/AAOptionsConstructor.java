// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.aaChartCreator;

import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAColumn;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAOptions;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAPlotOptions;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAXAxis;
import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAYAxis;

/** Builds the options a chart view draws from a chart model. */
public class AAOptionsConstructor {

    /**
     * Returns options holding the model they were built from, with an x axis, a y axis and plot
     * options ready for the callers to add to; a "column" chart also gets its column options.
     */
    public static AAOptions configureChartOptions(AAChartModel chartModel) {
        // The model's settings stay on the model here; AAChartCore copies them into the options.
        AAOptions options = new AAOptions();
        options.chartModel = chartModel;
        options.xAxis = new AAXAxis();
        options.yAxis = new AAYAxis();
        options.plotOptions = new AAPlotOptions();
        if ("column".equals(chartModel.chartType)) {
            options.plotOptions.column = new AAColumn();
        }
        return options;
    }
}
