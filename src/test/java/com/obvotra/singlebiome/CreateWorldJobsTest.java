/*
 * Drives the Create World screen through scripted game runs and checks the printed screen dumps.
 * It covers the mod's Single Biome Challenge and Spawn buttons, biome search and Set, the
 * challenge and requirement editors, and re-creating a world from its saved challenge file. Each
 * test joins commands with " / ", runs them in a fresh game under the test's temporary directory,
 * and then uses has to find expected lines in what was printed for one command. OPEN and req build
 * the steps most scripts repeat: opening the challenge screen, and adding one searched requirement
 * to the open challenge.
 */
package com.obvotra.singlebiome;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreateWorldJobsTest {
    /**
     * Opens Create World and then the challenge screen. The trailing " / " lets further commands
     * be appended directly.
     */
    private static final String OPEN = "create / click Single Biome Challenge / ";

    /**
     * JUnit gives each test its own empty directory, used as the game directory, so saves and
     * config written by one test never reach another.
     */
    @TempDir
    Path dir;

    /** Runs the " / "-separated commands. */
    private String run(String script) throws Exception {
        // Splitting on " / " means no single command may contain that sequence; the searches and
        // labels used here don't.
        return GameRun.run(dir, script.split(" / "));
    }

    /** Adds the first result of a search on the requirements screen's open tab, then Done. */
    private static String req(String search) {
        // Expects a challenge editor to be open. Done returns to that editor, so several req calls
        // can be chained before the challenge is saved.
        return "click Manage / type " + search + " / click Add Selected / click Done / ";
    }

    private static void has(String out, String command, String... lines) {
        // GameRun.after slices from the last command that starts with this text, so in a script
        // that presses a button several times only the final press is checked.
        String part = GameRun.after(out, command);
        // The message is built only on failure and includes the whole slice, so a failing test
        // shows what was actually printed.
        for (String line : lines) assertTrue(part.contains(line), () -> "no " + line + " in\n" + part);
    }

    @Test
    void buttonsFollowAllowCommandsAndSpawnIsStaged() throws Exception {
        // Switches to the World tab and back to Game, presses Spawn once, creates the world, lets
        // one tick pass and prints the player's position.
        String out = run("create / click World / click Game / click Spawn / click Create New World / tick / where");
        // Each dump line gives the widget kind, label, position and size. The two mod buttons sit
        // under Allow Commands at 24-pixel steps.
        has(out, "create", "cycle \"Allow Commands: OFF\" @108,96 210x20",
                "button \"Single Biome Challenge\" @108,120 210x20", "cycle \"Spawn: Overworld\" @108,144 210x20");
        // On the World tab the mod's widgets keep their positions but are marked hidden.
        has(out, "click World", "\"Single Biome Challenge\" @108,120 210x20 [hidden]", "\"Spawn: Overworld\" @108,144 210x20 [hidden]");
        has(out, "click Spawn", "cycle \"Spawn: The Nether\"");
        // One Spawn press moves the start to the Nether, and after the first tick the player is
        // there. The leading newline anchors the id to the start of the where line.
        has(out, "where", "\nminecraft:the_nether ");
    }

    @Test
    void searchSetApplyClearDone() throws Exception {
        // Sets the name to Mine and the spawn to the Nether before opening the challenge screen,
        // so the Done check shows that both survive the trip.
        String out = run("create / type Mine / click Spawn / click Single Biome Challenge / type PLAI / click Set"
                + " / click Apply / click Done / click Single Biome Challenge / click Clear");
        // The search ignores case: "PLAI" finds Plains.
        has(out, "type PLAI", "cycle \"Results: Plains\"");
        has(out, "click Done", "== Create New World", "edit \"Mine\"", "cycle \"Spawn: The Nether\"");
        // Apply is still shown as ON when the screen is reopened.
        has(out, "click Single Biome Challenge", "text \"Target Biome: Plains\"", "Apply Biome to All Dimensions: ON");
        // Clear puts the target biome back to the disabled state.
        has(out, "click Clear", "text \"Target Biome: None (Disabled)\"");
    }

    @Test
    void saveNeedsARequirementSameDimensionMerges() throws Exception {
        // The first challenge gets desert. The second one stays on the Nether and gets desert
        // again plus plains. Saving it merges it into the first row, and editing that row shows
        // two requirements, so desert is kept only once.
        String out = run(OPEN + "click Add Challenge / " + req("desert") + "click Add Challenge / click Add Challenge / "
                + req("desert") + req("plains") + "click Add Challenge / click ✏");
        // Everything printed before the first Manage press: the empty editor opened by the first
        // Add Challenge.
        String firstEditor = out.substring(0, out.indexOf("> click Manage"));
        // A new editor starts on the Nether. Its Add Challenge button is inactive, with a tooltip,
        // until a requirement is added.
        assertTrue(firstEditor.contains("cycle \"Dimension: The Nether\"") && firstEditor.contains(
                "button \"Add Challenge\" @103,190 100x20 [inactive] tip=\"You must add at least 1 requirement!\""), firstEditor);
        // The newline right after the size shows the button line no longer carries the inactive
        // mark.
        has(out, "click Done", "Manage Requirements (2)", "button \"Add Challenge\" @103,190 100x20\n");
        // The last Add Challenge saves the second Nether challenge. It merges, so the list still
        // has one row.
        has(out, "click Add Challenge", "list 1 rows", "→ The Nether");
        has(out, "click ✏", "Manage Requirements (2)");
    }

    @Test
    void categoriesSearchAddRemoveDone() throws Exception {
        // Category cycles Biomes, Structures, Items, Blocks, Mobs. Diamond is confirmed with
        // quantity 3, and zombie is confirmed with the field left empty.
        String out = run("size 427 400 / " + OPEN + "click Add Challenge / click Manage / type crimson / type desert"
                + " / click Add Selected / click Category / type village / click Add Selected / click Category / type diamond"
                + " / click Add Selected / type 3 / click Confirm / click Category / click Category / type zombie"
                + " / click Add Selected / click Confirm / click ✕ / click Done");
        // The Biomes tab finds nothing for crimson, so the following Add Selected adds only
        // desert.
        has(out, "type crimson", "Results: No matches found");
        // The last Confirm leaves the Mobs tab open. Item and mob rows carry a quantity prefix,
        // while biome and structure rows don't, and the unedited zombie quantity shows as 1.
        has(out, "click Confirm", "Category: Mobs", "• Desert\"", "• Village Desert", "• 3x Diamond", "• 1x Zombie");
        // ✕ removes the first row, Desert. The closing quote keeps this check from matching
        // "Village Desert".
        assertFalse(GameRun.after(out, "click ✕").contains("• Desert\""));
        // Three of the four requirements remain after the removal.
        has(out, "click Done", "Manage Requirements (3)");
    }

    @Test
    void editReplacesOrMergesCancelKeepsNothingDeleteRemoves() throws Exception {
        // "click Save Changes" (Nether to Overworld, in place) and "click Save" (Overworld to The End, merge) are cut apart.
        String out = run(OPEN + "click Add Challenge / " + req("desert") + "click Add Challenge / click Add Challenge / click Dimension / "
                + req("plains") + "click Add Challenge / click ✏ / click Dimension / click Dimension / click Save Changes"
                + " / click ✏ / click Dimension / click Dimension / click Save / click ✏ / click Cancel / click Add Challenge / "
                + req("desert") + "click Cancel / click ✕");
        // The script first builds a Nether row and an End row. Two Dimension presses then move the
        // Nether row to Overworld through The End, and Save Changes keeps the row in place. The
        // next edit moves Overworld through the Nether to The End, and Save merges it into the End
        // row.
        String inPlace = GameRun.after(out, "click Save Changes");
        // The slice starts with the command itself, so a positive index means Overworld was
        // printed. The comparison checks that the edited row still comes before The End.
        assertTrue(inPlace.indexOf("→ Overworld") > 0 && inPlace.indexOf("→ Overworld") < inPlace.indexOf("→ The End"), inPlace);
        // "click Save" also matches "click Save Changes", but after picks the last match, which is
        // the plain Save.
        has(out, "click Save", "list 1 rows", "→ The End");
        // The last ✏ was cancelled, and the merged row still holds desert and plains.
        has(out, "click ✏", "Manage Requirements (2)");
        // The last Cancel is in a new editor that already held desert, and the list still has one
        // row.
        has(out, "click Cancel", "list 1 rows", "→ The End");
        // ✕ deletes the only remaining challenge.
        has(out, "click ✕", "No challenges added yet");
    }

    @Test
    void noMatchesFoundIsIgnoredBySetAndAddSelected() throws Exception {
        // Sets plains, then tries to Set a search with no results. In the requirements screen it
        // presses Category four times and then tries to add from an empty search.
        String out = run(OPEN + "type plai / click Set / type zzz / click Set / click Add Challenge / click Manage"
                + " / click Category / click Category / click Category / click Category / type zzz / click Add Selected");
        // This is the second Set. The results read "No matches found", and the target is still the
        // Plains set before it.
        has(out, "click Set", "Results: No matches found", "text \"Target Biome: Plains\"");
        // With a single biome set the Biomes category is gone: four presses cycle back to Structures.
        has(out, "click Category", "Category: Structures");
        // Add Selected on no match leaves the Add Requirements screen open and its list empty.
        has(out, "click Add Selected", "== Add Requirements", "No requirements added yet");
    }

    @Test
    void quantityDigitsOnlyEmptyIsOneCancelAddsNothing() throws Exception {
        // Two Category presses reach Items. The quantity field gets 7, then 7x, then is cleared
        // before Confirm. A second add with 5 is cancelled.
        String out = run(OPEN + "click Add Challenge / click Manage / click Category / click Category / type diamond"
                + " / click Add Selected / type 7 / type 7x / type / click Confirm / click Add Selected / type 5 / click Cancel");
        // The non-digit is dropped, so the field still reads 7.
        has(out, "type 7x", "edit \"7\" hint=\"Quantity\"");
        // The emptied field is confirmed as a quantity of 1.
        has(out, "click Confirm", "list 1 rows", "• 1x Diamond");
        // Cancel on the quantity step returns to Add Requirements with nothing added.
        has(out, "click Cancel", "== Add Requirements", "list 1 rows");
    }

    @Test
    void recreateFillsChallengeSettingsFromTheSave() throws Exception {
        // The first run creates New World with a Nether spawn, plains set, cross-dimension on, and
        // one Nether challenge for village, and then quits. The second run reuses the same
        // directory.
        run("create / click Spawn / click Single Biome Challenge / type plai / click Set / click Apply / click Add Challenge / "
                + req("village") + "click Add Challenge / click Done / click Create New World / quit");
        // "recreate" is expected to open Create World again, filled from the saved world.
        String out = run("recreate New World / click Single Biome Challenge / click ✏ / click Cancel / click Done"
                + " / click Create New World / tick / where");
        // The spawn choice comes back from the save.
        has(out, "recreate New World", "cycle \"Spawn: The Nether\"");
        has(out, "click Single Biome Challenge", "Target Biome: Plains", "Apply Biome to All Dimensions: ON", "→ The Nether");
        has(out, "click ✏", "Manage Requirements (1)");
        // The world made from the re-created settings again starts in the Nether.
        has(out, "where", "\nminecraft:the_nether ");
    }

    @Test
    void recreateWithoutFileIsPlainUnreadableFileIsLoggedAndSkipped() throws Exception {
        // Places unreadable content at the path where the mod's data file for a world named Broken
        // goes.
        Path file = dir.resolve("saves/Broken/data/singlebiomechallenge/challenge_data.dat");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "not nbt");
        // Plain is created with no challenge settings. Re-creating it must open normally, and
        // re-creating Broken must fail only in the log.
        String out = run("create / type Plain / click Create New World / quit / recreate Plain / recreate Broken / click Single Biome Challenge");
        String plain = GameRun.after(out, "recreate Plain");
        // Re-creating a world that has no challenge settings logs neither an error nor a warning.
        assertTrue(plain.contains("edit \"Plain\"") && !plain.contains("ERROR") && !plain.contains("WARN"), plain);
        // The unreadable file gives one logged error, and the screen still opens with the world's
        // name.
        has(out, "recreate Broken", "ERROR SingleBiomeChallenge - Single Biome Challenge: Critical error during world re-creation data sync.",
                "edit \"Broken\"");
        // Nothing from the broken file reaches the challenge screen.
        has(out, "click Single Biome Challenge", "Target Biome: None (Disabled)", "No challenges added yet");
    }
}
