// Stand-in for Play Games Services v2, which no registry here serves: keeps unlocked achievement ids in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class AchievementsClient {

    private final Set<String> unlocked = new LinkedHashSet<>();

    public void unlock(String id) {
        unlocked.add(id);
    }

    public Set<String> getUnlocked() {
        return unlocked;
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
