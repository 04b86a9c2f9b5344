// Stand-in for Minecraft's PermissionSet: a player's permission level (0 none .. 4 owner).
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) { return level >= permission.level(); }
}
