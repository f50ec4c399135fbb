// Stand-in for Play Games' leaderboards: gives their screens' intents and logs scores under "PlayGames".
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {

    public static class Leaderboards {

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("games.SHOW_LEADERBOARDS");
        }

        /**
         * Only logs here; the Play Games client sends the score to the service.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i("PlayGames", "submitScore " + leaderboardId + " " + score);
        }
    }
}
