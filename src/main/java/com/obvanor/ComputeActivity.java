/*
 * Runs one mental-arithmetic game: it generates a random operation, shows it with four answer
 * buttons, scores each tap and ends the game by the rule of the mode read from the launching
 * intent. Each button click runs treatAnswer and then createNewQuestion, so scoring always sees
 * the operationResult of the question the player answered. Every answer becomes a Round that is
 * added to the in-memory HistoryBean and also inserted into the database. At game end, saveScore
 * builds a BestScores, sends leaderboard scores and achievements when signed in, and hands mode,
 * score, level and history to HistoryActivity before finishing. Two-minute and survival countdowns
 * read time and startTimer2MinutesMode through getStartTimer.
 */
package com.obvanor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.obvanor.beans.Round;
import com.obvanor.db.DBHelper;
import com.obvanor.enu.Level;
import com.obvanor.enu.Mode;
import com.obvanor.history.HistoryBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Counters, mode, level, start time, history and the remaining two-minute budget go into the
 * saved-state bundle. The question fields (firstNumber, secondNumber, indexCurrentOperand,
 * operationResult, currentFormula) are kept only in memory, so after recreation onCreate shows a
 * new question.
 */
public class ComputeActivity extends Activity {
    private static final String TAG = "ComputeActivity";

    /**
     * Perfect scores for the ten-try and fifty-try modes; reaching them triggers the time
     * leaderboards in saveGoogleScore and the perfect-run achievements in
     * handleGoogleAchievements.
     */
    private static final int recordOutOfTen = 10;
    private static final int recordOutOfFifty = 50;
    /**
     * Survival gives a fixed 3 s per question: getStartTimer returns this instead of the
     * two-minute remainder, and every correct answer restarts the countdown with it.
     */
    private static final long startTimerSurvivalMode = 3000;

    /**
     * Index order matters: createNewOperation gives indexes 0 and 1 (+ and -) the larger number
     * ranges and indexes 2 and 3 (x and /) the smaller ones, and picks the result formula by
     * index.
     */
    private static final String[] operands = {"+", "-", "x", "/"};
    /**
     * One answer button per operand slot; initButtonsTexts puts the correct result on one of them
     * at random and distinct distractors on the rest.
     */
    private final Button[] buttons = new Button[operands.length];

    private int nbGoodAnswers = 0;
    private int nbTries = 0;

    /**
     * Game start in elapsedRealtime milliseconds; the score's elapsed time, the chronometer base
     * and the countdown remainder are all measured from it, and reset sets it again.
     */
    private long time = SystemClock.elapsedRealtime();
    /**
     * Built at game end in saveScore and on every sixth try in treatAnswer, then passed to
     * HistoryActivity as an extra.
     */
    private BestScores currentScore;
    private int firstNumber = 0;
    private int indexCurrentOperand = 0;
    private int secondNumber = 0;
    /**
     * Correct answer to the question on screen; treatAnswer compares the tapped button's number
     * with it.
     */
    private int operationResult = 0;
    private DBHelper myDB;

    /**
     * Text of the question on screen, stored in each Round by addToHistory.
     */
    private String currentFormula = "";
    private Mode currentMode = Mode.NO_LIMIT;
    private Level currentLevel = Level.EASY;
    /**
     * Rounds of the session; replaced by the copy in the intent extras or saved bundle when one is
     * present, and passed on to HistoryActivity.
     */
    private HistoryBean history = new HistoryBean();

    /**
     * Only one countdown runs at a time: initCountDownTimer cancels the previous one before
     * creating another, and onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * This is the two-minute budget in milliseconds. Each penalty passed to getStartTimer lowers
     * it until the game is reset, so later countdowns start from the reduced value.
     */
    private long startTimer2MinutesMode = 120000;
    /**
     * Set when a question is shown; addToHistory subtracts it from the current time to store how
     * long the player took on that question.
     */
    private long timeForOneCompute = SystemClock.elapsedRealtime();

    /**
     * Set asynchronously by tryConnecting from onStart; every Play Games call checks it through
     * isSignedIn and is skipped while it is false.
     */
    private boolean isAuthenticated = false;

    // Request codes for the UIs that we show with startActivityForResult:
    private static final int RC_ACHIEVEMENT_UI = 9003;

    private static final int RC_LEADERBOARD_UI = 9004;

    // Dialog displayed while score submit is in progress.
    static final int DIALOG_PROGRESS = 0;

    // Dialog displayed after the score has been submitted.
    static final int DIALOG_SUBMITTED = 1;

    // Dialog displayed if score submit fails.
    static final int DIALOG_FAILED = 2;

    /**
     * On a fresh start, mode, level and history come from the launching intent extras, each left
     * at its default when the extra is absent; on recreation they come from the saved bundle
     * instead.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mental_arithmetic);

        if (savedInstanceState == null) {
            final Chronometer chronometer = findViewById(R.id.chronometer1);
            chronometer.setBase(SystemClock.elapsedRealtime());

            // Cleared before the extras are read; if the intent carries a history, that object
            // replaces this one, so its earlier rounds are kept.
            history.getHistory().clear();

            // get game mode and level
            if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("currentMode") != null) {
                    currentMode = (Mode) getIntent().getExtras().get("currentMode");
                }

                if (getIntent().getExtras().get("currentLevel") != null) {
                    currentLevel = (Level) getIntent().getExtras().get("currentLevel");
                }

                if (getIntent().getExtras().get("history") != null) {
                    history = (HistoryBean) getIntent().getExtras().get("history");
                }
            }

            // change level if in survival mode
            if (currentMode.equals(Mode.SURVIVAL)) {
                currentLevel = Level.EASY;
            }
        } else {
            // Restoring here, before handleTimers and the title, means the timer setup below uses
            // the restored mode, start time and remaining budget.
            onRestoreInstanceState(savedInstanceState);
        }

        setTitle(getString(R.string.title_activity_mental_arithmetic) + " : " + Helper.getModeTitle(
                currentMode));
        // Needs currentMode settled, which is why it follows the reading of the intent or the
        // bundle.
        handleTimers();

        myDB = new DBHelper(this);

        buttons[0] = findViewById(R.id.button1);
        buttons[1] = findViewById(R.id.button2);
        buttons[2] = findViewById(R.id.button3);
        buttons[3] = findViewById(R.id.button4);

        // Order inside the listener matters: the tap is scored against the current operationResult
        // before createNewQuestion overwrites it.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    treatAnswer(v);
                    createNewQuestion();
                }
            });
        }

        // The feedback image stays hidden until the first answer; treatAnswer makes it visible.
        findViewById(R.id.eval).setVisibility(View.GONE);

        // first question
        createNewQuestion();
    }

    private void onCreateAd() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    private void onCreateTracker(final Tracker tracker) {
        tracker.enableAdvertisingIdCollection(true);
        tracker.setScreenName("Mental arithmetic compute activity");
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * The start time and the remaining two-minute budget are saved together so the countdown can
     * be recomputed after recreation, because elapsedRealtime keeps running in between.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("nbGoodAnswers", nbGoodAnswers);
        outState.putInt("nbTries", nbTries);
        outState.putLong("time", time);
        outState.putSerializable("currentMode", currentMode);
        outState.putSerializable("currentLevel", currentLevel);
        outState.putSerializable("history", history);
        outState.putLong("startTimer2MinutesMode", startTimer2MinutesMode);
    }

    /**
     * Used to stop further taps once a game is over, before the history screen is launched.
     */
    private void enableAllButtons(final boolean enable) {
        if (buttons != null) {
            for (final Button currentButton : buttons) {
                currentButton.setEnabled(enable);
            }
        }
    }

    private void setCountDownTimerText(final String str) {
        final TextView text = findViewById(R.id.countDownTimer);
        text.setText(str);
    }

    /**
     * timeToRemove is a penalty in milliseconds handed to getStartTimer, which both shortens this
     * countdown and lowers the stored budget; 0 just restarts from the current remainder. The
     * timer ticks every 100 ms.
     */
    private void initCountDownTimer(final long timeToRemove) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(getStartTimer(timeToRemove), 100) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Truncates to tenths of a second: 83470 ms gives 834 tenths, shown as 83.4 s.
                final int tenthsLeft = (int) (millisUntilFinished / 100);
                final double secondsLeft = tenthsLeft / 10.0;

                setCountDownTimerText(secondsLeft + " s");
            }

            // Running out of time is recorded as a round with an empty answer for the unanswered
            // question, then the game ends through the same saveScore path as the other modes.
            @Override
            public void onFinish() {
                enableAllButtons(false);

                setCountDownTimerText("Time is up !");

                // add game to history
                addToHistory("");

                saveScore();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Besides the fields, it rewrites the score text and, for the timed modes, the chronometer
     * base.
     */
    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentMode = (Mode) savedInstanceState.getSerializable("currentMode");
        currentLevel = (Level) savedInstanceState.get("currentLevel");
        nbGoodAnswers = savedInstanceState.getInt("nbGoodAnswers");
        nbTries = savedInstanceState.getInt("nbTries");
        final TextView evaluationResult = findViewById(R.id.operation_result);
        evaluationResult.setText(nbGoodAnswers + "/" + nbTries);

        time = savedInstanceState.getLong("time");
        startTimer2MinutesMode = savedInstanceState.getLong("startTimer2MinutesMode");

        if (currentMode.equals(Mode.TWO_MINUTES)) {
            final Chronometer chronometer = findViewById(R.id.chronometer1);
            chronometer.setBase(time);
        } else if (currentMode.equals(Mode.SURVIVAL)) {
            final Chronometer chronometer = findViewById(R.id.chronometer1);
            // In survival getStartTimer(0) returns the fixed 3000 ms constant and, with a zero
            // penalty, leaves the stored budget unchanged.
            chronometer.setBase(getStartTimer(0));
        }

        if (savedInstanceState.getSerializable("history") != null) {
            history = (HistoryBean) savedInstanceState.getSerializable("history");
        }
    }

    /**
     * Builds one Round from the question text, the given answer, the expected result, the time
     * spent on this question and the try count as it stands, then appends it to history and
     * inserts it into the database. The start time and the per-question duration are cast to int.
     */
    private void addToHistory(final String userAnswer) {
        final Round myRound = new Round((int) time, currentFormula, userAnswer, operationResult + "",
                (int) (SystemClock.elapsedRealtime() - timeForOneCompute), currentMode.name(),
                currentLevel.name(), new Date().getTime() + "", nbTries);

        history.getHistory().add(myRound);
        myDB.insertHistoryRow(myRound);
    }

    /**
     * Reads the chosen number from the tapped button's label, shows correct or wrong feedback,
     * records the round, updates the counters, then applies the mode's ending rule and the
     * periodic score and achievement updates.
     */
    private void treatAnswer(final View v) {
        final Button b = (Button) v;
        final TextView evaluationResult = findViewById(R.id.evaluation);
        final ImageView imageResult = findViewById(R.id.eval);
        imageResult.setVisibility(View.VISIBLE);

        boolean isGameOver = false;
        final String userAnswer = b.getText().toString();
        // Button labels are always integers written by initButtonsTexts, so the parse gets a
        // number.
        final int userAnswerInt = Integer.parseInt(userAnswer);

        if (userAnswerInt == operationResult) {
            nbGoodAnswers++;

            evaluationResult.setText("correct");
            evaluationResult.setTextColor(Color.GREEN);
            imageResult.setImageDrawable(getResources().getDrawable(R.drawable.smiley_good_128));
        } else {
            evaluationResult.setText("wrong");
            evaluationResult.setTextColor(Color.RED);
            imageResult.setImageDrawable(getResources().getDrawable(R.drawable.smiley_bad_128));

            if (Mode.TWO_MINUTES.equals(currentMode)) {
                // A wrong answer in two-minute mode costs 10 seconds. For example, with 30 s gone
                // the countdown restarts at 120000 - 30000 - 10000 = 80000 ms. With 10 s or less
                // left, the game ends on this answer below instead.
                isGameOver = getStartTimer(0) <= 10000;
                if (!isGameOver) {
                    initCountDownTimer(10000);
                }
            }
        }

        // add game to history
        addToHistory(userAnswer);

        // Incremented after addToHistory, so the stored Round carries the number of earlier tries.
        nbTries++;

        //Result
        final TextView resultView = findViewById(R.id.operation_result);
        resultView.setText(nbGoodAnswers + "/" + nbTries);

        // FIFTY_TRIES and TEN_TRIES end on the 50th or 10th try, SUDDEN_DEATH and SURVIVAL on the
        // first wrong answer, TWO_MINUTES when the penalty check above set isGameOver, and
        // NO_LIMIT only through back or onTerminate.
        if (Mode.FIFTY_TRIES.equals(currentMode)) {
            if (nbTries == 50) {
                isGameOver = true;
                enableAllButtons(false);
                saveScore();
            }
        } else if (Mode.NO_LIMIT.equals(currentMode)) {
            // do nothing
        } else if (Mode.SUDDEN_DEATH.equals(currentMode)) {
            if (userAnswerInt != operationResult) {
                isGameOver = true;
                enableAllButtons(false);
                saveScore();
            }
        } else if (Mode.TEN_TRIES.equals(currentMode)) {
            if (nbTries == 10) {
                isGameOver = true;
                enableAllButtons(false);
                saveScore();
            }
        } else if (Mode.TWO_MINUTES.equals(currentMode)) {
            if (isGameOver) {
                enableAllButtons(false);
                saveScore();
            }
        } else if (Mode.SURVIVAL.equals(currentMode)) {
            if (userAnswerInt == operationResult) {
                // Thresholds are checked on the count after the increment: a correct 20th try
                // moves to MEDIUM and a correct 100th try to HARD; a wrong answer at either point
                // ends the game instead.
                if (nbTries == 20) {
                    currentLevel = Level.MEDIUM;
                } else if (nbTries == 100) {
                    currentLevel = Level.HARD;
                }

                // Each correct answer restarts the survival countdown from the full 3 s.
                initCountDownTimer(0);
            } else {
                isGameOver = true;
                enableAllButtons(false);
                saveScore();
            }
        }

        // save score every 6 tries
        final long currentTime = SystemClock.elapsedRealtime();

        if (!isGameOver) {
            // A running score is sent every sixth try, after tries 6, 12, 18 and so on, so
            // progress reaches the leaderboard before the game ends.
            if (nbTries % 6 == 0) {
                currentScore = new BestScores(nbGoodAnswers, nbTries, currentTime - time);
                saveGoogleScore();
            }
        }

        if (!(currentMode.equals(Mode.TWO_MINUTES) && (nbGoodAnswers == 50
                || nbGoodAnswers == 100))) {
            if (!(currentMode.equals(Mode.NO_LIMIT) && (nbGoodAnswers == 100
                    || nbGoodAnswers == 1000))) {
                if (!(currentMode.equals(Mode.SUDDEN_DEATH) && (nbGoodAnswers == 50
                        || nbGoodAnswers == 500))) {
                    if (!currentMode.equals(Mode.TEN_TRIES) || nbGoodAnswers != recordOutOfTen) {
                        if (!currentMode.equals(Mode.FIFTY_TRIES)
                                || nbGoodAnswers != recordOutOfFifty) {
                            //do nothing
                        }
                    }
                }
            }
        }

        // Achievements unlock on exact counts such as 10 or 20 good answers, so they are checked
        // after every answer rather than only at game end.
        if (isSignedIn()) {
            handleGoogleAchievements();
        }
    }

    /**
     * Shared game-over path; callers disable the buttons first. currentScore must be built here
     * before resetAndLaunchHistoryActivity, whose reset zeroes the counters and the start time.
     */
    private void saveScore() {
        final long currentTime = SystemClock.elapsedRealtime();

        currentScore = new BestScores(nbGoodAnswers, nbTries, currentTime - time);
        if (isSignedIn()) {
            saveGoogleScore();
            handleGoogleAchievements();
        }

        resetAndLaunchHistoryActivity();
    }

    /**
     * Submits the good-answer count to the mode's leaderboard; for a perfect ten or fifty it also
     * submits the elapsed milliseconds since the game start to the matching time leaderboard.
     */
    private void saveGoogleScore() {
        if (isSignedIn()) {
            final LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);

            // start save scores
            leaderboardsClient.submitScore(getString(currentMode.getLeaderBoard()), nbGoodAnswers);

            // save times for some modes
            final long currentTime = SystemClock.elapsedRealtime();
            final long elapsedTime = currentTime - time;

            if (Mode.TEN_TRIES.equals(currentMode)) {
                if (nbGoodAnswers == recordOutOfTen) {
                    leaderboardsClient.submitScore(getString(R.string.leaderboard_1010_time),
                            elapsedTime);
                }
            } else if (Mode.FIFTY_TRIES.equals(currentMode)) {
                if (nbGoodAnswers == recordOutOfFifty) {
                    leaderboardsClient.submitScore(getString(R.string.leaderboard_5050_time),
                            elapsedTime);
                }
            }
        }
    }

    /**
     * The ten-good-answers achievement applies in every mode, with an extra one when the level is
     * HARD; the other achievements depend on the mode and on exact counts.
     */
    private void handleGoogleAchievements() {
        if (isSignedIn()) {
            final AchievementsClient achievementsClient = PlayGames.getAchievementsClient(this);

            // level achievements
            if (nbGoodAnswers == 10) {
                achievementsClient.unlock(getString(R.string.achievement_10_good_answers));
                if (Level.HARD.equals(currentLevel)) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_10_good_answers_in_hard_level));
                }
            }

            // survival mode achievement
            if (Mode.SURVIVAL.equals(currentMode)) {
                if (nbGoodAnswers == 10) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_10_points_in_survival_mode));
                }
                if (nbGoodAnswers == 20) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_20_points_in_survival_mode));
                }
                if (nbGoodAnswers == 50) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_50_points_in_survival_mode));
                }
                if (nbGoodAnswers == 100) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_100_points_in_survival_mode));
                }
                if (nbGoodAnswers == 200) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_200_points_in_survival_mode));
                }
                if (nbGoodAnswers == 500) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_500_points_in_survival_mode));
                }
                if (nbGoodAnswers == 1000) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_1000_points_in_survival_mode));
                }
            }

            // 10 out of 10 mode achievement
            if (Mode.TEN_TRIES.equals(currentMode)) {
                if (nbGoodAnswers == recordOutOfTen) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_1010_in_10_tries_mode));
                }
            }

            // fifty_tries mode achievement
            if (Mode.FIFTY_TRIES.equals(currentMode)) {
                if (nbGoodAnswers == recordOutOfFifty) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_5050_in_50_tries_mode));
                }
            }

            // 2 minutes mode achievement
            if (Mode.TWO_MINUTES.equals(currentMode)) {
                if (nbGoodAnswers == 10) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_10_points_in_2_minutes_mode));
                }
                if (nbGoodAnswers == 20) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_20_points_in_2_minutes_mode));
                }
                if (nbGoodAnswers == 30) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_30_points_in_2_minutes_mode));
                }
                if (nbGoodAnswers == 60) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_60_points_in_2_minutes_mode));
                }
                if (nbGoodAnswers == 90) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_90_points_in_2_minutes_mode));
                }
                if (nbGoodAnswers == 120) {
                    achievementsClient.unlock(
                            getString(R.string.achievement_120_points_in_2_minutes_mode));
                }
            }
        }
    }

    /**
     * reset(false) keeps the history, so the extra given to HistoryActivity holds every round of
     * this game; mode and level are passed as they stand, including a survival level raised during
     * play. The countdown started by reset is cancelled in onDestroy after finish.
     */
    private void resetAndLaunchHistoryActivity() {
        reset(false);

        final Intent myIntent = new Intent(this, HistoryActivity.class);
        myIntent.putExtra("currentMode", currentMode);
        myIntent.putExtra("currentScore", currentScore);
        myIntent.putExtra("currentLevel", currentLevel);
        myIntent.putExtra("history", history);

        startActivity(myIntent);
        finish();
    }

    /**
     * Builds the progress and failure dialogs by id; any other id, DIALOG_SUBMITTED included, gets
     * null.
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
        switch (id) {
            case DIALOG_PROGRESS:
                return ProgressDialog.show(this, "", "Submitting scores");

            case DIALOG_FAILED:
                return new AlertDialog.Builder(this).setMessage("Submit score error")
                        .setPositiveButton("OK", null).create();

            default:
                return null;
        }
    }

    /**
     * Order matters: createNewOperation sets operationResult, which initButtonsTexts then uses to
     * place the correct answer and the distractors.
     */
    private void createNewQuestion() {
        // create new question
        final TextView question = findViewById(R.id.operation);
        final String op = createNewOperation();

        question.setText(op);
        // The per-question time starts once the new question is on screen.
        timeForOneCompute = SystemClock.elapsedRealtime();

        // init buttons text
        initButtonsTexts();
    }

    @Override
    protected void onStart() {
        super.onStart();

        tryConnecting();
    }

    /**
     * Asynchronous: isAuthenticated keeps its previous value until the task completes, and becomes
     * false when the task fails.
     */
    private void tryConnecting() {
        PlayGames.getGamesSignInClient(this).isAuthenticated().addOnCompleteListener(task -> {
            isAuthenticated = task.isSuccessful() && task.getResult().isAuthenticated();
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Init the text for the four buttons There's alway a good answer ! To ajust the difficulty,
     * just adjust the border for the bad answer to create higher or lower the value of this one...
     */
    private void initButtonsTexts() {
        final List<Integer> answers = new ArrayList<>();
        answers.add(operationResult);

        // Each of the four positions is equally likely to get the correct answer.
        final int goodAnswerIndex = (int) (Math.random() * buttons.length);

        for (int i = 0; i < buttons.length; i++) {
            final String text;
            if (goodAnswerIndex == i) {
                text = operationResult + "";
            } else {
                // Draws from operationResult - 15 to operationResult + 14. For a result of 7 a
                // draw of 3 gives 3 + 7 - 15 = -5, which is negative and so becomes 8.
                int wrongAnswer = (int) (Math.random() * 30) + operationResult - 15;

                if (wrongAnswer < 0) {
                    wrongAnswer = operationResult + 1;
                }

                // The list starts with the correct result, so any value already used is pushed
                // upward to the next free one, for example 8 taken becomes 9; all four labels
                // therefore differ.
                while (answers.contains(wrongAnswer)) {
                    wrongAnswer++;
                }

                answers.add(wrongAnswer);

                text = wrongAnswer + "";
            }

            buttons[i].setText(text);
        }
    }

    /**
     * create operation and calculate result
     */
    private String createNewOperation() {
        // Numbers are drawn from 0 to max - 1. Bounds for x and / versus + and - are 10 and 20 on
        // EASY, 20 and 100 on MEDIUM, 100 and 4999 on HARD; the 100 set for non-EASY levels is
        // refined by the MEDIUM and HARD blocks.
        indexCurrentOperand = (int) (Math.random() * operands.length);
        double max = 20;

        if (Level.EASY.equals(currentLevel)) {
            if (indexCurrentOperand > 1) {
                max = 10;
            } else {
                max = 20;
            }
        } else {
            max = 100;
        }

        if (Level.MEDIUM.equals(currentLevel)) {
            if (indexCurrentOperand > 1) {
                max = 20;
            } else {
                max = 100;
            }
        }

        if (Level.HARD.equals(currentLevel)) {
            if (indexCurrentOperand > 1) {
                max = 100;
            } else {
                max = 4999;
            }
        }

        firstNumber = (int) (Math.random() * max);

        // On EASY, subtraction draws the second number below the first so the result is never
        // negative, e.g. 12 minus a value from 0 to 11; with a first number of 0 the second is 0
        // too.
        if (indexCurrentOperand == 1 && Level.EASY.equals(currentLevel)) {
            max = firstNumber;
        }

        secondNumber = (int) (Math.random() * max);

        // if the operand is a division and the divisor is zero, then use multiplication
        if (indexCurrentOperand == 3) {
            if (secondNumber == 0) {
                indexCurrentOperand = 2;
            } else {
                // Division is built backwards so the quotient is exact: a draw of 7 and 4 is shown
                // as 28 / 4 with result 7.
                firstNumber *= secondNumber;
            }
        }

        String result = firstNumber + " " + operands[indexCurrentOperand] + " ";
        result += secondNumber + " = ?";

        if (indexCurrentOperand == 0) {
            operationResult = firstNumber + secondNumber;
        } else if (indexCurrentOperand == 1) {
            operationResult = firstNumber - secondNumber;
        } else if (indexCurrentOperand == 2) {
            operationResult = firstNumber * secondNumber;
        } else if (indexCurrentOperand == 3) {
            operationResult = firstNumber / secondNumber;
        }

        currentFormula = result;

        return result;
    }

    private boolean isSignedIn() {
        return isAuthenticated;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_mental_arithmetic, menu);
        return true;
    }

    /**
     * Share sends the live score as plain text; reset restarts the game in place and clears the
     * history; the menu item opens MainMenu and finishes without recording or scoring the game.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.menu_settings_share) {
            final Intent sendIntent = new Intent(Intent.ACTION_SEND);

            sendIntent.setType("text/plain");

            final String storeLink = ObvaNorApp.getLink();

            final String sendMsg = "Score : " + nbGoodAnswers + "/" + nbTries
                    + "\nTry to beat me if you can !!!\n\n" + storeLink;

            sendIntent.putExtra(Intent.EXTRA_TEXT, sendMsg);
            startActivity(Intent.createChooser(sendIntent, "Share with..."));
        } else if (item.getItemId() == R.id.menu_settings_bestScores) {
            goToLeaderboard();
        } else if (item.getItemId() == R.id.menu_settings_reset) {
            reset(true);
        } else if (item.getItemId() == R.id.menu) {
            final Intent menuIntent = new Intent(this, MainMenu.class);
            startActivity(menuIntent);
            finish();
        } else if (item.getItemId() == R.id.menu_rate_app) {
            ObvaNorApp.rateApp(this);
        }
        return true;
    }

    /**
     * Timed modes hide the chronometer and start a countdown from the current budget; other modes
     * hide the countdown and run the chronometer from its base. Called from onCreate and from
     * reset.
     */
    private void handleTimers() {
        if (currentMode.equals(Mode.TWO_MINUTES) || currentMode.equals(Mode.SURVIVAL)) {
            final Chronometer chronometer = findViewById(R.id.chronometer1);
            chronometer.setText("");

            // init countdown timer
            this.initCountDownTimer(0);

            findViewById(R.id.chronometer1).setVisibility(View.GONE);
        } else {
            final Chronometer chronometer = findViewById(R.id.chronometer1);
            chronometer.start();

            findViewById(R.id.countDownTimer).setVisibility(View.GONE);
        }
    }

    /**
     * Opens the leaderboard of the current mode when signed in, otherwise shows a toast asking to
     * connect.
     */
    protected void goToLeaderboard() {
        if (isSignedIn()) {
            final LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
            leaderboardsClient.getLeaderboardIntent(getString(currentMode.getLeaderBoard()))
                    .addOnSuccessListener(intent -> startActivityForResult(intent,
                            RC_LEADERBOARD_UI));
        } else {
            showMessage();
        }
    }

    private void showMessage() {
        Toast.makeText(getApplicationContext(), "Please connect to Google Play Services",
                Toast.LENGTH_LONG).show();
    }

    /**
     * The start time and full budget are restored before handleTimers, so the new countdown begins
     * at 120 s; resetHistory is true only from the menu reset, while the game-over path keeps the
     * rounds.
     */
    private void reset(final boolean resetHistory) {
        time = SystemClock.elapsedRealtime();
        ((Chronometer) findViewById(R.id.chronometer1)).setBase(time);
        // A new game gets the whole two minutes again.
        startTimer2MinutesMode = 120000;

        // reset timers
        handleTimers();

        // reset values
        nbGoodAnswers = 0;
        nbTries = 0;

        // reset history
        if (resetHistory) {
            history.getHistory().clear();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView textView1 = findViewById(R.id.operation_result);
                textView1.setText(nbGoodAnswers + "/" + nbTries);
            }
        });
    }

    @Override
    public void onBackPressed() {
        enableAllButtons(false);

        // add game to history
        addToHistory("");

        saveScore();
    }

    /**
     * Remaining milliseconds are the budget minus the time since game start minus the penalty,
     * e.g. 120000 - 45000 - 10000 = 65000. The penalty is also taken off the stored budget so
     * later calls keep it. In survival the fixed 3000 ms is returned, though a penalty would still
     * lower the budget.
     */
    private long getStartTimer(final long timeToRemove) {
        final long startTime =
                startTimer2MinutesMode - (SystemClock.elapsedRealtime() - time) - timeToRemove;

        // change start time for next loop
        startTimer2MinutesMode -= timeToRemove;

        if (currentMode.equals(Mode.SURVIVAL)) {
            return startTimerSurvivalMode;
        }

        return startTime;
    }

    /**
     * Terminate the game and save game to the database!!
     *
     * @param v the view
     */
    public void onTerminate(final View v) {
        // Allow the user to stop the game and save the game in database
        onBackPressed();
    }
}
