/*
 * Creates worlds with a target biome set through the challenge screen, with cross-dimension on or
 * off. It then reads the printed output of where and locate to check which dimensions get the
 * biome on server and client, the block below the player, and whether a desert pyramid can be
 * found. One test reopens the world in a second run to check that the result holds after a
 * restart. world builds the Create World script, and whereIn cuts out one dimension's biome lines.
 */
package com.obvotra.singlebiome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The single biome reaches the generated world, and the cross-dimension setting is kept. */
class GenerationTest {

    /** Creates a world with the first biome the search finds, cross-dimension on or off, then runs the rest. */
    private static String world(Path game, String search, boolean crossDimension, String... then) throws Exception {
        // Set takes the first result of the search as the target. Apply Biome is pressed only for
        // cross-dimension runs.
        List<String> commands = new ArrayList<>(List.of("create", "click Single Biome Challenge", "type " + search, "click Set"));
        if (crossDimension) commands.add("click Apply Biome");
        commands.addAll(List.of("click Done", "click Create New World"));
        commands.addAll(List.of(then));
        // The commands in then run in the new world, after Create New World.
        return GameRun.run(game, commands.toArray(String[]::new));
    }

    /** The biome and block lines of the last `where` printed in that dimension. */
    private static String whereIn(String out, String dimension) {
        // A where report starts with the dimension id and a space on its own line. The last such
        // line is taken.
        int start = out.lastIndexOf("\n" + dimension + " ");
        // The slice ends before the following "below" line. If no such line follows, indexOf
        // returns -1 and substring throws.
        return out.substring(start, out.indexOf("\nbelow", start));
    }

    @Test
    void targetBiomeFillsTheOverworldButNotTheOtherDimensions(@TempDir Path game) throws Exception {
        String out = world(game, "plains", false, "where", "tp 700 64 -300", "where", "tp -1500 64 900", "where",
                "portal minecraft:the_nether", "where", "portal minecraft:the_end", "where");
        // Splitting on the phrase gives one more part than there are matches, so three where calls
        // in the Overworld, at the start and after two teleports, must all report plains.
        assertEquals(3, out.split("biome minecraft:plains, client minecraft:plains").length - 1, out);
        String nether = whereIn(out, "minecraft:the_nether");
        // In the Nether the server biome is not plains, while the client line still names plains.
        assertTrue(nether.contains("client minecraft:plains") && !nether.contains("biome minecraft:plains"), nether);
        // The End keeps its own server biome.
        assertTrue(whereIn(out, "minecraft:the_end").contains("biome minecraft:the_end, client minecraft:plains"), out);
    }

    @Test
    void crossDimensionNetherBiomeGivesTheNetherSurfaceAndStructuresAfterRestart(@TempDir Path game) throws Exception {
        // With cross-dimension on and crimson as the target, the Overworld gets crimson forest on
        // nylium, and a desert pyramid can still be located.
        String out = world(game, "crimson", true, "where", "locate minecraft:desert_pyramid");
        assertTrue(GameRun.after(out, "where").contains("biome minecraft:crimson_forest"), out);
        assertTrue(out.contains("below minecraft:crimson_nylium"), out);
        assertTrue(GameRun.after(out, "locate").contains("minecraft:desert_pyramid at"), out);

        // A second run reopens the saved world and teleports elsewhere, so the biome and surface
        // must come from the saved settings.
        out = GameRun.run(game, "play New World", "tp 900 64 -700", "where");
        String where = GameRun.after(out, "where");
        assertTrue(where.contains("biome minecraft:crimson_forest") && where.contains("below minecraft:crimson_nylium"), out);
    }

    @ParameterizedTest
    @CsvSource({"highlands, end_stone", "birch forest, grass_block"})
    void endLikeTargetGetsTheEndSurfaceAndAnOverworldForestItsOwn(String search, String surface, @TempDir Path game) throws Exception {
        String out = world(game, search, true, "where");
        assertTrue(GameRun.after(out, "where").contains("below minecraft:" + surface), out);
    }

    @Test
    void withoutCrossDimensionTheSurfaceAndStructuresStayVanilla(@TempDir Path game) throws Exception {
        // Without cross-dimension, crimson keeps the grass surface, and no desert pyramid is
        // found.
        String out = world(game, "crimson", false, "where", "locate minecraft:desert_pyramid");
        assertTrue(GameRun.after(out, "where").contains("below minecraft:grass_block"), out);
        assertTrue(GameRun.after(out, "locate").contains("no minecraft:desert_pyramid"), out);
    }
}
