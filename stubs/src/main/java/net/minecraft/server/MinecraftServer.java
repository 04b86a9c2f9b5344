// Stand-in for Minecraft's integrated MinecraftServer: three levels, one player, saving, and the typed world commands.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    private final Path dir;
    private final RegistryAccess registryAccess = VanillaRegistries.createAccess();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final DimensionDataStorage dataStorage;
    private ServerPlayer player;

    private MinecraftServer(Path dir) { this.dir = dir; dataStorage = new DimensionDataStorage(dir); }

    /** Loads or creates the world in worldDir (level.dat: levels' placed blocks, dragon, player), then the player joins. */
    public static MinecraftServer start(Path worldDir, boolean newWorld, boolean creative, boolean allowCommands) {
        MinecraftServer s = new MinecraftServer(worldDir);
        Path file = worldDir.resolve("level.dat");
        CompoundTag root = null;
        try {
            if (!newWorld && Files.exists(file)) root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Exactly these three levels exist; Minecraft makes one for each dimension in its
        // registry, data-pack ones included.
        for (ResourceKey<Level> dim : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            s.levels.put(dim, new ServerLevel(s, dim, root == null ? null : root.getCompound(dim.identifier().toString()).orElseGet(CompoundTag::new)));
        }
        s.levels.values().forEach(l -> NeoForge.EVENT_BUS.post(new LevelEvent.Load(l)));
        // NeoForge also posts about-to-start and starting events before this one; only
        // ServerStartedEvent is posted here.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(s));
        s.player = new ServerPlayer(s, s.overworld());
        Optional<CompoundTag> saved = root == null ? Optional.empty() : root.getCompound("Player");
        if (saved.isPresent()) {
            s.player.load(saved.get());
        } else {
            s.player.setGameMode(creative);
            s.player.setPermissionLevel(allowCommands ? 4 : 0);
            s.moveTo(s.overworld());
        }
        s.save();
        return s;
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerPlayer player() { return player; }
    public DimensionDataStorage dataStorage() { return dataStorage; }

    /** One game tick for the server player. */
    public void tick() {
        // Nothing else runs: Minecraft's tick also advances every level and posts
        // PlayerTickEvent.Pre before Post.
        player.tickCount++;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }

    public void stop() {
        player.getStats().increment(Stats.CUSTOM.get(Stats.LEAVE_GAME), 1);
        save();
        // No ServerStoppingEvent comes first, as it does in NeoForge.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    private void save() {
        dataStorage.save();
        CompoundTag root = new CompoundTag();
        levels.forEach((k, l) -> root.put(k.identifier().toString(), l.save()));
        root.put("Player", player.save());
        try {
            Files.createDirectories(dir);
            // The whole world goes into one gzip file; Minecraft keeps chunks in region files
            // apart from level.dat.
            NbtIo.writeCompressed(root, dir.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The typed world commands; null for an unknown name. */
    public String command(String name, List<String> args) {
        ServerLevel level = player.level();
        BlockPos pos = player.blockPosition();
        try {
            // No permission is checked; Minecraft's give, kill, tp, locate, gamemode and op
            // commands need operator rights.
            switch (name) {
                case "give": {
                    Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(args.get(0)));
                    if (item == null || item == Items.AIR) return "unknown item " + args.get(0);
                    int n = args.size() > 1 ? Integer.parseInt(args.get(1)) : 1;
                    boolean all = player.getInventory().add(new ItemStack(item, n));
                    return "gave " + n + " " + BuiltInRegistries.ITEM.getKey(item) + (all ? "" : " (inventory full)");
                }
                case "kill": {
                    EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(args.get(0)));
                    if (type == null) return "unknown entity " + args.get(0);
                    // The mob is made only to be reported dead; Minecraft's /kill targets entities
                    // already in the world.
                    LivingEntity mob = new LivingEntity(type, level);
                    mob.setPos(player.getX(), player.getY(), player.getZ());
                    if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(player))).isCanceled()) return "the kill was cancelled";
                    player.getStats().increment(Stats.ENTITY_KILLED.get(type), 1);
                    return "killed " + args.get(0) + " (total " + player.getStats().getValue(Stats.ENTITY_KILLED.get(type)) + ")";
                }
                case "tp":
                    player.teleportTo(level, Double.parseDouble(args.get(0)), Double.parseDouble(args.get(1)), Double.parseDouble(args.get(2)), Set.of(), 0, 0, true);
                    return "moved to " + player.blockPosition().toShortString();
                case "portal": {
                    ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, Identifier.parse(args.get(0)));
                    ServerLevel to = levels.get(dim);
                    if (to == null) return "unknown dimension " + args.get(0);
                    if (NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(player, dim)).isCanceled()) return "travel to " + dim.identifier() + " refused";
                    moveTo(to);
                    return "now in " + dim.identifier() + " at " + player.blockPosition().toShortString();
                }
                case "where": {
                    StructureStart start = level.structureManager().getStructureWithPieceAt(pos, h -> true);
                    List<String> out = new ArrayList<>(List.of(level.dimension().identifier() + " " + pos.toShortString(),
                            "biome " + id(level.getBiome(pos)) + ", client " + id(level.clientLevel().getUncachedNoiseBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2)),
                            "structure " + (start != null && start.isValid() ? id(start.getStructure()) : "none"),
                            "below " + blockId(level.getBlockState(pos.below()))));
                    ServerPlayer.RespawnConfig r = player.getRespawnConfig();
                    if (r != null) out.add("respawn " + r.respawnData().dimension().identifier() + " " + r.respawnData().pos().toShortString());
                    return String.join("\n", out);
                }
                case "locate": {
                    Identifier id = Identifier.parse(args.get(0));
                    return level.getChunkSource().getGenerator().locate(id, pos).map(p -> id + " at " + p.toShortString()
                            + " (" + (int) Math.hypot(p.getX() - pos.getX(), p.getZ() - pos.getZ()) + " blocks away)").orElse("no " + id + " found in " + level.dimension().identifier());
                }
                case "block":
                    return blockId(level.getBlockState(new BlockPos(Integer.parseInt(args.get(0)), Integer.parseInt(args.get(1)), Integer.parseInt(args.get(2)))));
                case "killdragon":
                    if (level.getDragonFight() == null) return "no dragon here: not in the End";
                    level.getDragonFight().killDragon();
                    return "the dragon died";
                case "op", "deop":
                    player.setPermissionLevel(name.equals("op") ? 4 : 0);
                    return "permission level " + player.permissions().level();
                case "gamemode":
                    if (!args.get(0).equals("survival") && !args.get(0).equals("creative")) return "gamemode survival|creative";
                    player.setGameMode(args.get(0).equals("creative"));
                    return "game mode " + args.get(0);
                default:
                    return null;
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return "bad arguments for " + name;
        }
    }

    // Arrival: Overworld spawn surface; Nether: a two-air gap over a solid, lava-free floor near 0,0; End: the central island's top beside the portal.
    private void moveTo(ServerLevel to) {
        BlockPos p = to.getRespawnData().pos();
        if (to.dimension() == Level.END) p = new BlockPos(8, to.getHeight(Heightmap.Types.MOTION_BLOCKING, 8, 0), 0);
        if (to.dimension() == Level.NETHER) p = netherGap(to).orElse(p);
        player.teleportTo(to, p.getX() + 0.5, p.getY(), p.getZ() + 0.5, Set.of(), 0, 0, true);
    }

    private static Optional<BlockPos> netherGap(ServerLevel l) {
        for (int r = 0; r <= 32; r += 4)
            for (int x = -r; x <= r; x += 4)
                for (int z = -r; z <= r; z += 4) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != r) continue;
                    for (int y = 32; y < 120; y++) {
                        BlockPos p = new BlockPos(x, y, z);
                        BlockState floor = l.getBlockState(p.below());
                        if (l.getBlockState(p).isAir() && l.getBlockState(p.above()).isAir() && !floor.isAir() && !floor.is(Blocks.LAVA) && floor.getFluidState().isEmpty()) return Optional.of(p);
                    }
                }
        return Optional.empty();
    }

    private static String id(Holder<?> h) { return h.unwrapKey().map(k -> k.identifier().toString()).orElse("?"); }
    private static String blockId(BlockState s) { return String.valueOf(BuiltInRegistries.BLOCK.getKey(s.getBlock())); }
}
