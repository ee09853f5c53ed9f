// Stand-in for Minecraft's net.minecraft.scoreboard.Scoreboard: the players' teams.
package net.minecraft.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, ScorePlayerTeam> teams = new HashMap<>();

    public void setTeam(String player, String team) {
        // Makes a new team object per player, not shared teams.
        teams.put(player, new ScorePlayerTeam(team));
    }

    public ScorePlayerTeam func_96509_i(String player) {
        return teams.get(player);
    }
}
