// Stand-in for NeoForge's KeyConflictContext: where a key mapping is active.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    /** IN_GAME keys work with no screen open, GUI keys with one, UNIVERSAL keys always. */
    public boolean isActive() { return this == UNIVERSAL || (Minecraft.getInstance().screen != null) == (this == GUI); }
}
