// Stand-in for the AChartEngine chart library, which no registry here serves: the bar chart type.
package org.achartengine.chart;

public class BarChart {

    public enum Type { DEFAULT }
}
