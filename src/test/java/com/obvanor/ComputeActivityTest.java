/*
 * Exercises the game screen under Robolectric, playing it through Play by clicking a right or
 * wrong answer and advancing virtual time on the main looper. The tests check how each answer is
 * judged, shown and written through DBHelper, and how questions are built per level. They also
 * cover how each mode ends, the menu, the back button and recreation. The end of a game is seen as
 * the activity finishing and as the next started intent, whose extras hold a HistoryBean of rounds
 * and a BestScores.
 */
package com.obvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.obvanor.beans.Round;
import com.obvanor.db.DBHelper;
import com.obvanor.enu.Level;
import com.obvanor.enu.Mode;
import com.obvanor.history.HistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ComputeActivityTest {

    /**
     * Reads the rounds the game hands to the history screen in its "history" extra. If that extra
     * is missing, the call on the null bean throws NullPointerException.
     */
    private static List<Round> history(Intent toHistory) {
        return ((HistoryBean) toHistory.getSerializableExtra("history")).getHistory();
    }

    /**
     * Gives the resource id the evaluation image was created from, read through the drawable's
     * shadow, so the shown smiley can be compared with R.drawable ids.
     */
    private static int drawableOf(ComputeActivity game) {
        return shadowOf(((ImageView) game.findViewById(R.id.eval)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void answersAreCheckedCountedAndKept() {
        ComputeActivity game = Play.start(Mode.NO_LIMIT, Level.EASY).get();
        String question = Play.text(game, R.id.operation);
        // One right answer, then one wrong, so the score text reads 1/2: right answers over all
        // answers.
        Play.answer(game, true);
        assertEquals("correct", Play.text(game, R.id.evaluation));
        assertEquals(R.drawable.smiley_good_128, drawableOf(game));
        Play.answer(game, false);
        assertEquals("wrong", Play.text(game, R.id.evaluation));
        assertEquals(R.drawable.smiley_bad_128, drawableOf(game));
        assertEquals("1/2", Play.text(game, R.id.operation_result));

        // Each answer becomes one row, in answer order. Row 0 is the right answer, whose user
        // answer equals the real answer. Row 1 also stores the mode and level as enum constant
        // names.
        List<Round> rows = new DBHelper(game).getAllRounds();
        assertEquals(2, rows.size());
        assertEquals(question, rows.get(0).getOperation());
        assertEquals(rows.get(0).getRealAnswer(), rows.get(0).getUserAnswer());
        assertFalse(rows.get(1).getRealAnswer().equals(rows.get(1).getUserAnswer()));
        assertEquals("NO_LIMIT", rows.get(1).getMode());
        assertEquals("EASY", rows.get(1).getLevel());
    }

    @Test
    public void questionsFollowTheLevelAndTheOperator() {
        // max for + and -, then for x and /, by level
        int[][] ranges = {{20, 10}, {100, 20}, {4999, 100}};
        for (Level level : Level.values()) {
            ComputeActivity game = Play.start(Mode.NO_LIMIT, level).get();
            Set<String> operators = new HashSet<>();
            // Each level gets 200 questions, each answered right to move on. The final assertion
            // needs all four operators among them.
            for (int i = 0; i < 200; i++) {
                String[] q = Play.text(game, R.id.operation).split(" ");
                int a = Integer.parseInt(q[0]);
                int b = Integer.parseInt(q[2]);
                // Column 0 is used for + and -, column 1 for x and /. For example, at MEDIUM "37 x
                // 5" is checked against 20 and fails, while "37 + 5" is checked against 100 and
                // passes.
                int max = ranges[level.ordinal()][q[1].equals("+") || q[1].equals("-") ? 0 : 1];
                operators.add(q[1]);
                if (q[1].equals("/")) {
                    // A division needs a nonzero divisor below the limit, no remainder and a
                    // quotient below the limit; the dividend is not bounded. At HARD, "4800 / 50"
                    // passes because 50 < 100, 4800 % 50 == 0 and 96 < 100.
                    assertTrue(b > 0 && b < max && a % b == 0 && a / b < max);
                } else {
                    assertTrue(q[1] + a + " " + b, a >= 0 && a < max && b >= 0 && b < max);
                }
                // At EASY a subtraction must not go below zero, so the first operand is at least
                // the second.
                if (q[1].equals("-") && level == Level.EASY) {
                    assertTrue(a >= b);
                }
                // The four buttons must show four distinct values, and exactly one of them must
                // equal the result worked out from the question text.
                Set<String> answers = new HashSet<>();
                int right = 0;
                for (int id : Play.BUTTONS) {
                    String answer = Play.text(game, id);
                    answers.add(answer);
                    right += answer.equals(String.valueOf(Play.expected(game))) ? 1 : 0;
                }
                assertEquals(4, answers.size());
                assertEquals(1, right);
                Play.answer(game, true);
            }
            assertEquals(4, operators.size());
        }
    }

    @Test
    public void eachModeEndsByItsRule() {
        // In ten tries, nine answers leave the game open and the tenth ends it, handing all 10
        // rounds to the history.
        ComputeActivity ten = Play.start(Mode.TEN_TRIES, Level.EASY).get();
        Play.answer(ten, 5, 4);
        assertFalse(ten.isFinishing());
        Play.answer(ten, false);
        assertTrue(ten.isFinishing());
        assertEquals(10, history(Play.next(ten)).size());

        // In fifty tries, 40 right and 9 wrong answers leave the game running. The 50th answer, a
        // right one, makes the first word of the score text 41/50.
        ComputeActivity fifty = Play.start(Mode.FIFTY_TRIES, Level.EASY).get();
        Play.answer(fifty, 40, 9);
        assertFalse(fifty.isFinishing());
        Play.answer(fifty, true);
        assertEquals("41/50", ((BestScores) Play.next(fifty).getSerializableExtra("currentScore")).toString().split(" ")[0]);

        // Sudden death at HARD survives 12 right answers, and the first wrong one starts the
        // history screen.
        ComputeActivity sudden = Play.start(Mode.SUDDEN_DEATH, Level.HARD).get();
        Play.answer(sudden, 12, 0);
        assertFalse(sudden.isFinishing());
        Play.answer(sudden, false);
        assertTrue(sudden.isFinishing());
        assertEquals(HistoryActivity.class.getName(), Play.next(sudden).getComponent().getClassName());

        // No limit stays open after 60 answers and ten idle minutes, and starts no other screen.
        ComputeActivity noLimit = Play.start(Mode.NO_LIMIT, Level.MEDIUM).get();
        Play.answer(noLimit, 30, 30);
        Play.idle(600_000);
        assertFalse(noLimit.isFinishing());
        assertNull(Play.next(noLimit));
    }

    @Test
    public void twoMinutesCountsDownAndAWrongAnswerCostsTenSeconds() {
        ComputeActivity game = Play.start(Mode.TWO_MINUTES, Level.EASY).get();
        // The chronometer is hidden in this timed mode.
        assertEquals(View.GONE, game.findViewById(R.id.chronometer1).getVisibility());
        Play.answer(game, true);
        Play.answer(game, false);
        // After one right and one wrong answer, 109 s of idle time leave the game open and 1.5 s
        // more ends it. That fits a 120 s budget less 10 s for the wrong answer, which is 110 s.
        // The third round is the question still showing at the time-out, with an empty user
        // answer.
        Play.idle(109_000);
        assertFalse(game.isFinishing());
        Play.idle(1_500);
        assertTrue(game.isFinishing());
        List<Round> rounds = history(Play.next(game));
        assertEquals(3, rounds.size());
        assertEquals("", rounds.get(2).getUserAnswer());
    }

    @Test
    public void twoMinutesBudgetSurvivesRecreationResetsWithTheGameAndEndsOnALateWrongAnswer() {
        // The wrong answer's 10 s cost survives recreate: the recreated game ends within 110.5 s
        // of idle time.
        ActivityController<ComputeActivity> controller = Play.start(Mode.TWO_MINUTES, Level.EASY);
        Play.answer(controller.get(), false);
        controller.recreate();
        Play.idle(110_500);
        assertTrue(controller.get().isFinishing());

        // Reset gives the full budget back, so 119 s later the game is still open. The next right
        // answer is still taken. The wrong one after it goes past the budget and ends the game.
        // That wrong answer itself is the last round, with a non-empty user answer, and only the 2
        // rounds after the reset are kept.
        ComputeActivity game = Play.start(Mode.TWO_MINUTES, Level.EASY).get();
        Play.answer(game, false);
        shadowOf(game).clickMenuItem(R.id.menu_settings_reset);
        Play.idle(119_000);
        assertFalse(game.isFinishing());
        Play.answer(game, 1, 1);
        assertTrue(game.isFinishing());
        Intent toHistory = Play.next(game);
        List<Round> rounds = history(toHistory);
        assertEquals(2, rounds.size());
        assertFalse(rounds.get(1).getUserAnswer().isEmpty());
        assertEquals("1/2", toHistory.getSerializableExtra("currentScore").toString().split(" ")[0]);
    }

    @Test
    public void survivalGivesThreeSecondsAQuestionAndRaisesTheLevel() {
        // Survival runs on a 3 s budget per question: 2 s idle before the first answer and 2.5 s
        // after the 100th do not end it. The stored level ignores the HARD extra and follows the
        // count: rows 0 to 19 are EASY, 20 to 99 MEDIUM, and row 100 HARD. Idling 3.1 s then ends
        // the game.
        ComputeActivity game = Play.start(Mode.SURVIVAL, Level.HARD).get();
        Play.idle(2_000);
        Play.answer(game, 100, 0);
        Play.idle(2_500);
        assertFalse(game.isFinishing());
        List<Round> rows = new DBHelper(game).getAllRounds();
        assertEquals("EASY", rows.get(19).getLevel());
        assertEquals("MEDIUM", rows.get(20).getLevel());
        assertEquals("MEDIUM", rows.get(99).getLevel());
        Play.answer(game, true);
        assertEquals("HARD", new DBHelper(game).getAllRounds().get(100).getLevel());
        Play.idle(3_100);
        assertTrue(game.isFinishing());

        // Survival also starts with no level extra. Three right answers and one wrong end it with
        // 4 rounds.
        ComputeActivity wrong = Play.start(Mode.SURVIVAL, null).get();
        Play.answer(wrong, 3, 1);
        assertTrue(wrong.isFinishing());
        assertEquals(4, history(Play.next(wrong)).size());
    }

    @Test
    public void gameMenuSharesResetsAndLeaves() {
        ComputeActivity game = Play.start(Mode.NO_LIMIT, Level.EASY).get();
        // After 2 right and 1 wrong, the share text starts with "Score : 2/3". It is read from the
        // chooser intent's EXTRA_INTENT.
        Play.answer(game, 2, 1);
        shadowOf(game).clickMenuItem(R.id.menu_settings_share);
        Intent share = Play.next(game).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Score : 2/3"));

        // In this test no games client is signed in, so the scores item only shows a toast.
        shadowOf(game).clickMenuItem(R.id.menu_settings_bestScores);
        assertEquals("Please connect to Google Play Services", ShadowToast.getTextOfLatestToast());

        shadowOf(game).clickMenuItem(R.id.menu_settings_reset);
        assertEquals("0/0", Play.text(game, R.id.operation_result));

        shadowOf(game).clickMenuItem(R.id.menu_rate_app);
        assertEquals("market://details?id=com.obvanor", Play.next(game).getDataString());

        // This menu item finishes the game and starts the main menu.
        shadowOf(game).clickMenuItem(R.id.menu);
        assertTrue(game.isFinishing());
        assertEquals(MainMenu.class.getName(), Play.next(game).getComponent().getClassName());
    }

    @Test
    public void backAndTerminateEndTheGameLikeATimeOut() {
        ComputeActivity game = Play.start(Mode.TEN_TRIES, Level.EASY).get();
        Play.answer(game, 2, 0);
        // Back ends the run like a time-out. The question still showing becomes a third round with
        // an empty user answer.
        game.onBackPressed();
        List<Round> rounds = history(Play.next(game));
        assertEquals(3, rounds.size());
        assertEquals("", rounds.get(2).getUserAnswer());

        ComputeActivity other = Play.start(Mode.NO_LIMIT, Level.EASY).get();
        Play.answer(other, 1, 0);
        // After reset, Terminate is found by its text and ends the run; the history then holds a
        // single round.
        shadowOf(other).clickMenuItem(R.id.menu_settings_reset);
        Play.withText(other.getWindow().getDecorView(), "Terminate").performClick();
        assertTrue(other.isFinishing());
        assertEquals(1, history(Play.next(other)).size());
    }

    @Test
    public void aRecreatedGameKeepsItsState() {
        // Recreate must keep the score text, the mode title, the level and the elapsed time. Two
        // right and one wrong, then 7 more right, make 10 rounds with 9 right. The recorded time
        // includes the 5 s idled before recreating.
        ActivityController<ComputeActivity> controller = Play.start(Mode.TEN_TRIES, Level.MEDIUM);
        Play.answer(controller.get(), 2, 1);
        Play.idle(5_000);
        controller.recreate();
        ComputeActivity game = controller.get();
        assertEquals("2/3", Play.text(game, R.id.operation_result));
        assertTrue(game.getTitle().toString().endsWith("10 tries"));
        Play.answer(game, 7, 0);
        assertTrue(game.isFinishing());
        Intent toHistory = Play.next(game);
        assertEquals(Level.MEDIUM, toHistory.getSerializableExtra("currentLevel"));
        assertEquals(10, history(toHistory).size());
        BestScores score = (BestScores) toHistory.getSerializableExtra("currentScore");
        assertEquals(9, (int) score.getScore());
        assertTrue(score.getTime() >= 5_000);
    }
}
