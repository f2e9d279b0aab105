// Stand-in for the AChartEngine chart library, which no registry here serves: the colour of one series or slice.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

    private int color;

    public void setColor(int color) {
        this.color = color;
    }
}
