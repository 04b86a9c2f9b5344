// Stand-in for Minecraft's WorldCreationUiState: Create World's settings holder.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.data.registries.VanillaRegistries;

public class WorldCreationUiState {
    private final WorldCreationContext settings = new WorldCreationContext(VanillaRegistries.createAccess());

    public WorldCreationContext getSettings() { return settings; }
}
