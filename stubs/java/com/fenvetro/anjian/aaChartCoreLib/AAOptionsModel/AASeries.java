// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AAOptionsModel;

public class AASeries {
    public String stacking;

    public AASeries stacking(String stacking) {
        this.stacking = stacking;
        return this;
    }
}
