// Stand-in for Minecraft's Level: a dimension, on the server or the client side.
package net.minecraft.world.level;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Holds only its dimension key, while Minecraft's Level also holds blocks, entities and time.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
    private static ResourceKey<Level> key(String path) { return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(path)); }
    public ResourceKey<Level> dimension() { return dimension; }
    public abstract boolean isClientSide();
}
