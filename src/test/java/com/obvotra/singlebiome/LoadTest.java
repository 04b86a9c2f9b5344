/*
 * Checks how the mod loads. A run of the game must print the mod's setup messages and show its
 * Create World buttons. The mod's main class must load with every client class hidden, and
 * cheatsEnabled must round-trip through the config screen and its TOML file across restarts.
 */
package com.obvotra.singlebiome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host loads the mod and its config the way NeoForge does. */
class LoadTest {

    @Test
    void modLoadsWithItsMixinsAndSetup(@TempDir Path game) throws Exception {
        // A lone create command is enough to reach both setup messages and the Create World
        // screen.
        String out = GameRun.run(game, "create");
        assertTrue(out.contains("SingleBiomeChallenge mod initialized"), out);
        assertTrue(out.contains("SingleBiomeChallenge client setup complete"), out);
        // Any exception text in the output, even one that is only logged, fails the load.
        assertFalse(out.contains("Exception"), out);
        // WorldCreationMixin's buttons on the host's Create World screen.
        assertTrue(out.contains("button \"Single Biome Challenge\""), out);
        assertTrue(out.contains("cycle \"Spawn: Overworld\""), out);
    }

    @Test
    void modClassLinksOnADedicatedServerWithoutTheClientClasses() throws Exception {
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) urls[i] = Path.of(paths[i]).toUri().toURL();
        // This loader reads the test class path itself, above the platform loader, so the mod and
        // the game classes are loaded afresh. Any net.minecraft.client class is refused, as on a
        // dedicated server.
        try (URLClassLoader server = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("net.minecraft.client.")) throw new ClassNotFoundException(name);
                return super.loadClass(name, resolve);
            }
        }) {
            // initialize=true runs static initialisers, so the class and everything it links must
            // load without any client class.
            Class.forName("com.obvotra.singlebiome.Main.SingleBiomeChallenge", true, server);
        }
    }

    @Test
    void cheatsEnabledSetOnTheConfigScreenIsKeptAcrossRestarts(@TempDir Path game) throws Exception {
        String out = GameRun.run(game, "config", "click cheatsEnabled", "click Done");
        // The screen showed false before the click.
        assertTrue(GameRun.after(out, "config").contains("button \"cheatsEnabled: false\""), out);
        String file = Files.readString(game.resolve("config/singlebiomechallenge-common.toml"));
        // Done writes the new value to the common config file.
        assertTrue(file.contains("cheatsEnabled = true"), file);

        out = GameRun.run(game, "config");
        assertTrue(GameRun.after(out, "config").contains("button \"cheatsEnabled: true\""), out);
        // Opening the screen again leaves the file unchanged.
        assertEquals(file, Files.readString(game.resolve("config/singlebiomechallenge-common.toml")));
    }
}
