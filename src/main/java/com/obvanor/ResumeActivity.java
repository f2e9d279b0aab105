/*
 * Shows every stored round from the database, grouped by run, in place of the history passed
 * through the intent to the parent screen. The list puts the highest run id first and adds a title
 * row before each run's rounds. The score line shows correct answers out of all stored rows, and
 * the parent's retry and scores buttons are hidden.
 */
package com.obvanor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obvanor.beans.Round;
import com.obvanor.beans.RoundTitle;
import com.obvanor.db.DBHelper;
import com.obvanor.enu.Level;
import com.obvanor.enu.Mode;
import com.obvanor.history.HistoryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ResumeActivity extends HistoryActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The parent still runs its full setup first, including the visit counter, ads and an
        // empty list, which the adapter set below replaces.
        super.onCreate(savedInstanceState);

        DBHelper db = new DBHelper(this);

        List<Round> rounds = db.getAllRounds();

        // Rounds grouped by run id
        Map<Integer, List<Round>> map = new TreeMap<>();

        if (rounds != null) {
            for (Round r : rounds) {

                // Rounds keep the order getAllRounds returned them in within each run id.
                List<Round> list = map.get(r.getRunId());

                if (list == null) {
                    list = new ArrayList<>();
                    map.put(r.getRunId(), list);
                }

                list.add(r);
            }
        }


        List<Round> roundsList = new ArrayList<>();

        List<Integer> keysList = new ArrayList<>(map.keySet());

        // The TreeMap keys are already ascending; reversing puts the highest run id first.
        Collections.sort(keysList, Collections.reverseOrder());

        for (Integer key : keysList) {
            List<Round> list = map.get(key);

            int i = 1;

            for (Round r : list) {

                // The first round of each run adds a title row built from that round's mode, level
                // and date; valueOf throws if a stored mode or level name matches no constant.
                if (i == 1) {
                    RoundTitle roundTitle = new RoundTitle(Mode.valueOf(r.getMode()).getName(),
                            Level.valueOf(r.getLevel()).getName(), r.getDate());
                    roundsList.add(roundTitle);
                }

                // Numbers the rounds 1, 2, 3 within each run. For example, run 5 with one round
                // and run 3 with rounds a and b give: title 5, round 1, title 3, a as 1, b as 2.
                r.setNbTry(i);
                i++;
                roundsList.add(r);
            }
        }

        ListAdapter adapter = new HistoryAdapter(this, roundsList, true);

        setListAdapter(adapter);


		TextView result = findViewById(R.id.score_result);

		// Shows correct answers over total stored rows, for example 12 of 20 rows gives "Stats :
		// 12/20".
		result.setText("Stats : " + db.numberOfGoodAnswers() + "/" + db.numberOfRows());

        //hide retry and scores buttons
        ViewGroup buttons = findViewById(R.id.buttonsRetryAndScores);
		buttons.setVisibility(View.GONE);

        findViewById(R.id.separator).setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Unlike the parent's back handler, this one leaves the finished flag unchanged before
		// going to the menu.
		Intent intent = new Intent(this, MainMenu.class);
		startActivity(intent);
		finish();
	}
}
