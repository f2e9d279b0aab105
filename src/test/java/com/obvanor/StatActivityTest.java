/*
 * Checks the stats screen opened from the main menu item after games are played through Play. Each
 * chart is read back from the single GraphicalView in its layout. Chart values are indexed by Mode
 * ordinal, one entry per mode, so a mode never played still has a zero entry.
 */
package com.obvanor;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.obvanor.enu.Level;
import com.obvanor.enu.Mode;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatActivityTest {

    /**
     * Fails unless the layout holds exactly one child. Returns that chart's dataset, which callers
     * cast to CategorySeries for the pie charts and XYMultipleSeriesDataset for the bar chart.
     */
    private static Object chart(StatActivity stats, int layout) {
        LinearLayout parent = stats.findViewById(layout);
        assertEquals(1, parent.getChildCount());
        return ((GraphicalView) parent.getChildAt(0)).getDataset();
    }

    private static StatActivity openFromMenu() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        org.robolectric.Shadows.shadowOf(menu).clickMenuItem(R.id.menu_stats);
        return Play.follow(menu, StatActivity.class);
    }

    @Test
    public void statsCountAnswersByMode() {
        // Ten tries with 7 right of 10 and sudden death with 3 right of 4 give 10/14. That is 71.4
        // %, shown as 71 %.
        Play.answer(Play.start(Mode.TEN_TRIES, Level.EASY).get(), 7, 3);
        Play.answer(Play.start(Mode.SUDDEN_DEATH, Level.EASY).get(), 3, 1);
        StatActivity stats = openFromMenu();

        assertEquals("10/14 (71 %)", Play.text(stats, R.id.nb_good_answers));
        CategorySeries good = (CategorySeries) chart(stats, R.id.pie_chart_good_answers);
        CategorySeries tries = (CategorySeries) chart(stats, R.id.pie_chart_runs);
        XYSeries percent = ((XYMultipleSeriesDataset) chart(stats, R.id.bar_chart_percentage_good_answers)).getSeriesAt(0);
        int ten = Mode.TEN_TRIES.ordinal();
        int sudden = Mode.SUDDEN_DEATH.ordinal();
        assertEquals("10 tries", good.getCategory(ten));
        assertEquals(7, good.getValue(ten), 0);
        assertEquals(3, good.getValue(sudden), 0);
        assertEquals(10, tries.getValue(ten), 0);
        assertEquals(4, tries.getValue(sudden), 0);
        // Bars are percentages per mode: 7/10 is 70 and 3/4 is 75, and a mode never played, such
        // as survival, gets 0.
        assertEquals(70, percent.getY(ten), 0);
        assertEquals(75, percent.getY(sudden), 0);
        assertEquals(0, percent.getY(Mode.SURVIVAL.ordinal()), 0);
    }

    @Test
    public void emptyHistoryShowsZeroOverZero() {
        // With no stored rounds, the summary reads "0/0" with no percentage. The runs pie still
        // has one zero-valued entry per mode.
        StatActivity stats = openFromMenu();
        assertEquals("0/0", Play.text(stats, R.id.nb_good_answers));
        CategorySeries tries = (CategorySeries) chart(stats, R.id.pie_chart_runs);
        assertEquals(Mode.values().length, tries.getItemCount());
        for (int i = 0; i < tries.getItemCount(); i++) {
            assertEquals(0, tries.getValue(i), 0);
        }
    }
}
