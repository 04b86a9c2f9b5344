// Stand-in for NeoForge's ConfigurationScreen: each config value as a button that flips it; Done saves.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModId() + " configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    @Override
    protected void init() {
        int cx = width / 2, y = 10;
        addRenderableWidget(new StringWidget(cx - 150, y, 300, 20, title, font));
        for (ModConfig config : mod.getConfigs()) {
            addRenderableWidget(new StringWidget(cx - 150, y += 24, 300, 20, Component.literal(config.getFileName()), font));
            for (ModConfigSpec.BooleanValue value : config.getSpec().values()) {
                Button b = addRenderableWidget(Button.builder(label(value), btn -> {
                    value.set(!value.get());
                    btn.setMessage(label(value));
                }).bounds(cx - 150, y += 24, 300, 20).build());
                if (!value.comment().isEmpty()) b.setTooltip(Tooltip.create(Component.literal(value.comment())));
            }
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose()).bounds(cx - 50, height - 30, 100, 20).build());
    }

    private static Component label(ModConfigSpec.BooleanValue value) { return Component.literal(value.getPath().getLast() + ": " + value.get()); }

    /** Saves every config of the mod, then returns to the parent screen. */
    @Override
    public void onClose() {
        for (ModConfig config : mod.getConfigs()) config.getSpec().save();
        Minecraft.getInstance().setScreen(parent);
    }
}
