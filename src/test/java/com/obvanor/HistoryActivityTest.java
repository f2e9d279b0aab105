/*
 * Checks the end-of-game screen and the full history screen under Robolectric. The first test
 * plays a ten-tries game and follows its intent to check the score line, the answer rows and the
 * buttons. Another counts interstitial loads and shows over repeated visits using the ad class's
 * counters. The last plays two runs and opens the history from the main menu, where rounds are
 * grouped under title rows.
 */
package com.obvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obvanor.beans.Round;
import com.obvanor.enu.Level;
import com.obvanor.enu.Mode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Asks the adapter for the row at a position, with no view to reuse and no parent.
     */
    private static View row(ListAdapter adapter, int position) {
        return adapter.getView(position, null, null);
    }

    @Test
    public void endOfGameListsTheRunAndOffersRetryMenuAndScores() {
        ComputeActivity game = Play.start(Mode.TEN_TRIES, Level.MEDIUM).get();
        String firstQuestion = Play.text(game, R.id.operation);
        Play.answer(game, 8, 2);
        HistoryActivity history = Play.follow(game, HistoryActivity.class);

        // The score line is right answers over tries, then the elapsed seconds, e.g. "8/10 - 42.5
        // s".
        assertTrue(Play.text(history, R.id.score_result).matches("8/10 - [0-9.]+ s"));
        ListAdapter adapter = history.getListAdapter();
        assertEquals(10, adapter.getCount());
        // Row 0 is the first question, answered right, so its real answer is hidden. Row 9 was
        // answered wrong, so it shows the real answer and the failed sign.
        View right = row(adapter, 0);
        assertEquals(firstQuestion, ((TextView) right.findViewById(R.id.operation)).getText().toString());
        assertEquals(View.GONE, right.findViewById(R.id.real_answer).getVisibility());
        View wrong = row(adapter, 9);
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.real_answer).getVisibility());
        // The failed sign is checked by the resource id its drawable was created from.
        assertEquals(R.drawable.failed,
                shadowOf(((ImageView) wrong.findViewById(R.id.check_sign)).getDrawable()).getCreatedFromResId());

        history.findViewById(R.id.buttonScores).performClick();
        assertEquals("Please connect to Google Play Services", ShadowToast.getTextOfLatestToast());

        // Retry and Main menu are found by their text. Retry must start a new game with the same
        // mode and level extras.
        Play.withText(history.getWindow().getDecorView(), "Retry").performClick();
        Intent retry = Play.next(history);
        assertEquals(ComputeActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals(Mode.TEN_TRIES, retry.getSerializableExtra("currentMode"));
        assertEquals(Level.MEDIUM, retry.getSerializableExtra("currentLevel"));

        Play.withText(history.getWindow().getDecorView(), "Main menu").performClick();
        assertEquals(MainMenu.class.getName(), Play.next(history).getComponent().getClassName());
    }

    @Test
    public void interstitialLoadsOnVisitsOneFourSeven() {
        // Resets ObvaNorApp.cpt before the visits. Across seven visits, a load must happen on
        // visits 1, 4 and 7, and each load must be followed by one show within 100 ms of idle
        // time.
        ObvaNorApp.cpt = 0;
        List<Integer> loadedAt = new ArrayList<>();
        for (int visit = 1; visit <= 7; visit++) {
            int loads = InterstitialAd.getLoadCount();
            int shows = InterstitialAd.getShowCount();
            Robolectric.buildActivity(HistoryActivity.class).setup();
            Play.idle(100);
            if (InterstitialAd.getLoadCount() > loads) {
                loadedAt.add(visit);
                assertEquals(shows + 1, InterstitialAd.getShowCount());
            }
        }
        assertEquals(List.of(1, 4, 7), loadedAt);
    }

    @Test
    public void gameHistoryGroupsEveryRunNewestFirst() {
        // The first run is ten tries at HARD with 9 right and 1 wrong. A minute later comes sudden
        // death at EASY with 2 right and 1 wrong.
        ComputeActivity first = Play.start(Mode.TEN_TRIES, Level.HARD).get();
        Play.answer(first, 9, 1);
        Play.idle(60_000);
        ComputeActivity second = Play.start(Mode.SUDDEN_DEATH, Level.EASY).get();
        Play.answer(second, 2, 1);

        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.findViewById(R.id.buttonHistory).performClick();
        ResumeActivity resume = Play.follow(menu, ResumeActivity.class);

        List<Round> rows = new ArrayList<>();
        for (int i = 0; i < resume.getListAdapter().getCount(); i++) {
            rows.add((Round) resume.getListAdapter().getItem(i));
        }
        // The newest run comes first: a title row and its 3 rounds numbered 1 to 3, then the older
        // title and its 10 rounds, 15 rows in all.
        assertEquals(15, rows.size());
        // Title rows carry display names, such as "Sudden death" and "Easy", in their mode and
        // level fields.
        assertTrue(rows.get(0).isRoundTitle());
        assertEquals("Sudden death", rows.get(0).getMode());
        assertEquals("Easy", rows.get(0).getLevel());
        assertEquals(1, rows.get(1).getNbTry());
        assertEquals(3, rows.get(3).getNbTry());
        assertTrue(rows.get(4).isRoundTitle());
        assertEquals("10 tries", rows.get(4).getMode());
        assertEquals(10, rows.get(14).getNbTry());
        // A title row hides the round number and shows the level's display name.
        View title = row(resume.getListAdapter(), 4);
        assertEquals(View.GONE, title.findViewById(R.id.round_id).getVisibility());
        assertEquals("Hard", ((TextView) title.findViewById(R.id.level)).getText().toString());

        // The stats line counts right answers over all answers across both runs: 9 + 2 = 11 over
        // 10 + 3 = 13. The retry and scores buttons are hidden here, and the separator is shown.
        assertEquals("Stats : 11/13", Play.text(resume, R.id.score_result));
        assertEquals(View.GONE, resume.findViewById(R.id.buttonsRetryAndScores).getVisibility());
        assertEquals(View.VISIBLE, resume.findViewById(R.id.separator).getVisibility());
    }
}
