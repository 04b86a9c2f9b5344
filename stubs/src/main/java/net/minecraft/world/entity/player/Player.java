// Stand-in for Minecraft's Player: the common side of the server and client players.
package net.minecraft.world.entity.player;

import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level) { super(EntityType.PLAYER, level); }
    public abstract boolean isCreative();
    public abstract PermissionSet permissions();
}
