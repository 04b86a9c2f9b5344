// Stand-in for Minecraft's DimensionDataStorage: saved data kept at <world>/data/<namespace>/<path>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path worldDir;
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path worldDir) { this.worldDir = worldDir; }

    private Path file(Identifier id) { return worldDir.resolve("data").resolve(id.getNamespace()).resolve(id.getPath() + ".dat"); }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> load(type));
    }

    private <T extends SavedData> T load(SavedDataType<T> type) {
        Path f = file(type.id());
        if (Files.exists(f)) {
            try {
                CompoundTag data = NbtIo.readCompressed(f, NbtAccounter.unlimitedHeap()).getCompound("data").orElseGet(CompoundTag::new);
                return type.codec().parse(NbtOps.INSTANCE, data)
                        .resultOrPartial(e -> System.err.println("Bad saved data " + f + ": " + e)).orElseGet(type.constructor());
            } catch (IOException e) {
                System.err.println("Cannot read " + f + ": " + e);
            }
        }
        return type.constructor().get();
    }

    @SuppressWarnings("unchecked")
    public void save() {
        cache.forEach((type, data) -> {
            if (!data.isDirty()) return;
            CompoundTag root = new CompoundTag();
            root.put("data", ((SavedDataType<SavedData>) type).codec().encodeStart(NbtOps.INSTANCE, data).getOrThrow());
            try {
                Path f = file(type.id());
                Files.createDirectories(f.getParent());
                NbtIo.writeCompressed(root, f);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
