// Stand-in for Minecraft's KeyMapping: a named key that counts presses until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final KeyConflictContext context;
    private final int keyCode;
    private final Category category;
    private int clicks;

    /**
     * The input type is ignored and keys match on code alone; the real class keys on type and code
     * together.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, Category category) {
        this.name = name; this.context = context; this.keyCode = keyCode; this.category = category;
    }

    public String getName() { return name; }
    public int getKeyCode() { return keyCode; }
    public KeyConflictContext getKeyConflictContext() { return context; }
    public Category getCategory() { return category; }
    /** Host: one press of the key. */
    public void click() { clicks++; }
    /** Takes one pending press, if any. */
    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public record Category(Identifier id) {}
}
