package com.obvotra.singlebiome.Utilities.strings;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Turns registry ids into labels for the UI.
 */
public class PrettifyString {

    /**
     * Drops the namespace and capitalises each underscore-separated word of the path, so
     * "minecraft:the_nether" becomes "The Nether".
     */
    public static String prettifyName(String id) {
        // Without a colon, indexOf gives -1, so the whole id is taken as the path.
        String path = id.substring(id.indexOf(':') + 1);
        // Empty pieces from doubled or edge underscores are dropped, so no extra spaces appear.
        return Arrays.stream(path.split("_"))
                .filter(word -> !word.isEmpty())
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" "));
    }
}
