// Stand-in for the AChartEngine chart library, which no registry here serves: XY chart settings (stored only) and the x-axis
// text labels.
package org.achartengine.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores axis, bar and pan settings and x-axis labels without exposing them, unlike AChartEngine,
 * whose XY charts draw with them.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

    private final Map<Double, String> xTextLabels = new LinkedHashMap<>();
    private String xTitle;
    private String yTitle;
    private float barWidth;
    private double yAxisMin;
    private double yAxisMax;
    private int yLabels;
    private boolean panX;
    private boolean panY;

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public void setYLabels(int labels) {
        yLabels = labels;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        panX = enabledX;
        panY = enabledY;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }
}
