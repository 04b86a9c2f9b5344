// Stand-in for Minecraft's Biome: a registered biome value (identity only; its id is its key).
package net.minecraft.world.level.biome;

public final class Biome {}
