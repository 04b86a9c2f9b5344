/*
 * Checks the unlock rule of Variables.isDimensionFullyUnlocked. A dimension counts as unlocked
 * when it has no entry in PROGRESS_CACHE, when its requirement map is empty, and when every value
 * in that map is true. It counts as locked while any value is false.
 */
package com.obvotra.singlebiome.Backend.VariableStorage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VariablesTest {

    @AfterEach
    void clearCache() {
        // PROGRESS_CACHE is static, so entries put by one test would otherwise still be there in
        // the next.
        Variables.PROGRESS_CACHE.clear();
    }

    @Test
    void dimensionOpensOnlyWhenEveryRequirementIsMet() {
        String end = "minecraft:the_end";
        assertTrue(Variables.isDimensionFullyUnlocked(end), "unknown dimension");
        Map<String, Boolean> requirements = new HashMap<>();
        Variables.PROGRESS_CACHE.put(end, requirements);
        assertTrue(Variables.isDimensionFullyUnlocked(end), "no requirements");
        requirements.put("minecraft:diamond#2", true);
        requirements.put("minecraft:zombie", false);
        assertFalse(Variables.isDimensionFullyUnlocked(end), "one unmet requirement");
        requirements.put("minecraft:zombie", true);
        assertTrue(Variables.isDimensionFullyUnlocked(end), "all met");
    }
}
