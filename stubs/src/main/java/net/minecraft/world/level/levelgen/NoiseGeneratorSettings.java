// Stand-in for Minecraft's NoiseGeneratorSettings: a dimension's surface rule, keyed in Registries.NOISE_SETTINGS.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Keeps only the surface rule out of Minecraft's many noise settings.
 */
public record NoiseGeneratorSettings(SurfaceRules.RuleSource surfaceRule) {
    public static final ResourceKey<NoiseGeneratorSettings> OVERWORLD = key("overworld"), NETHER = key("nether"), END = key("end");

    private static ResourceKey<NoiseGeneratorSettings> key(String path) { return ResourceKey.create(Registries.NOISE_SETTINGS, Identifier.withDefaultNamespace(path)); }
}
