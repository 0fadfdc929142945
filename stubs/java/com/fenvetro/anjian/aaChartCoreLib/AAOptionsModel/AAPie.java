// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

/** A pie series, or the pie plot options when placed in AAPlotOptions. */
public class AAPie {
    public String name;
    public String innerSize;
    public Number startAngle;
    public Number size;
    public AADataLabels dataLabels;
    public Object[] data;
    public Boolean allowPointSelect;
    public String cursor;
    public Boolean showInLegend;

    public AAPie name(String name) {
        this.name = name;
        return this;
    }

    public AAPie innerSize(String innerSize) {
        this.innerSize = innerSize;
        return this;
    }

    public AAPie startAngle(Number startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    public AAPie size(Number size) {
        this.size = size;
        return this;
    }

    public AAPie dataLabels(AADataLabels dataLabels) {
        this.dataLabels = dataLabels;
        return this;
    }

    /** Each element is a {name, value} pair. */
    public AAPie data(Object[] data) {
        this.data = data;
        return this;
    }

    public AAPie allowPointSelect(Boolean allowPointSelect) {
        this.allowPointSelect = allowPointSelect;
        return this;
    }

    public AAPie cursor(String cursor) {
        this.cursor = cursor;
        return this;
    }

    public AAPie showInLegend(Boolean showInLegend) {
        this.showInLegend = showInLegend;
        return this;
    }
}
