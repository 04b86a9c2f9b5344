/*
 * Record pairing an item id with its prettified display name.
 */
package com.obvotra.singlebiome.Utilities.server.Items;

import com.obvotra.singlebiome.Utilities.server.ChallengeOption;

public record ItemOption(String id, String displayName) implements ChallengeOption {}
