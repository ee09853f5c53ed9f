// Stand-in for Minecraft's net.minecraft.scoreboard.ScoreObjective: only named as a type.
package net.minecraft.scoreboard;

public class ScoreObjective {
}
