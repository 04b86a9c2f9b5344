/*
 * Checks prettifyName on namespaced and bare ids: the part before the colon is dropped,
 * underscores become spaces and each word starts with a capital letter.
 */
package com.obvotra.singlebiome.Utilities.strings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PrettifyStringTest {

    @Test
    void dropsNamespaceAndCapitalisesWords() {
        assertEquals("The Nether", PrettifyString.prettifyName("minecraft:the_nether"));
        assertEquals("Overworld", PrettifyString.prettifyName("minecraft:overworld"));
        assertEquals("Diamond Ore", PrettifyString.prettifyName("minecraft:diamond_ore"));
        assertEquals("Oak Log", PrettifyString.prettifyName("oak_log"));
    }
}
