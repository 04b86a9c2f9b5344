/*
 * Shows the challenge progress cached in Variables.PROGRESS_CACHE as a scrollable list. Each
 * dimension key gets a header row, followed by one button per requirement marked complete or
 * locked. init rebuilds every widget from the cache, and builds the list only when the cache has
 * entries and the window leaves room for it. When the player may cheat, clicking a requirement
 * flips its flag in the cache, sends a ToggleChallengePayload to the server, and rebuilds the
 * screen at the same scroll offset. The list is registered for input only and is drawn by
 * extractRenderState, so it is the one piece both methods must check for null.
 */
package com.obvotra.singlebiome.Utilities.client.screens;

import com.obvotra.singlebiome.Backend.VariableStorage.Variables;
import com.obvotra.singlebiome.Main.Config;
import com.obvotra.singlebiome.Utilities.network.ToggleChallengePayload;
import com.obvotra.singlebiome.Utilities.strings.PrettifyString;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jspecify.annotations.NonNull;

public class ChallengeProgressScreen extends Screen {
    /**
     * Null whenever the last init skipped the list, so toggleProgress and extractRenderState must
     * check it before use.
     */
    private ProgressList progressList;

    public ChallengeProgressScreen() {
        super(Component.literal("Single Biome Challenge Progress"));
    }

    @Override
    protected void init() {
        // toggleProgress also calls init directly, so old widgets and the old list reference are
        // dropped first; otherwise a stale list could still be drawn when the new one is skipped.
        clearWidgets();
        progressList = null;
        int centerX = this.width / 2;

        // True if creative, admin permission, or cheats enabled in config
        boolean canCheat = Minecraft.getInstance().player != null && (
                Minecraft.getInstance().player.isCreative()
                        || Minecraft.getInstance().player.permissions().hasPermission(Permissions.COMMANDS_ADMIN)
                        || Config.CHEATS_ENABLED.get()
        );

        addRenderableWidget(new StringWidget(centerX - 150, 10, 300, 20, this.title, this.font));

        // Only build the list when it would have a positive height
        int listStartY = 35;
        // Example: a 240-pixel-tall window gives listEndY 200 and listHeight 165. A window 75
        // pixels tall or less gives zero or less, and no list is built.
        int listEndY = this.height - 40;
        int listHeight = listEndY - listStartY;

        if (listHeight > 0 && !Variables.PROGRESS_CACHE.isEmpty()) {
            // Rows are 24 pixels apart, while each entry draws a 20-pixel widget 2 pixels below
            // its row top. canCheat is fixed into every entry here, so it only updates on the next
            // init.
            progressList = new ProgressList(Minecraft.getInstance(), 300, listHeight, listStartY, 24, canCheat);
            progressList.setX(centerX - 150);
            // Added with addWidget rather than addRenderableWidget, so it gets mouse and keyboard
            // input but super does not draw it.
            addWidget(progressList);
        }

        addRenderableWidget(Button.builder(Component.literal("Close"), btn -> onClose())
                .bounds(centerX - 50, this.height - 30, 100, 20).build());
    }

    /**
     * Turns an encoded "id#count" into "count x " plus the prettified id. For example,
     * "minecraft:oak_log#16" becomes "16 x " followed by the prettified "minecraft:oak_log". Text
     * after a second '#' is dropped, and an id without '#' is only prettified.
     */
    private static String formatRequirementDisplay(String raw) {
        if (raw.contains("#")) {
            String[] parts = raw.split("#");
            return parts[1] + " x " + PrettifyString.prettifyName(parts[0]);
        }
        return PrettifyString.prettifyName(raw);
    }

    /**
     * Does nothing for a dimension missing from the cache. A requirement missing from the
     * dimension's map counts as false, so the first toggle sets it to true.
     */
    private void toggleProgress(String dim, String req) {
        Map<String, Boolean> requirements = Variables.PROGRESS_CACHE.get(dim);
        if (requirements != null) {
            boolean current = requirements.getOrDefault(req, false);
            // Optimistically change the UI toggle immediately
            requirements.put(req, !current);

            ClientPacketDistributor.sendToServer(
                    new ToggleChallengePayload(dim, req, !current)
            );

            // Keep scroll position on UI toggle instead of snapping to the top
            double savedScroll = progressList != null ? progressList.scrollAmount() : 0;
            clearWidgets();
            init();
            if (progressList != null) {
                progressList.setScrollAmount(savedScroll);
            }
        }
    }

    @Override
    public void extractRenderState(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Drawn after super so the list appears over the title and Close button if they overlap.
        if (progressList != null) progressList.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Entries are built once, in cache iteration order, from the values present when the list is
     * made. Later cache changes show only after the screen is rebuilt.
     */
    class ProgressList extends ContainerObjectSelectionList<ProgressList.BaseEntry> {
        public ProgressList(Minecraft mc, int width, int height, int y, int itemHeight, boolean canCheat) {
            super(mc, width, height, y, itemHeight);
            for (Map.Entry<String, Map<String, Boolean>> dimEntry : Variables.PROGRESS_CACHE.entrySet()) {
                String dimId = dimEntry.getKey();
                String dimName = PrettifyString.prettifyName(dimId);
                addEntry(new DimHeaderEntry(dimName));
                for (Map.Entry<String, Boolean> reqEntry : dimEntry.getValue().entrySet()) {
                    addEntry(new RequirementEntry(dimId, dimName, reqEntry.getKey(), reqEntry.getValue(), canCheat));
                }
            }
        }

        @Override
        protected int scrollBarX() {
            // Puts the scrollbar 6 pixels inside the list's right edge rather than at the default
            // position.
            return getX() + this.width - 6;
        }

        @Override
        public int getRowWidth() {
            // For the 300-pixel list this gives 280-pixel rows, leaving space for the scrollbar.
            return this.width - 20;
        }

        abstract static class BaseEntry extends ContainerObjectSelectionList.Entry<BaseEntry> {
        }

        class DimHeaderEntry extends BaseEntry {
            private final StringWidget label;

            DimHeaderEntry(String dimName) {
                // §6§l are Minecraft formatting codes for gold and bold text.
                this.label = new StringWidget(0, 0, ProgressList.this.getRowWidth(), 20, Component.literal("§6§l" + dimName), Minecraft.getInstance().font);
            }

            @Override
            public void extractContent(@NonNull GuiGraphicsExtractor extractor, int mouseX, int mouseY, boolean hovered, float partialTick) {
                // Position is set again every frame because scrolling moves the row's Y value.
                this.label.setX(ProgressList.this.getX() + 5);
                this.label.setY(this.getY() + 2);
                this.label.extractRenderState(extractor, mouseX, mouseY, partialTick);
            }

            /**
             * No children, so a header row can't take focus or clicks.
             */
            @Override
            public @NonNull List<? extends GuiEventListener> children() {
                return List.of();
            }

            @Override
            public @NonNull List<? extends NarratableEntry> narratables() {
                return List.of();
            }
        }

        class RequirementEntry extends BaseEntry {
            private final Button toggleBtn;

            /**
             * isDone is a snapshot taken at construction, so the status text and tooltip stay
             * fixed until the list is rebuilt.
             */
            RequirementEntry(String dimId, String dimName, String rawReqId, boolean isDone, boolean canCheat) {
                String displayReq = formatRequirementDisplay(rawReqId);
                String status = isDone ? "§a[COMPLETE]" : "§c[LOCKED]";

                String tooltipText = isDone ? displayReq + " — already completed" : "You must complete this to unlock " + dimName;

                this.toggleBtn = Button.builder(Component.literal(displayReq + "  " + status), button -> {
                            // The click is checked against canCheat again even though the button
                            // is inactive without it.
                            if (canCheat) ChallengeProgressScreen.this.toggleProgress(dimId, rawReqId);
                        }).bounds(0, 0, ProgressList.this.getRowWidth(), 20)
                        .tooltip(Tooltip.create(Component.literal(tooltipText)))
                        .build();

                this.toggleBtn.active = canCheat;
            }

            @Override
            public void extractContent(@NonNull GuiGraphicsExtractor extractor, int mouseX, int mouseY, boolean hovered, float partialTick) {
                this.toggleBtn.setX(ProgressList.this.getX() + 5);
                this.toggleBtn.setY(this.getY() + 2);
                this.toggleBtn.extractRenderState(extractor, mouseX, mouseY, partialTick);
            }

            @Override
            public @NonNull List<? extends GuiEventListener> children() {
                return List.of(toggleBtn);
            }

            @Override
            public @NonNull List<? extends NarratableEntry> narratables() {
                return List.of(toggleBtn);
            }
        }
    }
}
