// Stand-in for Minecraft's Permission: a check passed at or above a permission level.
package net.minecraft.server.permissions;

public record Permission(int level) {}
