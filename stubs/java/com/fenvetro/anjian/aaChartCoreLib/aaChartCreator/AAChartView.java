// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
// It draws no chart: it keeps the last options it was given (getChartOptions/getChartModel are
// the only members added, so that tests can read back a screen's chart data).
package com.fenvetro.anjian.aaChartCoreLib.aaChartCreator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel.AAOptions;

public class AAChartView extends View {
    private AAOptions chartOptions;

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void aa_drawChartWithChartOptions(AAOptions options) {
        show(options);
    }

    public void aa_refreshChartWithChartOptions(AAOptions options) {
        show(options);
    }

    public AAOptions getChartOptions() {
        return chartOptions;
    }

    public AAChartModel getChartModel() {
        return chartOptions == null ? null : chartOptions.chartModel;
    }

    private void show(AAOptions options) {
        chartOptions = options;
        AAChartModel model = options.chartModel;
        if (model != null && model.backgroundColor != null) {
            setBackgroundColor(Color.parseColor(model.backgroundColor));
        }
        invalidate();
    }
}
