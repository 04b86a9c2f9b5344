/*
 * Stores one world's single-biome settings, configured dimension challenges, requirements
 * completed per dimension and end-portal and overworld flags as SavedData. CODEC reads and writes
 * it, and every field is optional with a default, so missing keys load as the no-argument
 * defaults. get always reads the overworld's data storage, so every level on a server shares one
 * instance. Setters call setDirty only when a value actually changes, which is what gets the data
 * written again.
 */
package com.obvotra.singlebiome.Utilities.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Server-side SavedData to persist challenge progress per world.
 */
public class ChallengeSavedData extends SavedData {

    // 1. Codec for a Dimension Challenge
    //    Holds the dimension to lock and the list of requirements needed.
    public static final Codec<DimensionChallenge> CHALLENGE_CODEC =
            RecordCodecBuilder.create(instance ->
                    instance.group(
                            Codec.STRING.fieldOf("dimensionId").forGetter(DimensionChallenge::dimensionId),
                            Codec.STRING.listOf().fieldOf("requirements").forGetter(DimensionChallenge::requirements)
                    ).apply(instance, DimensionChallenge::new)
            );

    // 2. Base Codec for ChallengeSavedData
    //    Used for persistence (Reading/Writing to disk).
    public static final Codec<ChallengeSavedData> CODEC =
            RecordCodecBuilder.create(instance ->
                    instance.group(
                            Codec.STRING.optionalFieldOf("SingleBiomeId", "").forGetter(ChallengeSavedData::getSingleBiomeId),
                            Codec.BOOL.optionalFieldOf("CrossDimension", false).forGetter(ChallengeSavedData::isCrossDimension),
                            Codec.STRING.optionalFieldOf("StartingDimension", "minecraft:overworld").forGetter(ChallengeSavedData::getStartingDimension),
                            CHALLENGE_CODEC.listOf().optionalFieldOf("Challenges", List.of()).forGetter(ChallengeSavedData::getChallenges),
                            Codec.unboundedMap(Codec.STRING, Codec.STRING.listOf()).optionalFieldOf("CompletedRequirements", Map.of()).forGetter(ChallengeSavedData::getCompletedRequirements),
                            Codec.BOOL.optionalFieldOf("PendingEndPortalRestore", false).forGetter(ChallengeSavedData::isPendingEndPortalRestore),
                            Codec.BOOL.optionalFieldOf("EndPortalSuppressed", false).forGetter(ChallengeSavedData::isEndPortalSuppressed),
                            Codec.BOOL.optionalFieldOf("overworldWasUnlocked", false).forGetter(ChallengeSavedData::wasOverworldUnlocked)
                    ).apply(instance, ChallengeSavedData::new)
            );

    // 3. The SavedDataType
    public static final SavedDataType<ChallengeSavedData> TYPE =
            new SavedDataType<>(
                    Identifier.fromNamespaceAndPath("singlebiomechallenge", "challenge_data"),
                    ChallengeSavedData::new,
                    CODEC,
                    null
            );

    // --- Instance Fields ---
    private String singleBiomeId;
    private String startingDimension;
    private boolean crossDimension;
    /**
     * These two collections are final and changed in place; their getters return the live objects,
     * so a caller that edits them directly must call setDirty itself.
     */
    private final List<DimensionChallenge> challenges = new ArrayList<>();
    private final Map<String, List<String>> completedRequirements = new HashMap<>();
    private boolean pendingEndPortalRestore;
    private boolean endPortalSuppressed;
    private boolean overworldWasUnlocked;

    /**
     * Fresh instance TYPE uses when no saved data exists; its values match the codec's
     * optional-field defaults.
     */
    public ChallengeSavedData() {
        this.singleBiomeId = "";
        this.crossDimension = false;
        this.startingDimension = "minecraft:overworld";
        this.pendingEndPortalRestore = false;
        this.endPortalSuppressed = false;
        this.overworldWasUnlocked = false;
    }

    /**
     * Called by CODEC, so the parameter order must match the field order in its group.
     */
    public ChallengeSavedData(String singleBiomeId, boolean crossDimension, String startingDimension, List<DimensionChallenge> challenges, Map<String, List<String>> completedRequirements, boolean pendingEndPortalRestore, boolean endPortalSuppressed, boolean overworldWasUnlocked) {
        this.singleBiomeId = singleBiomeId;
        this.crossDimension = crossDimension;
        this.startingDimension = startingDimension;
        this.challenges.addAll(challenges);
        // Each list is copied into an ArrayList because markRequirementComplete and
        // resetRequirement change these lists in place.
        completedRequirements.forEach((dimension, reqs) -> this.completedRequirements.put(dimension, new ArrayList<>(reqs)));
        this.pendingEndPortalRestore = pendingEndPortalRestore;
        this.endPortalSuppressed = endPortalSuppressed;
        this.overworldWasUnlocked = overworldWasUnlocked;
    }

    // --- Getters/Setters ---
    public String getSingleBiomeId() { return singleBiomeId; }
    /**
     * Dirty only on a real change; setting the same id again leaves nothing to save.
     */
    public void setSingleBiomeId(String id) { if (!this.singleBiomeId.equals(id)) { this.singleBiomeId = id; this.setDirty(); } }

    public String getStartingDimension() { return startingDimension; }
    public void setStartingDimension(String dim) { if (!this.startingDimension.equals(dim)) { this.startingDimension = dim; this.setDirty(); } }

    public boolean isCrossDimension() { return crossDimension; }
    public void setCrossDimension(boolean cross) { if (this.crossDimension != cross) { this.crossDimension = cross; this.setDirty(); } }

    public List<DimensionChallenge> getChallenges() {
        return this.challenges;
    }

    /**
     * Unlike the other setters, this always marks dirty, even when the new list equals the old
     * one.
     */
    public void setChallenges(List<DimensionChallenge> newChallenges) {
        this.challenges.clear();
        this.challenges.addAll(newChallenges);
        this.setDirty();
    }

    public Map<String, List<String>> getCompletedRequirements() {
        return this.completedRequirements;
    }

    public void markRequirementComplete(String dimensionId, String requirement) {
        // Creates the dimension's list on first use. Duplicates are ignored: marking the same
        // requirement twice keeps one entry and marks dirty once.
        List<String> reqs = this.completedRequirements.computeIfAbsent(dimensionId, k -> new ArrayList<>());
        if (!reqs.contains(requirement)) {
            reqs.add(requirement);
            this.setDirty();
        }
    }

    public void resetRequirement(String dimensionId, String requirement) {
        List<String> reqs = this.completedRequirements.get(dimensionId);
        // An unknown dimension or absent requirement changes nothing; an emptied list stays in the
        // map.
        if (reqs != null && reqs.remove(requirement)) {
            this.setDirty();
        }
    }

    public boolean isPendingEndPortalRestore() { return this.pendingEndPortalRestore; }

    public boolean wasOverworldUnlocked() {
        return this.overworldWasUnlocked;
    }

    public void setOverworldWasUnlocked(boolean value) {
        if (this.overworldWasUnlocked != value) {
            this.overworldWasUnlocked = value;
            this.setDirty();
        }
    }

    public void setPendingEndPortalRestore(boolean pending) { if (this.pendingEndPortalRestore != pending) { this.pendingEndPortalRestore = pending; this.setDirty(); } }
    public boolean isEndPortalSuppressed() { return this.endPortalSuppressed; }
    public void setEndPortalSuppressed(boolean suppressed) { if (this.endPortalSuppressed != suppressed) { this.endPortalSuppressed = suppressed; this.setDirty(); } }
    /**
     * Whichever level is passed, the data comes from the overworld's storage, created through TYPE
     * if absent.
     */
    public static ChallengeSavedData get(ServerLevel level) { return level.getServer().overworld().getDataStorage().computeIfAbsent(TYPE); }
}
