/*
 * Adds two widgets to the create-world screen: a button that opens the challenge setup screen, and
 * a cycle button that stages the starting dimension in SingleBiomeAPI.pendingStartingDimension.
 * init creates both at placeholder bounds. Each render-state pass then finds and caches the
 * vanilla widget whose label mentions commands or cheats, stacks the two widgets below it, and
 * copies its x, width and visibility to them. If no such widget exists, both stay hidden.
 */
package com.obvotra.singlebiome.Utilities.Mixins.client;

import com.obvotra.singlebiome.Utilities.client.api.SingleBiomeAPI;
import com.obvotra.singlebiome.Utilities.client.screens.SingleBiomeChallengeScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CreateWorldScreen.class)
public abstract class WorldCreationMixin extends Screen {

    @Unique private Button singleBiome$challengeButton;
    @Unique private CycleButton<String> singleBiome$startingDimButton;
    /**
     * The cached anchor widget is cleared at the start of each init, so a widget from an earlier
     * layout is never used to place the buttons.
     */
    @Unique private AbstractWidget singleBiome$targetWidget;

    protected WorldCreationMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void singleBiome$addCustomButton(CallbackInfo ci) {
        singleBiome$targetWidget = null;

        // 1. Main Button
        singleBiome$challengeButton = Button.builder(Component.literal("Single Biome Challenge"), button -> {
            // The (Object) cast lets the mixin pass itself as the CreateWorldScreen it is applied
            // to.
            Minecraft.getInstance().setScreen(new SingleBiomeChallengeScreen((CreateWorldScreen) (Object) this));
        })
                .tooltip(Tooltip.create(Component.literal("Set up a Single Biome Challenge")))
                .bounds(0, 0, 210, 20)
                .build();

        this.addRenderableWidget(singleBiome$challengeButton);

        // 2. Starting Dimension Cycle Button
        List<String> dimDisplays = List.of("Spawn: Overworld", "Spawn: The Nether", "Spawn: The End");

        // The initial value must be one of dimDisplays; it shows the staged pendingStartingDimension,
        // which a re-create or an earlier choice may have set. The listener fires only on cycling.
        int staged = List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end").indexOf(SingleBiomeAPI.pendingStartingDimension);
        // A staged value maps to its display entry by index, so "minecraft:the_end" gives index 2
        // and shows "Spawn: The End". A value not in the list gives -1, which Math.max turns into
        // 0 and shows Overworld.
        singleBiome$startingDimButton = CycleButton.<String>builder(Component::literal, dimDisplays.get(Math.max(staged, 0)))
                .withValues(dimDisplays)
                .create(0, 0, 210, 20, Component.empty(), (cycleButton, value) -> {
                    // Update the global API variable when cycled
                    if (value.contains("Nether")) {
                        SingleBiomeAPI.pendingStartingDimension = "minecraft:the_nether";
                    } else if (value.contains("End")) {
                        SingleBiomeAPI.pendingStartingDimension = "minecraft:the_end";
                    } else {
                        SingleBiomeAPI.pendingStartingDimension = "minecraft:overworld";
                    }
                });

        this.addRenderableWidget(singleBiome$startingDimButton);
        singleBiome$startingDimButton.setTooltip(Tooltip.create(Component.literal("Set your starting Dimension")));
    }

    /**
     * Runs at the head of each render extraction, so the buttons follow the anchor before anything
     * is drawn, including after any layout change.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void singleBiome$trackVanillaButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Nothing can be placed until init has created both widgets.
        if (singleBiome$challengeButton == null || singleBiome$startingDimButton == null) return;

        // The search runs once per init, and later frames reuse the cached result.
        if (singleBiome$targetWidget == null) {
            singleBiome$targetWidget = singleBiome$findTargetWidget(this.children());
        }

        if (singleBiome$targetWidget != null) {
            // Track the vanilla button location
            singleBiome$challengeButton.setX(singleBiome$targetWidget.getX());
            singleBiome$challengeButton.setWidth(singleBiome$targetWidget.getWidth());
            // Each button sits 4 pixels below the one above it: an anchor at y 100 with height 20
            // puts the challenge button at y 124 and, with its height of 20, the dimension button
            // at y 148.
            singleBiome$challengeButton.setY(singleBiome$targetWidget.getY() + singleBiome$targetWidget.getHeight() + 4);

            // Track right below our new button
            singleBiome$startingDimButton.setX(singleBiome$challengeButton.getX());
            singleBiome$startingDimButton.setWidth(singleBiome$challengeButton.getWidth());
            singleBiome$startingDimButton.setY(singleBiome$challengeButton.getY() + singleBiome$challengeButton.getHeight() + 4);

            // Both buttons hide whenever the anchor is hidden, so they only show alongside it.
            singleBiome$challengeButton.visible = singleBiome$targetWidget.visible;
            singleBiome$startingDimButton.visible = singleBiome$targetWidget.visible;
        } else {
            // Without an anchor the buttons are hidden rather than left at their placeholder
            // position of 0,0.
            singleBiome$challengeButton.visible = false;
            singleBiome$startingDimButton.visible = false;
        }
    }

    @Unique
    private AbstractWidget singleBiome$findTargetWidget(List<? extends GuiEventListener> children) {
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget) {
                String text = widget.getMessage().getString().toLowerCase();
                if (text.contains("commands") || text.contains("cheats")) {
                    return widget;
                }
            }
            if (child instanceof ContainerEventHandler container) {
                AbstractWidget found = singleBiome$findTargetWidget(container.children());
                if (found != null) return found;
            }
        }
        return null;
    }
}
