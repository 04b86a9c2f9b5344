// Stand-in for Minecraft's LevelSummary: one save folder as listed by the world selection.
package net.minecraft.world.level.storage;

public class LevelSummary {
    private final String levelId;

    public LevelSummary(String levelId) { this.levelId = levelId; }
    public String getLevelId() { return levelId; }
}
