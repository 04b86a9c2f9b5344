// Stand-in for Minecraft's Climate: an empty Sampler and the host's deterministic coordinate hash.
package net.minecraft.world.level.biome;

public final class Climate {
    public static final class Sampler {}

    /** A non-negative hash of two coordinates and a salt. */
    public static int hash(int a, int b, int salt) {
        int h = a * 0x27d4eb2d ^ b * 0x165667b1 ^ salt * 0x9e3779b9;
        h ^= h >>> 15; h *= 0x85ebca6b; h ^= h >>> 13; h *= 0xc2b2ae35; h ^= h >>> 16;
        return h & 0x7fffffff;
    }
}
