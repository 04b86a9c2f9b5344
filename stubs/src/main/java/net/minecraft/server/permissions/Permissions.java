// Stand-in for Minecraft's Permissions: the command permission checks.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_ADMIN = new Permission(3), COMMANDS_OWNER = new Permission(4);

    private Permissions() {}
}
