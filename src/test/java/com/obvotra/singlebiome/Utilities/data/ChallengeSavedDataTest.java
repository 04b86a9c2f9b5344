/*
 * Checks ChallengeSavedData.CODEC against NBT. The first test sets every field away from its
 * default, encodes the value under a data key, writes a compressed file and checks each field
 * after reading it back. The second decodes a compound holding only CrossDimension to check each
 * missing field's default. It then puts an int under SingleBiomeId and expects decoding to fail
 * with an error naming that key.
 */
package com.obvotra.singlebiome.Utilities.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.DataResult;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChallengeSavedDataTest {

    /**
     * Returns the DataResult rather than the value, so the failure test can inspect the error
     * instead of catching an exception.
     */
    private static DataResult<ChallengeSavedData> parse(Tag tag) {
        return ChallengeSavedData.CODEC.parse(NbtOps.INSTANCE, tag);
    }

    @Test
    void codecRoundTripsEveryFieldThroughNbtFile(@TempDir Path dir) throws Exception {
        List<DimensionChallenge> challenges = List.of(
                new DimensionChallenge("minecraft:overworld", List.of("minecraft:diamond#3", "minecraft:village_plains")),
                new DimensionChallenge("minecraft:the_end", List.of("minecraft:zombie#2")));
        // Every flag is true and the starting dimension is not the overworld default, so a field
        // lost on either side would come back as its default and fail.
        ChallengeSavedData data = new ChallengeSavedData("minecraft:desert", true, "minecraft:the_nether", challenges,
                Map.of("minecraft:overworld", List.of("minecraft:village_plains")), true, true, true);
        CompoundTag root = new CompoundTag();
        root.put("data", ChallengeSavedData.CODEC.encodeStart(NbtOps.INSTANCE, data).getOrThrow());
        Path file = dir.resolve("challenge_data.dat");
        NbtIo.writeCompressed(root, file);

        // orElseThrow fails the test if the data compound is missing from the file.
        ChallengeSavedData back = parse(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getCompound("data").orElseThrow()).getOrThrow();
        assertEquals("minecraft:desert", back.getSingleBiomeId());
        assertTrue(back.isCrossDimension());
        assertEquals("minecraft:the_nether", back.getStartingDimension());
        assertEquals(challenges, back.getChallenges());
        assertEquals(Map.of("minecraft:overworld", List.of("minecraft:village_plains")), back.getCompletedRequirements());
        assertTrue(back.isPendingEndPortalRestore());
        assertTrue(back.isEndPortalSuppressed());
        assertTrue(back.wasOverworldUnlocked());
    }

    @Test
    void missingFieldsDecodeToDefaultsAndWrongTypesFail() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("CrossDimension", true);
        ChallengeSavedData back = parse(tag).getOrThrow();
        assertEquals("", back.getSingleBiomeId());
        assertTrue(back.isCrossDimension());
        assertEquals("minecraft:overworld", back.getStartingDimension());
        assertTrue(back.getChallenges().isEmpty());
        assertTrue(back.getCompletedRequirements().isEmpty());
        assertFalse(back.isPendingEndPortalRestore() || back.isEndPortalSuppressed() || back.wasOverworldUnlocked());

        // The same tag, now with an int where a string belongs, must fail as a whole rather than
        // decode the other fields.
        tag.putInt("SingleBiomeId", 7);
        DataResult<ChallengeSavedData> bad = parse(tag);
        assertTrue(bad.result().isEmpty());
        assertTrue(bad.error().orElseThrow().message().contains("SingleBiomeId"));
    }
}
