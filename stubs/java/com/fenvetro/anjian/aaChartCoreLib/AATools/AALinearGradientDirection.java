// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AATools;

public enum AALinearGradientDirection {
    ToBottom
}
