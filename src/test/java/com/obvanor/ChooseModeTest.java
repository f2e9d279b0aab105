/*
 * Drives the start of a game from the main menu under Robolectric. Each click's started intent is
 * followed into the next screen with Play.follow. The tests check the mode and level extras the
 * game screen receives. One path picks a timed mode and then a level; the other picks survival,
 * which goes straight to the game.
 */
package com.obvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvanor.enu.Level;
import com.obvanor.enu.Mode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseModeTest {

    @Test
    public void playLeadsThroughModeAndLevelToTheGame() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.findViewById(R.id.buttonPlay).performClick();
        ChooseMode chooseMode = Play.follow(menu, ChooseMode.class);
        chooseMode.findViewById(R.id.button2Minutes).performClick();
        ChooseLevel chooseLevel = Play.follow(chooseMode, ChooseLevel.class);
        chooseLevel.findViewById(R.id.radioButtonHard).performClick();
        // Picking a level must finish the level screen as well as start the game.
        assertTrue(chooseLevel.isFinishing());
        ComputeActivity game = Play.follow(chooseLevel, ComputeActivity.class);
        assertEquals(Mode.TWO_MINUTES, game.getIntent().getSerializableExtra("currentMode"));
        assertEquals(Level.HARD, game.getIntent().getSerializableExtra("currentLevel"));
        assertTrue(game.getTitle().toString().endsWith("2 minutes"));
    }

    @Test
    public void survivalStartsTheGameAtEasy() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.findViewById(R.id.buttonPlay).performClick();
        ChooseMode chooseMode = Play.follow(menu, ChooseMode.class);
        chooseMode.findViewById(R.id.buttonSurvival).performClick();
        ComputeActivity game = Play.follow(chooseMode, ComputeActivity.class);
        // Back ends the game after one right answer. The intent it then starts must carry EASY as
        // its level, although survival never showed the level screen.
        Play.answer(game, true);
        game.onBackPressed();
        assertEquals("EASY", Play.next(game).getSerializableExtra("currentLevel").toString());
    }
}
