// Stand-in for the AChartEngine chart library, which no registry here serves: a view holding its chart data and renderer
// (no chart is drawn).
package org.achartengine;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {

    private final Object dataset;
    private final Object renderer;

    public GraphicalView(Context context, Object dataset, Object renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public Object getDataset() {
        return dataset;
    }

    public Object getRenderer() {
        return renderer;
    }

    public void repaint() {
        invalidate();
    }
}
