/*
 * Defines the mod's key-mapping category and a J-key binding, and registers the binding when
 * RegisterKeyMappingsEvent is handed to registerKeys. The mapping carries the "open_progress"
 * translation key.
 */
package com.obvotra.singlebiome.Utilities.client.keyboard;

import com.mojang.blaze3d.platform.InputConstants;
import com.obvotra.singlebiome.Main.SingleBiomeChallenge;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = SingleBiomeChallenge.MODID, value = Dist.CLIENT)
public class ModKeyBindings {

    // Key mapping category for the mod's controls
    public static final KeyMapping.Category SB_CATEGORY = new KeyMapping.Category(
            Identifier.parse("singlebiomechallenge:main")
    );

    /**
     * IN_GAME conflict context limits the key to gameplay with no screen open, so J still works
     * normally inside GUIs.
     */
    public static final KeyMapping OPEN_CHALLENGE_MENU = new KeyMapping(
            "key.singlebiomechallenge.open_progress",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_J,
            SB_CATEGORY
    );

    /**
     * The mapping has to be registered through this event for the game to show it in controls and
     * keep its rebinding.
     */
    public static void registerKeys(final RegisterKeyMappingsEvent event) {
        event.register(OPEN_CHALLENGE_MENU);
    }
}
