// Stand-in for the AChartEngine chart library, which no registry here serves: chart-wide settings (stored only) and the
// per-series renderers.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Only stores each chart setting and series renderer and offers no getters, unlike AChartEngine,
 * whose charts read these values when drawing.
 */
public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<>();
    private boolean applyBackgroundColor;
    private int backgroundColor;
    private float chartTitleTextSize;
    private String chartTitle = "";
    private float labelsTextSize;
    private boolean displayValues;
    private float legendTextSize;
    private boolean showLegend;
    private int[] margins;
    private float startAngle;

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setDisplayValues(boolean display) {
        displayValues = display;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setStartAngle(float angle) {
        startAngle = angle;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }
}
