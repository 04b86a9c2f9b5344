// Stand-in for Minecraft's BuiltInRegistries: items, blocks and entity types with real vanilla ids.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    /**
     * These are plain registries, so getValue gives null for an unknown id, whereas the game's
     * defaulted item, block and entity type registries give their default entry.
     */
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM);
    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE);

    // Everything is created here (not in Blocks/Items) so no class-init cycle can see a half-filled registry.
    // Block entries: "name" has its own item, "name!" has none, "name>item" drops as another item.
    static {
        // Only these listed ids exist, a small part of the game's entries.
        for (String n : ("air diamond iron_ingot gold_ingot emerald coal stick apple bread ender_pearl ender_eye blaze_rod"
                + " redstone flint_and_steel bucket water_bucket lava_bucket iron_pickaxe diamond_sword").split(" ")) reg(ITEM, n, new Item());
        for (String s : ("air! stone dirt grass_block podzol mycelium sand red_sand gravel snow_block ice cobblestone oak_log"
                + " oak_planks crafting_table coal_ore iron_ore gold_ore diamond_ore bedrock obsidian water! lava! netherrack"
                + " crimson_nylium warped_nylium soul_sand basalt glowstone end_stone end_portal! end_portal_frame redstone_wire>redstone").split(" ")) {
            String[] p = s.replace("!", "").split(">");
            String item = s.endsWith("!") ? null : p[p.length - 1];
            reg(BLOCK, p[0], new Block(p[0].equals("water") ? Fluid.WATER : p[0].equals("lava") ? Fluid.LAVA : Fluid.EMPTY, item));
            if (p[0].equals(item)) reg(ITEM, item, new Item());
        }
        for (String n : ("zombie skeleton creeper spider enderman blaze ghast piglin wither_skeleton ender_dragon cow pig sheep"
                + " chicken player").split(" ")) reg(ENTITY_TYPE, n, new EntityType<>());
    }

    private static <T> void reg(MappedRegistry<T> registry, String path, T value) {
        registry.register(ResourceKey.create(registry.key(), Identifier.withDefaultNamespace(path)), value);
    }
}
