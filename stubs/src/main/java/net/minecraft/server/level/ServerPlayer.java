// Stand-in for Minecraft's ServerPlayer: the host's player on the server side.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

public class ServerPlayer extends Player {
    public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) {}

    private final MinecraftServer server;
    private final Inventory inventory = new Inventory();
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final List<String> messages = new ArrayList<>();
    private int permissionLevel;
    private boolean creative;
    private RespawnConfig respawnConfig;

    public ServerPlayer(MinecraftServer server, ServerLevel level) { super(level); this.server = server; }
    @Override public ServerLevel level() { return (ServerLevel) level; }
    public ServerStatsCounter getStats() { return stats; }
    public Inventory getInventory() { return inventory; }
    @Override public PermissionSet permissions() { return new PermissionSet(permissionLevel); }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    @Override public boolean isCreative() { return creative; }
    public void setGameMode(boolean creative) { this.creative = creative; }
    /**
     * The message flag is ignored; Minecraft sends a respawn-point-set message when it is true and
     * the point changed.
     */
    public void setRespawnPosition(RespawnConfig config, boolean sendMessage) { respawnConfig = config; }
    public RespawnConfig getRespawnConfig() { return respawnConfig; }
    /**
     * Messages are only queued for takeMessages; nothing is sent to a client.
     */
    @Override public void sendSystemMessage(Component message) { messages.add(message.getString()); }

    /**
     * Only the level and position change; rotation, relative flags and the camera argument are
     * ignored, while Minecraft's teleport applies them.
     */
    public boolean teleportTo(ServerLevel to, double x, double y, double z, Set<?> relatives, float yaw, float pitch, boolean setCamera) {
        level = to;
        setPos(x, y, z);
        return true;
    }

    /** Host: chat messages received since the last call. */
    public List<String> takeMessages() {
        List<String> out = List.copyOf(messages);
        messages.clear();
        return out;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag(), inv = new CompoundTag();
        tag.putString("Dim", level().dimension().identifier().toString());
        // Position, inventory and respawn are packed into space-separated strings, unlike
        // Minecraft's list and compound entries.
        tag.putString("Pos", getX() + " " + getY() + " " + getZ());
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack s = inventory.getItem(i);
            if (!s.isEmpty()) inv.putString(String.valueOf(i), BuiltInRegistries.ITEM.getKey(s.getItem()) + " " + s.getCount());
        }
        tag.put("Inventory", inv);
        tag.put("Stats", stats.save());
        tag.putInt("Permission", permissionLevel);
        tag.putBoolean("Creative", creative);
        if (respawnConfig != null) {
            LevelData.RespawnData r = respawnConfig.respawnData();
            BlockPos p = r.pos();
            tag.putString("Respawn", r.dimension().identifier() + " " + p.getX() + " " + p.getY() + " " + p.getZ() + " " + r.yaw() + " " + r.pitch() + " " + respawnConfig.forced());
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        tag.getString("Dim").map(d -> server.getLevel(dim(d))).ifPresent(l -> level = l);
        tag.getString("Pos").map(s -> s.split(" ")).ifPresent(p -> setPos(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2])));
        CompoundTag inv = tag.getCompound("Inventory").orElseGet(CompoundTag::new);
        for (String k : inv.keySet()) {
            String[] s = inv.getString(k).orElseThrow().split(" ");
            inventory.setItem(Integer.parseInt(k), new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(s[0])), Integer.parseInt(s[1])));
        }
        tag.getCompound("Stats").ifPresent(stats::load);
        permissionLevel = tag.getInt("Permission").orElse(0);
        creative = tag.getBoolean("Creative").orElse(false);
        tag.getString("Respawn").map(s -> s.split(" ")).ifPresent(r -> respawnConfig = new RespawnConfig(new LevelData.RespawnData(GlobalPos.of(dim(r[0]),
                new BlockPos(Integer.parseInt(r[1]), Integer.parseInt(r[2]), Integer.parseInt(r[3]))), Float.parseFloat(r[4]), Float.parseFloat(r[5])), Boolean.parseBoolean(r[6])));
    }

    private static ResourceKey<Level> dim(String id) { return ResourceKey.create(Registries.DIMENSION, Identifier.parse(id)); }
}
