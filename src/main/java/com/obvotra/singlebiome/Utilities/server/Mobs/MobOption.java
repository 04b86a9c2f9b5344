/*
 * Record pairing a mob id with its prettified display name.
 */
package com.obvotra.singlebiome.Utilities.server.Mobs;

import com.obvotra.singlebiome.Utilities.server.ChallengeOption;

public record MobOption(String id, String displayName) implements ChallengeOption {}
