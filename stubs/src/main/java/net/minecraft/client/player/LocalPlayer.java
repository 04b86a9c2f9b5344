// Stand-in for Minecraft's LocalPlayer: the client side of the one server player, mirroring it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /**
     * Reads the server player directly, where the game's client copy is synced by packets.
     */
    private final ServerPlayer player;

    public LocalPlayer(ServerPlayer player) { super(null); this.player = player; }
    @Override public ClientLevel level() { return player.level().clientLevel(); }
    @Override public double getX() { return player.getX(); }
    @Override public double getY() { return player.getY(); }
    @Override public double getZ() { return player.getZ(); }
    @Override public boolean isCreative() { return player.isCreative(); }
    @Override public PermissionSet permissions() { return player.permissions(); }
}
