// Stand-in for Minecraft's Heightmap: only its Types (every non-air block counts).
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types { WORLD_SURFACE, MOTION_BLOCKING }
}
