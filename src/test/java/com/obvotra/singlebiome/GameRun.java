package com.obvotra.singlebiome;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;

/**
 * Starts the stand-in game with the mod the way the README's start command does, in its own JVM
 * with the test class path, feeds it typed commands and returns everything it printed.
 */
final class GameRun {
    private GameRun() {}

    static String run(Path gameDir, String... commands) throws IOException, InterruptedException {
        // The test's own java binary and class path are used, so the game sees the compiled mod
        // and test classes.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.neoforged.fml.loading.Main",
                "--mod", Path.of("target", "classes").toString(), "--gameDir", gameDir.toString())
                .redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            // All commands and a closing exit go in one write. Closing the stream ends the game's
            // input.
            in.write((String.join("\n", commands) + "\nexit\n").getBytes());
        }
        // Blocks until the game closes its output.
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out;
    }

    /** What the game printed for the last command that starts with the given text. */
    static String after(String out, String command) {
        // This is a prefix match, so "click Save" also finds "click Save Changes".
        int start = out.lastIndexOf("> " + command);
        int end = out.indexOf("\n> ", start + 1);
        // The slice runs to the next prompt line, or to the end of the output for the last
        // command.
        return out.substring(start, end < 0 ? out.length() : end);
    }
}
