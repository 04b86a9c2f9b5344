// Stand-in for Minecraft's WorldSelectionList: only its entry's Re-Create action.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelSummary;

public class WorldSelectionList {
    public static class WorldListEntry {
        private final LevelSummary summary;

        public WorldListEntry(LevelSummary summary) { this.summary = summary; }

        /** Opens Create World filled from the save: its name is the save's level id. */
        public void recreateWorld() {
            CreateWorldScreen screen = new CreateWorldScreen(null);
            screen.name = summary.getLevelId();
            Minecraft.getInstance().setScreen(screen);
        }
    }
}
