/*
 * Tests what the game sends to the games services once a player is signed in, using the clients
 * reached through PlayGames. Those clients expose the submitted scores per leaderboard and the set
 * of unlocked achievement ids. Sign-in runs before each test and sign-out after, and the score map
 * and achievement set are cleared so that earlier tests leave nothing in them. Games are played
 * through Play, and the tests then check submissions, the intents that open leaderboards and
 * achievements, and the sign-in button.
 */
package com.obvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.games.PlayGames;
import com.obvanor.enu.Level;
import com.obvanor.enu.Mode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    private Map<String, List<Long>> scores;
    private Set<String> unlocked;

    @Before
    public void signIn() {
        // The fields keep the collections returned here, and the tests read them after playing, so
        // these collections must show later submissions.
        PlayGames.getGamesSignInClient(null).signIn();
        scores = PlayGames.getLeaderboardsClient(null).getSubmittedScores();
        unlocked = PlayGames.getAchievementsClient(null).getUnlocked();
        scores.clear();
        unlocked.clear();
    }

    @After
    public void signOut() {
        PlayGames.getGamesSignInClient(null).signOut();
    }

    @Test
    public void signedInScoresAchievementsAndLeaderboardsReachPlayGames() {
        ComputeActivity game = Play.start(Mode.TEN_TRIES, Level.EASY).get();
        // Six right answers already put 6 on the ten-tries board. Four more right answers add 10,
        // one entry on the time board and both achievements.
        Play.answer(game, 6, 0);
        assertEquals(List.of(6L), scores.get("leaderboard_10_tries"));
        Play.answer(game, 4, 0);
        assertEquals(List.of(6L, 10L), scores.get("leaderboard_10_tries"));
        assertEquals(1, scores.get("leaderboard_1010_time").size());
        assertTrue(unlocked.containsAll(Set.of("achievement_10_good_answers", "achievement_1010_in_10_tries_mode")));

        HistoryActivity history = Play.follow(game, HistoryActivity.class);
        history.findViewById(R.id.buttonScores).performClick();
        // The 10 ms idle runs posted work before the started intent is read.
        Play.idle(10);
        Intent board = Play.next(history);
        // A perfect 10/10 opens the time board. A history screen given only a mode extra opens the
        // ten-tries board instead.
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", board.getAction());
        assertEquals("leaderboard_1010_time", board.getStringExtra("leaderboardId"));

        HistoryActivity noScore = Robolectric.buildActivity(HistoryActivity.class,
                new Intent().putExtra("currentMode", Mode.TEN_TRIES)).setup().get();
        noScore.findViewById(R.id.buttonScores).performClick();
        Play.idle(10);
        assertEquals("leaderboard_10_tries", Play.next(noScore).getStringExtra("leaderboardId"));

        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // When signed in, the main menu hides its sign-in button, and its menu items open the
        // all-leaderboards and achievements views.
        assertEquals(View.GONE, menu.findViewById(R.id.sign_in_button).getVisibility());
        shadowOf(menu).clickMenuItem(R.id.menu_scores);
        Play.idle(10);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", Play.next(menu).getAction());
        shadowOf(menu).clickMenuItem(R.id.menu_achievements);
        Play.idle(10);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", Play.next(menu).getAction());
    }

    @Test
    public void theSignInButtonSignsIn() {
        // Signs out first, undoing the sign-in from the @Before method.
        PlayGames.getGamesSignInClient(null).signOut();
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        ViewGroup button = menu.findViewById(R.id.sign_in_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        // SignInButton hands the click of the button inside it on to its listener.
        button.getChildAt(0).performClick();
        Play.idle(10);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void achievementsUnlockAtTheirCounts() {
        // Survival with no level: nine right answers unlock nothing. Eleven more, 20 in all,
        // unlock exactly the 10-answer achievement and the 10-point and 20-point survival
        // achievements.
        ComputeActivity game = Play.start(Mode.SURVIVAL, null).get();
        Play.answer(game, 9, 0);
        assertTrue(unlocked.isEmpty());
        Play.answer(game, 11, 0);
        assertEquals(Set.of("achievement_10_good_answers", "achievement_10_points_in_survival_mode",
                "achievement_20_points_in_survival_mode"), unlocked);

        // Ten right answers at HARD in two minutes must add the hard-level and two-minute
        // achievements.
        ComputeActivity hard = Play.start(Mode.TWO_MINUTES, Level.HARD).get();
        Play.answer(hard, 10, 0);
        assertTrue(unlocked.containsAll(Set.of("achievement_10_good_answers_in_hard_level",
                "achievement_10_points_in_2_minutes_mode")));
    }
}
