/*
 * Record pairing a structure id with its prettified display name.
 */
package com.obvotra.singlebiome.Utilities.server.Structures;

import com.obvotra.singlebiome.Utilities.server.ChallengeOption;

public record StructureOption(String id, String displayName) implements ChallengeOption {}
