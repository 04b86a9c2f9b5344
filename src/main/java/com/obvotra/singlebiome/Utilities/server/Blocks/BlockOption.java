/*
 * Record pairing a block id with its prettified display name.
 */
package com.obvotra.singlebiome.Utilities.server.Blocks;

import com.obvotra.singlebiome.Utilities.server.ChallengeOption;

public record BlockOption(String id, String displayName) implements ChallengeOption {}
