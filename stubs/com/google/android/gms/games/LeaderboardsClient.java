// Stand-in for Play Games Services v2, which no registry here serves: keeps submitted scores in memory, in order per leaderboard.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each submitted score in memory, per leaderboard, unlike Play Games Services, whose
 * submitScore sends the score to its servers.
 */
public class LeaderboardsClient {

    private final Map<String, List<Long>> submittedScores = new LinkedHashMap<>();

    public void submitScore(String leaderboardId, long score) {
        submittedScores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
    }

    public Map<String, List<Long>> getSubmittedScores() {
        return submittedScores;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD");
        intent.putExtra("leaderboardId", leaderboardId);
        return Tasks.forResult(intent);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }
}
