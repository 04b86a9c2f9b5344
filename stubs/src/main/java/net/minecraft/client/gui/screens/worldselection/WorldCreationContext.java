// Stand-in for Minecraft's WorldCreationContext: the worldgen registries Create World offers.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.core.RegistryAccess;

public record WorldCreationContext(RegistryAccess worldgenLoadContext) {
}
