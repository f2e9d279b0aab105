// Stand-in for Play Games Services v2, which no registry here serves: hands out the clients; the leaderboard and
// achievements clients are single process-wide instances so what the app submits can be read back.
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {

    private static final LeaderboardsClient LEADERBOARDS = new LeaderboardsClient();
    private static final AchievementsClient ACHIEVEMENTS = new AchievementsClient();

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return LEADERBOARDS;
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return ACHIEVEMENTS;
    }
}
