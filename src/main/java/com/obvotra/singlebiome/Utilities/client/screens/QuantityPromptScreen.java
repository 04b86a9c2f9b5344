/*
 * Asks for a whole-number amount for one requirement id. Confirm passes "rawId#amount" to the
 * callback and then shows the parent screen again, while Cancel returns to the parent without
 * calling the callback.
 */
package com.obvotra.singlebiome.Utilities.client.screens;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

public class QuantityPromptScreen extends Screen {

    private final Screen parent;
    private final String rawId;
    private final Consumer<String> onConfirm;
    private EditBox quantityBox;

    public QuantityPromptScreen(Screen parent, String rawId, Consumer<String> onConfirm) {
        super(Component.literal("Enter Quantity"));
        this.parent = parent;
        this.rawId = rawId;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void init() {
        this.clearWidgets();
        int centerX = this.width / 2;

        this.addRenderableWidget(new StringWidget(centerX - 100, 40, 200, 20, Component.literal("Amount to require:"), this.font));

        this.quantityBox = new EditBox(this.font, centerX - 50, 70, 100, 20, Component.literal("Quantity"));
        // Starts at 1, so confirming without typing anything requires one.
        this.quantityBox.setValue("1");
        // The filter rejects any edit that leaves a non-digit, so signs, decimals and letters
        // can't be typed, but an empty box is allowed.
        this.quantityBox.setFilter(text -> text.matches("\\d*"));
        this.addRenderableWidget(this.quantityBox);

        this.addRenderableWidget(Button.builder(Component.literal("Confirm"), btn -> {
            String val = this.quantityBox.getValue();
            // Example: rawId "minecraft:oak_log" with "64" typed sends "minecraft:oak_log#64", and
            // an empty box sends "#1". Leading zeros are kept, so "007" stays "007".
            if (val.isEmpty()) val = "1";
            this.onConfirm.accept(this.rawId + "#" + val);
            // The callback runs before the parent is shown, so the parent already holds the new
            // requirement when it returns.
            Minecraft.getInstance().setScreen(this.parent);
        }).bounds(centerX - 105, 110, 100, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), btn -> Minecraft.getInstance().setScreen(this.parent))
                .bounds(centerX + 5, 110, 100, 20).build());
    }

    @Override
    public void extractRenderState(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
