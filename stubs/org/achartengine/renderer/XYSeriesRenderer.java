// Stand-in for the AChartEngine chart library, which no registry here serves: display settings of one XY series (stored only).
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

    private boolean fillPoints;
    private float lineWidth;
    private float chartValuesTextSize;
    private boolean displayChartValues;

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setChartValuesTextSize(float chartValuesTextSize) {
        this.chartValuesTextSize = chartValuesTextSize;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }
}
