// Stand-in for Minecraft's LevelAccessor: what a LevelEvent carries.
package net.minecraft.world.level;

public interface LevelAccessor {}
