// Stand-in for Minecraft's LevelStorageSource: the saves folder, one sub-folder per world.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class LevelStorageSource {
    private final Path baseDir;

    public LevelStorageSource(Path savesDir) { this.baseDir = savesDir; }
    public Path getBaseDir() { return baseDir; }
    public LevelStorageAccess createAccess(String id) throws IOException { return new LevelStorageAccess(baseDir.resolve(id)); }

    /** Folders holding a level.dat, sorted by id. */
    public List<LevelSummary> loadLevelSummaries() {
        if (!Files.isDirectory(baseDir)) return List.of();
        try (Stream<Path> s = Files.list(baseDir)) {
            return s.filter(p -> Files.isRegularFile(p.resolve("level.dat"))).map(p -> p.getFileName().toString()).sorted().map(LevelSummary::new).toList();
        } catch (IOException e) {
            return List.of();
        }
    }

    public static class LevelStorageAccess implements AutoCloseable {
        private final Path dir;

        LevelStorageAccess(Path dir) { this.dir = dir; }
        public Path getLevelPath() { return dir; }
        public Path getDimensionPath(ResourceKey<Level> dimension) { return dir; }
        @Override public void close() {}
    }
}
