/*
 * Plays challenge worlds through GameRun and checks the printed game state and the saved challenge
 * file. The tests cover starting-dimension placement, dimension locks on portal travel,
 * requirement tracking and unlocking, op toggles on the progress screen, End exit portal
 * suppression, and restoring staged settings. play builds the whole Create World script from short
 * requirement specs. nth and GameRun.after slice the output per command, and read decodes the data
 * file the mod wrote so saved fields can be compared directly.
 */
package com.obvotra.singlebiome;

import static java.util.Collections.nCopies;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvotra.singlebiome.Utilities.data.ChallengeSavedData;
import com.obvotra.singlebiome.Utilities.data.DimensionChallenge;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** A challenge world in play, through the host's start and typed commands. */
class InWorldJobsTest {

    /**
     * Create World with one challenge per requirement "Nether|End|Overworld/Category/search[/amount]" (a second one
     * for a dimension merges into it), then the given Create World commands, then the world's commands in play.
     */
    private static String play(Path game, List<String> createWorld, List<String> requirements, String... inGame) throws Exception {
        // The script starts by opening the challenge screen. Each requirement then adds a full
        // editor round trip.
        List<String> c = new ArrayList<>(List.of("create", "click Single Biome Challenge"));
        for (String r : requirements) {
            String[] p = r.split("/");
            c.add("click Add Challenge");
            // A new editor starts on the Nether, so the index gives the presses needed: Nether 0,
            // End 1, Overworld 2. An unknown name gives -1, and nCopies throws.
            c.addAll(nCopies(List.of("Nether", "End", "Overworld").indexOf(p[0]), "click Dimension"));
            c.add("click Manage Requirements");
            // Category starts on Biomes, so Mobs needs four presses.
            c.addAll(nCopies(List.of("Biomes", "Structures", "Items", "Blocks", "Mobs").indexOf(p[1]), "click Category"));
            c.addAll(List.of("type " + p[2], "click Add Selected"));
            // Only specs with a fourth part set a quantity. Biome and structure specs have three
            // parts.
            if (p.length > 3) c.addAll(List.of("type " + p[3], "click Confirm"));
            // Done leaves the requirements screen, and Add Challenge saves the challenge. A second
            // spec for the same dimension merges there.
            c.addAll(List.of("click Done", "click Add Challenge"));
        }
        c.add("click Done");
        // These Create World commands run after the challenges are set up and before the world is
        // made.
        c.addAll(createWorld);
        c.add("click Create New World");
        c.addAll(List.of(inGame));
        return GameRun.run(game, c.toArray(String[]::new));
    }

    /** What the game printed for the n-th (from 1) command starting with the given text. */
    private static String nth(String out, String command, int n) {
        // start begins at -1, so the first search starts at 0, and each later one starts past the
        // previous match. If the command never appears, start stays -1 and substring throws.
        int start = -1;
        for (int i = 0; i < n; i++) start = out.indexOf("> " + command, start + 1);
        int end = out.indexOf("\n> ", start + 1);
        return out.substring(start, end < 0 ? out.length() : end);
    }

    private static Path dataFile(Path game, String world) {
        // The world's data file sits under saves/<world>/data/singlebiomechallenge.
        return game.resolve("saves").resolve(world).resolve("data/singlebiomechallenge/challenge_data.dat");
    }

    private static ChallengeSavedData read(Path file) throws Exception {
        // The file is gzip-compressed NBT with the mod's data under a "data" compound, decoded
        // with the mod's codec. A missing compound or a decode error throws and fails the test.
        return ChallengeSavedData.CODEC.parse(NbtOps.INSTANCE, NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap())
                .getCompound("data").orElseThrow()).getOrThrow();
    }

    @Test
    void stagedChallengeIsSavedOnFirstLoadUsedUpAndRestoredWithItsProgress(@TempDir Path game) throws Exception {
        // Nether spawn, desert target, cross-dimension on, and an Overworld challenge for one
        // diamond. In play it gives the diamond, waits a second, quits, creates a second world
        // with defaults, then reopens the first world and goes to the Overworld.
        String out = play(game, List.of("click Spawn", "click Single Biome Challenge", "type desert", "click Set",
                        "click Apply Biome", "click Done"), List.of("Overworld/Items/diamond/1"),
                "give minecraft:diamond", "tick 20", "quit", "create", "click Create New World", "quit",
                "play New World", "portal minecraft:overworld", "where", "key J");
        // The file is read after every run has finished, so it holds the last saved state.
        ChallengeSavedData saved = read(dataFile(game, "New World"));
        assertEquals("minecraft:desert", saved.getSingleBiomeId());
        assertTrue(saved.isCrossDimension());
        assertEquals("minecraft:the_nether", saved.getStartingDimension());
        // A requirement is stored as "id#amount".
        assertEquals(List.of(new DimensionChallenge("minecraft:overworld", List.of("minecraft:diamond#1"))), saved.getChallenges());
        // The second world has no data file, so the staged values were used up by the first world.
        assertFalse(Files.exists(dataFile(game, "New World (1)")), "the second world got the staged values again");
        assertTrue(GameRun.after(out, "where").contains("biome minecraft:desert"), out);
        // Progress made before the restart is still shown as complete.
        assertTrue(GameRun.after(out, "key J").contains("1 x Diamond  [COMPLETE]"), out);
    }

    @ParameterizedTest
    @CsvSource({"1, minecraft:the_nether, 0", "2, minecraft:the_end, 1024"})
    void newWorldMovesThePlayerOnceToASafeSpotInTheStartingDimension(int clicks, String dim, int fromCentre,
            @TempDir Path game) throws Exception {
        // One Spawn press starts in the Nether, and two start in The End.
        List<String> c = new ArrayList<>(List.of("create"));
        c.addAll(nCopies(clicks, "click Spawn"));
        c.addAll(List.of("click Create New World", "tick", "where", "portal minecraft:overworld", "tick 20", "quit",
                "play New World", "tick 20", "where"));
        String out = GameRun.run(game, c.toArray(String[]::new));
        // Matches the first where: the dimension line, three other lines, then the respawn line,
        // capturing its x, y and z.
        Matcher m = Pattern.compile("> where\n" + dim + " [^\n]*\n(?:[^\n]*\n){3}respawn " + dim + " (-?\\d+), (-?\\d+), (-?\\d+)")
                .matcher(nth(out, "where", 1));
        assertTrue(m.find(), out);
        // After the restart the player is still in the Overworld, where the portal took them, so
        // the move to the start happens only once.
        assertTrue(GameRun.after(out, "where").contains("\nminecraft:overworld "), out);
        int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2)), z = Integer.parseInt(m.group(3));
        // The horizontal distance from the origin must be at least 0 for the Nether and 1024 for
        // The End. For example, x=1024, z=0 passes exactly.
        assertTrue(Math.hypot(x, z) >= fromCentre, out);

        // Queries the block below, at and above the respawn spot in a new run.
        out = GameRun.run(game, "play New World", "portal " + dim, "block " + x + " " + (y - 1) + " " + z,
                "block " + x + " " + y + " " + z, "block " + x + " " + (y + 1) + " " + z);
        // (?s) lets .* cross newlines, so any air or lava in the floor block's output fails.
        assertFalse(nth(out, "block", 1).matches("(?s).*minecraft:(air|lava).*"), out);
        // The two blocks above the floor must be air, which gives room to stand.
        assertTrue(nth(out, "block", 2).contains("minecraft:air") && nth(out, "block", 3).contains("minecraft:air"), out);
    }

    @Test
    void portalToALockedDimensionIsRefusedUntilItsRequirementsAreMet(@TempDir Path game) throws Exception {
        // Only the Nether needs a diamond, so The End is reachable at once.
        String out = play(game, List.of(), List.of("Nether/Items/diamond/1"), "portal minecraft:the_end",
                "portal minecraft:the_nether", "give minecraft:diamond", "tick 20", "portal minecraft:the_nether");
        assertTrue(out.contains("> portal minecraft:the_end\nnow in minecraft:the_end"), out);
        // The first Nether attempt is refused before the diamond and shows the locked message in
        // chat.
        assertTrue(nth(out, "portal minecraft:the_nether", 1).contains("travel to minecraft:the_nether refused\n(in game)\n"
                + "chat: §cThis dimension is locked! You have not met the requirements yet."), out);
        // After the diamond and a twenty-tick wait, the final attempt goes through.
        assertTrue(GameRun.after(out, "portal minecraft:the_nether").contains("now in minecraft:the_nether"), out);
    }

    @Test
    void endToEndTravelGoesAheadWhileTheEndIsLocked(@TempDir Path game) throws Exception {
        // Starts in The End, which needs a diamond. Travel from The End to The End still goes
        // ahead, but after leaving to the Overworld the way back is refused.
        String out = play(game, List.of("click Spawn", "click Spawn"), List.of("End/Items/diamond/1"), "tick",
                "portal minecraft:the_end", "portal minecraft:overworld", "portal minecraft:the_end");
        assertTrue(nth(out, "portal minecraft:the_end", 1).contains("now in minecraft:the_end"), out);
        assertTrue(GameRun.after(out, "portal minecraft:the_end").contains("refused"), out);
    }

    @Test
    void requirementsAreCheckedEverySecondSavedAndUnlockTheirDimension(@TempDir Path game) throws Exception {
        // Four Nether requirements: 65 diamonds, 2 zombies, the desert biome and the plains
        // village. The first check sees 64 diamonds and one kill. Then one more of each is given,
        // and the player teleports twice with a one-second wait at each spot.
        String out = play(game, List.of(), List.of("Nether/Items/diamond/65", "Nether/Mobs/zombie/2", "Nether/Biomes/desert",
                        "Nether/Structures/village plains"),
                "give minecraft:diamond 64", "kill minecraft:zombie", "tick 20", "portal minecraft:the_nether", "key J",
                "key escape", "give minecraft:diamond", "kill minecraft:zombie", "tp -80 64 80", "tick 20",
                "tp 868 64 152", "tick 20", "portal minecraft:the_nether", "quit", "play New World", "key J");
        // before is the first progress screen, and after is the last one, opened after the
        // restart.
        String before = nth(out, "key J", 1), after = GameRun.after(out, "key J");
        for (String row : List.of("65 x Diamond", "2 x Zombie", "Desert", "Village Plains")) {
            // Each row is locked at first and complete after the restart, so the met state was
            // saved.
            assertTrue(before.contains(row + "  [LOCKED]") && after.contains(row + "  [COMPLETE]"), out);
        }
        // The first portal attempt comes while the requirements are still unmet.
        assertTrue(nth(out, "portal minecraft:the_nether", 1).contains("refused"), out);
        assertTrue(GameRun.after(out, "portal minecraft:the_nether").contains("now in minecraft:the_nether"), out);
    }

    @Test
    void blockCountsThroughItsItemAndOtherMobKillsDoNotCount(@TempDir Path game) throws Exception {
        // The redstone block requirement shows as Redstone Wire and is met by holding redstone.
        // Killing a skeleton leaves the zombie requirement open.
        String out = play(game, List.of(), List.of("Nether/Blocks/redstone/1", "Nether/Mobs/zombie/1"),
                "give minecraft:redstone", "kill minecraft:skeleton", "tick 20", "key J");
        assertTrue(GameRun.after(out, "key J").contains("1 x Redstone Wire  [COMPLETE]"), out);
        assertTrue(GameRun.after(out, "key J").contains("1 x Zombie  [LOCKED]"), out);
    }

    @Test
    void progressScreenRowsToggleTheSavedProgressForAnOp(@TempDir Path game) throws Exception {
        // With Allow Commands on, the player can toggle the diamond row. Each toggle is followed
        // by a restart, so the screens show what was saved.
        String out = play(game, List.of("click Allow Commands"), List.of("Nether/Items/diamond/1"),
                "key J", "click Diamond", "tick", "quit", "play New World", "key J", "click Diamond", "tick", "quit",
                "play New World", "key J");
        // The screen is headed by the locked dimension's name.
        assertTrue(nth(out, "key J", 1).contains("text \"The Nether\""), out);
        // Without the inactive mark, the row can be clicked.
        assertTrue(nth(out, "key J", 1).contains("1 x Diamond  [LOCKED]") && !nth(out, "key J", 1).contains("[inactive]"), out);
        assertTrue(nth(out, "key J", 2).contains("1 x Diamond  [COMPLETE]"), out);
        assertTrue(GameRun.after(out, "key J").contains("1 x Diamond  [LOCKED]"), out);
    }

    @Test
    void toggleIsRefusedWithoutPermissionAndAllowedWithCheatsEnabled(@TempDir Path game) throws Exception {
        // Without Allow Commands the player first opens the screen in survival, then in creative.
        // After a restart it sets cheatsEnabled on the config screen, back in survival, and
        // toggles again.
        String out = play(game, List.of(), List.of("Nether/Items/diamond/1"), "key J", "key escape",
                "gamemode creative", "key J", "click Diamond", "tick", "quit", "play New World", "key J", "key escape",
                "gamemode survival", "config", "click cheatsEnabled", "click Done", "key J", "click Diamond", "tick", "quit",
                "play New World", "key J");
        // In survival without permission the row is inactive.
        assertTrue(nth(out, "key J", 1).contains("[inactive]"), out);
        // In creative the click shows the row complete on screen.
        assertTrue(nth(out, "click Diamond", 1).contains("1 x Diamond  [COMPLETE]"), out);
        // After that restart the row reads locked again.
        assertTrue(nth(out, "key J", 3).contains("1 x Diamond  [LOCKED]"), out);
        // With cheatsEnabled the toggle is still complete after the next restart.
        assertTrue(GameRun.after(out, "key J").contains("1 x Diamond  [COMPLETE]"), out);
    }

    @Test
    void endStartSuppressesTheExitPortalUntilTheOverworldUnlocks(@TempDir Path game) throws Exception {
        // Starts in The End. The Overworld needs a diamond and the Nether an emerald. The dragon
        // is killed, and the block at 1 61 0 is queried before and after each change.
        String out = play(game, List.of("click Spawn", "click Spawn"), List.of("Overworld/Items/diamond/1", "Nether/Items/emerald/1"),
                "tick", "killdragon", "block 1 61 0", "tick 20", "block 1 61 0", "give minecraft:diamond", "tick 20",
                "block 1 61 0", "where", "portal minecraft:overworld", "give minecraft:emerald", "tick 20", "op", "key J",
                "click Emerald", "tick");
        // Just after the dragon dies, the exit portal block is there.
        assertTrue(nth(out, "block", 1).contains("minecraft:end_portal"), out);
        // After a second of ticks the portal is gone while the Overworld is locked.
        assertTrue(nth(out, "block", 2).contains("minecraft:air"), out);
        // The diamond unlocks the Overworld, which is announced in chat.
        assertTrue(nth(out, "tick 20", 2).contains("chat: §aThe Overworld has been unlocked!"), out);
        // After the unlock the portal block is back.
        assertTrue(GameRun.after(out, "block").contains("minecraft:end_portal"), out);
        // The last where prints no respawn line.
        assertFalse(GameRun.after(out, "where").contains("respawn"), out);
        assertTrue(GameRun.after(out, "portal").contains("now in minecraft:overworld"), out);
        // A later requirement, met or toggled, does not unlock the Overworld again.
        assertFalse(GameRun.after(out, "tick 20").contains("unlocked") || GameRun.after(out, "tick").contains("unlocked"), out);
    }

    @Test
    void restoreFlaggedWhileTheFightWasNotLoadedIsDoneOnTheEndsLoad(@TempDir Path game) throws Exception {
        // The first run creates a default world, so the save directory exists.
        GameRun.run(game, "create", "click Create New World", "quit");
        Path file = dataFile(game, "New World");
        Files.createDirectories(file.getParent());
        // Writes the mod's data file by hand, in the same "data" layout the mod uses, with a
        // pending End portal restore. The final assertion checks that this flag is cleared.
        CompoundTag root = new CompoundTag();
        root.put("data", ChallengeSavedData.CODEC.encodeStart(NbtOps.INSTANCE, new ChallengeSavedData("", false,
                "minecraft:the_end", List.of(), Map.of(), true, true, false)).getOrThrow());
        NbtIo.writeCompressed(root, file);

        // Going to The End loads it, and the portal block is then expected at the exit spot.
        String out = GameRun.run(game, "play New World", "portal minecraft:the_end", "block 1 61 0");
        assertTrue(GameRun.after(out, "block").contains("minecraft:end_portal"), out);
        // The cleared flag is written back to the file.
        assertFalse(read(file).isPendingEndPortalRestore());
    }
}
