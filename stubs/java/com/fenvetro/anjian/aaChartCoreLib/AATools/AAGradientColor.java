// Stand-in for AAChartCore (chart library), written from the app's callers, called members only.
package com.fenvetro.anjian.aaChartCoreLib.AATools;

import java.util.HashMap;

public class AAGradientColor {
    /** A colour that fades from startColor to endColor in the given direction. */
    public static HashMap<String, Object> linearGradient(AALinearGradientDirection direction,
                                                         String startColor, String endColor) {
        // The map only holds the direction name and the two colours under these keys;
        // AAChartCore's map holds gradient coordinates and colour stops instead.
        HashMap<String, Object> gradient = new HashMap<>();
        gradient.put("direction", direction.name());
        gradient.put("startColor", startColor);
        gradient.put("endColor", endColor);
        return gradient;
    }
}
