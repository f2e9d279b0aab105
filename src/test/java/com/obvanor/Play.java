/*
 * Plays the game screens the way a player would. start builds the game with its mode and level
 * extras. answer finds a right or wrong button by working out the result of the shown question.
 * next and follow read the intent an activity started and open its target. idle advances the main
 * looper's virtual clock so that timers fire. withText finds buttons that have no id lookup in the
 * tests.
 */
package com.obvanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvanor.enu.Level;
import com.obvanor.enu.Mode;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Plays the game through its screens as a player would.
 */
final class Play {

    /**
     * Ids of the four answer buttons, in the order button searches try them.
     */
    static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};

    private Play() {
    }

    static ActivityController<ComputeActivity> start(Mode mode, Level level) {
        Intent intent = new Intent().putExtra("currentMode", mode);
        // A null level leaves the extra out, so the game receives no level at all.
        if (level != null) {
            intent.putExtra("currentLevel", level);
        }
        return Robolectric.buildActivity(ComputeActivity.class, intent).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The result of the shown question, worked out from its text "a op b = ?". */
    static int expected(Activity game) {
        // The text is split on single spaces, so the operands must be at indexes 0 and 2 and the
        // operator at 1. Any operator other than +, - or x is taken as integer division, so "12 /
        // 4" gives 3.
        String[] q = text(game, R.id.operation).split(" ");
        int a = Integer.parseInt(q[0]);
        int b = Integer.parseInt(q[2]);
        switch (q[1]) {
            case "+":
                return a + b;
            case "-":
                return a - b;
            case "x":
                return a * b;
            default:
                return a / b;
        }
    }

    /**
     * Returns the first button whose text equals the result when right is true, or differs from it
     * when right is false. For "7 + 5" with buttons 10, 12, 13 and 9, the right button is the
     * second and a wrong one is the first. Throws AssertionError when no button matches.
     */
    static Button button(Activity game, boolean right) {
        String answer = String.valueOf(expected(game));
        for (int id : BUTTONS) {
            Button b = game.findViewById(id);
            if (answer.equals(b.getText().toString()) == right) {
                return b;
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " answer shown");
    }

    static void answer(Activity game, boolean right) {
        button(game, right).performClick();
    }

    /**
     * All right answers are given before any wrong one. Tests rely on this order when a wrong
     * answer ends the game.
     */
    static void answer(Activity game, int rights, int wrongs) {
        for (int i = 0; i < rights; i++) {
            answer(game, true);
        }
        for (int i = 0; i < wrongs; i++) {
            answer(game, false);
        }
    }

    /**
     * Pops the next started intent from the shadow, so each call uses up one intent; null when
     * none is left.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent intent = next(from);
        // Fails when nothing was started or the intent names another activity. Otherwise it builds
        // and sets up the target with that same intent.
        if (intent == null || !intent.getComponent().getClassName().equals(to.getName())) {
            throw new AssertionError("expected " + to.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    static void idle(long millis) {
        // Runs every task on the main looper that falls due within this much virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view in the tree that shows the given text, for the buttons wired by android:onClick. */
    static View withText(View view, String text) {
        // Searches the tree depth-first and returns the first TextView, including a Button, whose
        // text matches exactly; returns null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
