/*
 * Shows a list of past answers, reading the mode, level, score and a HistoryBean from the
 * launching intent's extras and showing the score above the list. The scores button opens a Play
 * Games leaderboard chosen from the mode and the score, but only once the asynchronous sign-in
 * check started in onStart has set isAuthenticated. Each creation bumps the app-wide visit counter
 * in ObvaNorApp, loads a banner and may load an interstitial. The finished flag is set by the
 * navigation handlers before they close the screen, and the interstitial callback reads it.
 * ResumeActivity reuses this screen and replaces its list.
 */
package com.obvanor;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.PlayGames;
import com.obvanor.enu.Level;
import com.obvanor.enu.Mode;
import com.obvanor.history.HistoryAdapter;
import com.obvanor.history.HistoryBean;

public class HistoryActivity extends ListActivity {

    /**
     * Null unless the intent carried a currentScore extra; both the score text and the leaderboard
     * choice check it before use.
     */
    private BestScores currentScore;

    private static final String TAG = "HistoryActivity";

    private final static int RC_ACHIEVEMENT_UI = 9003;
    private final static int RC_LEADERBOARD_UI = 9004;

    /**
     * Defaults used when the intent has no matching extra, so the title and the retry intent
     * always have a mode and a level.
     */
    private Mode currentMode = Mode.NO_LIMIT;
    private Level currentLevel = Level.EASY;

    /**
     * Starts empty so the adapter below always gets a list, even when no history extra was passed.
     */
    private HistoryBean history = new HistoryBean();

    /**
     * Set to true just before leaving for another screen, so an interstitial that finishes loading
     * afterwards is not shown.
     */
    private boolean finished = false;

    /**
     * False until the sign-in check in tryConnecting completes, so a tap made before then shows
     * the toast instead of a leaderboard.
     */
    private boolean isAuthenticated = false;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);


        // Each extra is optional and replaces the field default only when present; an extra of
        // another type would fail its cast with ClassCastException.
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().get("currentMode") != null) {
                currentMode = (Mode) getIntent().getExtras().get("currentMode");
            }
            if (getIntent().getExtras().get("currentLevel") != null) {
                currentLevel = (Level) getIntent().getExtras().get("currentLevel");
            }

            if (getIntent().getExtras().get("currentScore") != null) {
                currentScore = (BestScores) getIntent().getExtras().get("currentScore");
            }

            if (getIntent().getExtras().get("history") != null) {
                history = (HistoryBean) getIntent().getExtras().get("history");
            }

        }


        ListAdapter adapter =
                new HistoryAdapter(this, history.getHistory(),false);
        setListAdapter(adapter);


        if (currentScore != null) {
            TextView score = findViewById(R.id.score_result);
            score.setText(currentScore.toString());
        }

        Button buttonScores = findViewById(R.id.buttonScores);
        buttonScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSignedIn()) {
                    String leaderboardId = getString(currentMode.getLeaderBoard());
                    // A TEN_TRIES run scoring exactly 10, or a FIFTY_TRIES run scoring exactly 50,
                    // goes to a separate leaderboard instead of the one the mode names; any other
                    // score uses the mode's own board.
                    if (currentMode.equals(Mode.TEN_TRIES) && currentScore != null && currentScore.getScore() == 10) {
                        leaderboardId = getString(R.string.leaderboard_1010_time);
                    } else if (currentMode.equals(Mode.FIFTY_TRIES) && currentScore != null && currentScore.getScore() == 50) {
                        leaderboardId = getString(R.string.leaderboard_5050_time);
                    }
                    goToLeaderboard(leaderboardId);
                } else {
                    showMessage();
                }
            }
        });


        // The title joins the history label and the current mode's title, so it shows the default
        // mode when no extra was given.
        setTitle(getString(R.string.history) + " : " + Helper.getModeTitle(currentMode));

        // The counter is static and shared by every creation of this screen and its subclass;
        // after the increment it reads 1, 4, 7 and so on on the visits that pass the %3 test
        // below.
        ObvaNorApp.cpt++;

        onCreateAd();

        // Reset on each creation, so a value left by an earlier instance cannot block this
        // instance's ad.
        finished = false;

            // Interstitial shown on every third visit
            if (ObvaNorApp.cpt % 3 == 1 && ObvaNorApp.adsAllowed) {

                //InterstitialAd
                InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                // The ad is kept in the field and shown at once, unless a
                                // navigation handler has already set finished.
                                interstitial = ad;

                                Log.i(TAG, "onAdLoaded");

                                if (!finished) {
                                    if (interstitial != null) {
                                        interstitial.show(HistoryActivity.this);
                                    } else {
                                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                    }
                                }
                            }
                        });
            }




    }


    /**
     * The banner is requested only while the shared ads flag is true; MainMenu's hide-ads option
     * clears it for the rest of the process.
     */
    private void onCreateAd() {
        if (ObvaNorApp.adsAllowed) {
            AdView mAdView = findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
    }

    /**
     * Turns on advertising-id collection and sends one screen-view hit under a fixed screen name.
     */
    private void onCreateTracker(Tracker mTracker) {
        mTracker.enableAdvertisingIdCollection(true);

        mTracker.setScreenName("Mental arithmetic history");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * The view argument is not read, so onBackPressed can pass null.
     */
    public void onMainMenuClicked(View view) {
        finished = true;
        Intent intent = new Intent(this, MainMenu.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts a new run with the same mode and level; the score and history are not passed on.
     */
    public void onRetryClicked(View view) {
        finished = true;
        Intent intent = new Intent(this, ComputeActivity.class);
        intent.putExtra("currentMode", currentMode);
        intent.putExtra("currentLevel", currentLevel);
        startActivity(intent);
        finish();
    }

    private boolean isSignedIn() {
        return isAuthenticated;
    }

    /**
     * Checks sign-in again because the method is protected and may be called from places other
     * than the button.
     */
    protected void goToLeaderboard(String id) {

        if (isSignedIn()) {
            PlayGames.getLeaderboardsClient(this)
                    .getLeaderboardIntent(id).addOnSuccessListener((intent) -> {
                        // The request code is only attached to the launch; this class does not
                        // override onActivityResult to handle it.
                        startActivityForResult(intent, RC_LEADERBOARD_UI);
                    });
        } else {
            showMessage();
        }
    }

    private void showMessage() {
        Toast.makeText(getApplicationContext(), "Please connect to Google Play Services", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onBackPressed() {
        onMainMenuClicked(null);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so a sign-in made on another screen is picked up when the user
        // comes back here.
        tryConnecting();
    }

    private void tryConnecting() {

        // The flag becomes true only if the task succeeded and reports authenticated; a failed
        // task counts as signed out.
        PlayGames.getGamesSignInClient(this).isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
            boolean isAuthenticated =
                    (isAuthenticatedTask.isSuccessful() &&
                            isAuthenticatedTask.getResult().isAuthenticated());

            this.isAuthenticated = isAuthenticated;

        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
