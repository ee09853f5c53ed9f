// Stand-in for Minecraft's net.minecraft.scoreboard.ScorePlayerTeam: a named team.
package net.minecraft.scoreboard;

public class ScorePlayerTeam {
    private final String name;

    public ScorePlayerTeam(String name) {
        this.name = name;
    }

    public String func_96669_c() {
        return name;
    }
}
