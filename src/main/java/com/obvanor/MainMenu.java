/*
 * Runs the start screen: it initialises the Play Games SDK, wires buttons and menu items to play,
 * leaderboards, achievements, stats and history, and loads a banner ad. A use counter is read from
 * a private file through IOScores on creation, and written back one higher on destruction; some
 * values open a rate-app dialog. Sign-in state lives in isAuthenticated, which tryConnecting fills
 * asynchronously from onStart, onCreate and the sign-in button, and which also sets whether the
 * sign-in button is shown.
 */
package com.obvanor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;

public class MainMenu extends AppCompatActivity {

    private boolean mIsInResolution;

    private ProgressDialog progress;

    /**
     * Counts how many times this screen has been destroyed, persisted across launches in the file
     * below.
     */
    private Integer nbUses = 0;
    /**
     * Name of the private counter file; changing it makes readScores return null, which restarts
     * the count at zero.
     */
    private final static String fileName = "xvfgkEFCUIU934DU3DN";

    private final static int RC_ACHIEVEMENT_UI = 9003;
    private final static int RC_LEADERBOARD_UI = 9004;

    private static final String KEY_IN_RESOLUTION = "is_in_resolution";

    protected static final int REQUEST_CODE_RESOLUTION = 1;

    /**
     * False until tryConnecting's task completes, so the scores and achievements actions show the
     * toast until then.
     */
    private boolean isAuthenticated = false;

    private static final String TAG = "MainMenu";
    /**
     * Caps retryConnecting at one attempt per instance.
     */
    private int nbTriesToReconnect = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);

        // Only the base Activity restore runs here; this class does not override it.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        // Called before any PlayGames client is used, here or in onStart.
        PlayGamesSdk.initialize(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayUseLogoEnabled(true);




        // For example, a file holding 1 gives nbUses 1, and onDestroy later saves 2, so the next
        // creation opens the dialog.
        nbUses = IOScores.readScores(this, fileName);

        if (nbUses == null) {
            nbUses = 0;
        } else if (nbUses == 2 || nbUses == 5 || nbUses == 10 || nbUses == 30) {
            popupDialog();
        }




        ImageButton buttonPlay = findViewById(R.id.buttonPlay);
        // Finishing here destroys the menu, which runs onDestroy and raises the saved counter.
        buttonPlay.setOnClickListener((view) -> {
            Intent intent = new Intent(this, ChooseMode.class);
            intent.putExtra("launchPlay", true);
            startActivity(intent);
            finish();

        });
        ImageButton buttonScoreloopHighscores = findViewById(R.id.buttonScoreloopScores);
        buttonScoreloopHighscores.setOnClickListener((view) -> goToGoogleScores());
        SignInButton signInButton = findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener((view) -> {
            if (!isSignedIn()) {
                // The button starts a sign-in, and its result updates the flag and the button.
                PlayGames.getGamesSignInClient(this).signIn()
                        .addOnCompleteListener(task -> tryConnecting());
            }
        });
        ImageButton buttonScoreloopHistory = findViewById(R.id.buttonHistory);
        buttonScoreloopHistory.setOnClickListener((view) -> goToResume());

        // A new instance still has the field's false value here, so this call always runs and uses
        // up the single retry.
        if (!isSignedIn()) {
            retryConnecting();
        }

        onCreateAd();

    }


    private void onCreateAd() {
        if (ObvaNorApp.adsAllowed) {
            AdView mAdView = findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    private boolean isSignedIn() {
        return isAuthenticated;
    }


    /**
     * Opens the list of all leaderboards when signed in; otherwise it only shows the toast.
     */
    protected void goToGoogleScores() {

        if (isSignedIn()) {
            PlayGames.getLeaderboardsClient(this)
                    .getAllLeaderboardsIntent().addOnSuccessListener((intent) -> {
                        startActivityForResult(intent, RC_LEADERBOARD_UI);
                    });
        } else {
            showMessage();
        }
    }

    private void tryConnecting() {

        PlayGames.getGamesSignInClient(this).isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
            boolean isAuthenticated =
                    (isAuthenticatedTask.isSuccessful() &&
                            isAuthenticatedTask.getResult().isAuthenticated());

            // Written from the task's completion callback, so every reader of isSignedIn sees the
            // last completed check.
            this.isAuthenticated = isAuthenticated;

            // Keeps the sign-in button in step with the flag after each check.
            handleSignInButtonVisibility(isAuthenticated);

        });
    }

    private void goToAchievements() {

        if (isSignedIn()) {

            PlayGames.getAchievementsClient(this)
                    .getAchievementsIntent().addOnSuccessListener((intent) -> {
                        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    });

        } else {
            showMessage();
        }
    }


    private void showMessage() {
        Toast.makeText(getApplicationContext(), "Please connect to Google Play Services", Toast.LENGTH_LONG).show();
    }


    /**
     * Builds the rate dialog from a custom layout. OK dismisses it and opens the store page, and
     * Later just closes it.
     */
    private void popupDialog() {

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertView = inflater.inflate(R.layout.popup_dialog, null);
        alt_bld.setView(alertView);

        alt_bld.setPositiveButton(android.R.string.ok,
                (dialog, which) -> {
                    dialog.dismiss();
                    ObvaNorApp.rateApp(this);
                }).setNegativeButton("Later",
                (dialog, id) -> {
                    // Action for 'Later' Button
                    dialog.cancel();
                });

        //Creating dialog box
        alt_bld.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            ObvaNorApp.shareApp(this);
        } else if (item.getItemId() == R.id.menu_rate_app) {
            ObvaNorApp.rateApp(this);
        } else if (item.getItemId() == R.id.menu_scores) {
            goToGoogleScores();
        } else if (item.getItemId() == R.id.menu_achievements) {
            goToAchievements();
        } else if (item.getItemId() == R.id.menu_stats) {
            goToStats();
        } else if (item.getItemId() == R.id.menu_history) {
            goToResume();
        } else if (item.getItemId() == R.id.menu_hide_ads) {
            hideAdsPermanently();
        }

        // Returns true for every item, including ids not matched above.
        return true;
    }

    private void goToStats() {

        Intent intent = new Intent(this, StatActivity.class);
        startActivity(intent);
        // Like the play button, this finish destroys the menu and so raises the saved counter.
        finish();
    }

    private void goToResume() {

        Intent intent = new Intent(this, ResumeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Each destruction adds one and overwrites the file; on a first launch the null read gives
        // 0, so 1 is saved here.
        nbUses++;
        IOScores.saveScores(this, fileName, nbUses);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_menu, menu);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag is saved; onCreate does not read this key back.
        outState.putBoolean(KEY_IN_RESOLUTION, mIsInResolution);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // Only the resolution request code is handled, and retryConnecting will already have used
        // its attempt during onCreate.
        switch (requestCode) {
            case REQUEST_CODE_RESOLUTION:
                retryConnecting();
                break;
        }
    }

    /**
     * One attempt per activity instance. The counter is never reset, so a later call from a
     * resolution result does nothing.
     */
    private void retryConnecting() {

        if (nbTriesToReconnect < 1) {
            mIsInResolution = false;
            tryConnecting();
            nbTriesToReconnect++;
        }
    }

    void handleSignInButtonVisibility(boolean state) {

        SignInButton signInButton = findViewById(R.id.sign_in_button);

        // Hidden when signed in and shown otherwise, so the user can start a sign-in only while
        // signed out.
        if (state) {
            signInButton.setVisibility(View.GONE);
        } else {
            signInButton.setVisibility(View.VISIBLE);
        }


    }

    private void hideAdsPermanently() {

        AdView mAdView = findViewById(R.id.adView);

        mAdView.setVisibility(View.GONE);

        // The static flag goes back to true whenever the process restarts, so ads stay hidden only
        // for the current process.
        ObvaNorApp.adsAllowed = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning to the menu refreshes the sign-in state and the
        // button.
        tryConnecting();
    }
}
