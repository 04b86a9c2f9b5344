/*
 * Builds the single-biome settings screen reached from world creation. It lets the player search
 * biomes, set or clear the target biome, toggle cross-dimension generation and list, edit or
 * delete pending dimension challenges. All chosen values live in static fields on SingleBiomeAPI,
 * so they survive this screen being rebuilt or replaced. init creates every widget from scratch.
 * refreshResults swaps only the biome cycle button as the search text changes. rebuildScreen keeps
 * the current cycle value in selectedResult and reruns init after Set or Clear, so the target
 * label updates.
 */
package com.obvotra.singlebiome.Utilities.client.screens;

import com.obvotra.singlebiome.Utilities.client.api.SingleBiomeAPI;
import com.obvotra.singlebiome.Utilities.data.DimensionChallenge;
import com.obvotra.singlebiome.Utilities.server.Biomes.BiomeOption;
import com.obvotra.singlebiome.Utilities.strings.PrettifyString;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

public class SingleBiomeChallengeScreen extends Screen {
    private final CreateWorldScreen parentScreen;
    private ChallengeSelectionList challengeList;

    /**
     * Kept across init calls so the search box gets its text back when the screen is rebuilt.
     */
    private String searchQuery = "";
    /**
     * Cycle value to restore on the next refreshResults; cleared on every search edit so a new
     * filter starts at its first match.
     */
    private String selectedResult = "";
    private CycleButton<String> biomeSelector;
    private List<BiomeOption> allBiomes;
    /**
     * Vertical position refreshResults places the cycle button at; init must set it before the
     * first refreshResults call.
     */
    private int selectorY = 0;

    public SingleBiomeChallengeScreen(CreateWorldScreen parent) {
        super(Component.literal("Single Biome Challenge Settings"));
        this.parentScreen = parent;
    }

    @Override
    protected void init() {
        // init runs again through rebuildScreen, so old widgets must go first or they would pile
        // up. challengeList is nulled so extractRenderState stops drawing a list that no longer
        // has entries.
        this.clearWidgets();
        this.challengeList = null;
        int centerX = this.width / 2;

        this.allBiomes = BiomeOption.getAllBiomeOptions(this.parentScreen);

        // Header
        addRenderableWidget(new StringWidget(centerX - 160, 10, 320, 20, Component.literal("Single Biome Challenge"), this.font));

        // Current Selection Display
        String currentBiomeName = SingleBiomeAPI.pendingBiome.isEmpty() ? "None (Disabled)" : PrettifyString.prettifyName(SingleBiomeAPI.pendingBiome);
        addRenderableWidget(new StringWidget(centerX - 150, 25, 300, 20, Component.literal("Target Biome: " + currentBiomeName), this.font));

        // Search Bar
        EditBox searchBox = new EditBox(this.font, centerX - 150, 45, 300, 20, Component.literal("Search Biomes..."));
        // The value is restored before the responder is attached, so this restore does not clear
        // selectedResult or trigger an extra refresh.
        searchBox.setValue(this.searchQuery);
        // Each keystroke stores the query, drops the remembered selection and rebuilds the cycle
        // button with the new filtered options.
        searchBox.setResponder(text -> { this.searchQuery = text; this.selectedResult = ""; refreshResults(); });
        searchBox.setTooltip(Tooltip.create(Component.literal("Filter for a specific biome to lock generation to")));
        addRenderableWidget(searchBox);

        // Biome Dropdown
        this.selectorY = 70;
        // Depends on allBiomes and selectorY being assigned above.
        refreshResults();

        // Set Button
        addRenderableWidget(Button.builder(Component.literal("Set"), btn -> {
            if (this.biomeSelector != null) {
                String val = this.biomeSelector.getValue();
                // The placeholder option is not a biome, so choosing Set while it shows does
                // nothing.
                if (!val.equals("No matches found")) {
                    // The cycle button holds display names, so the id is found by matching names;
                    // if two options share a display name, the first one in allBiomes wins.
                    for (BiomeOption opt : this.allBiomes) {
                        if (opt.displayName().equals(val)) {
                            SingleBiomeAPI.pendingBiome = opt.id();
                            rebuildScreen();
                            return;
                        }
                    }
                }
            }
        }).bounds(centerX + 45, 70, 50, 20).tooltip(Tooltip.create(Component.literal("Set the currently selected biome as the Single Biome to generate throughout the world"))).build());

        addRenderableWidget(Button.builder(Component.literal("Clear"), (button) -> {
            // An empty id is what the target label shows as "None (Disabled)".
            SingleBiomeAPI.pendingBiome = "";
            this.rebuildScreen();
        }).bounds(centerX + 100, 70, 50, 20).tooltip(Tooltip.create(Component.literal("Clear the current Single Biome restriction"))).build());

        // Cross Dimension Toggle
        CycleButton<Boolean> crossDimensionToggle = CycleButton.booleanBuilder(Component.literal("ON"), Component.literal("OFF"), SingleBiomeAPI.pendingCrossDimension)
                .withTooltip(value -> Tooltip.create(Component.literal("Force the single biome listed above to be generated across both the Nether and the Overworld\n§cWARNING: THIS IS NOT PERFECT, AND MAY BREAK STRUCTURE GENERATION")))
                .create(centerX - 150, 95, 300, 20, Component.literal("Apply Biome to All Dimensions"), (button, value) -> SingleBiomeAPI.pendingCrossDimension = value);
        this.addRenderableWidget(crossDimensionToggle);

        // Add Challenge Button
        Button addChallengeBtn = Button.builder(Component.literal("Add Challenge"), button -> Minecraft.getInstance().setScreen(new AddChallengeScreen(this)))
                .bounds(centerX - 100, 120, 200, 20).tooltip(Tooltip.create(Component.literal("Add an extra challenge of having to fulfill specified requirements to access other dimensions"))).build();
        this.addRenderableWidget(addChallengeBtn);

        // Challenge List
        int listY = 150;
        // With no challenges, only a text label is added and challengeList stays null.
        if (SingleBiomeAPI.pendingChallenges.isEmpty()) {
            this.addRenderableWidget(new StringWidget(centerX - 100, listY, 200, 20, Component.literal("No challenges added yet"), this.font));
        } else {
            // Leaves 40 px at the bottom for the Done button, e.g. height 240 gives 240 - 150 - 40
            // = 50 px; at a height of 190 or less no list is added at all.
            int listHeight = this.height - listY - 40;
            if (listHeight > 0) {
                this.challengeList = new ChallengeSelectionList(Minecraft.getInstance(), 300, listHeight, listY, 28);
                this.challengeList.setX(centerX - 150);

                // Each entry gets its position in pendingChallenges, which its edit and delete
                // buttons use.
                for (int i = 0; i < SingleBiomeAPI.pendingChallenges.size(); ++i) {
                    this.challengeList.addEntry(new ChallengeSelectionEntry(this.challengeList, SingleBiomeAPI.pendingChallenges.get(i), i));
                }

                // Registered only for input, not rendering; extractRenderState draws it
                // separately.
                this.addWidget(this.challengeList);
            }
        }

        // Returns to the parent screen unchanged; the pending values are read from SingleBiomeAPI
        // rather than handed over.
        addRenderableWidget(Button.builder(Component.literal("Done"), btn -> Minecraft.getInstance().setScreen(this.parentScreen))
                .bounds(centerX - 50, this.height - 30, 100, 20).tooltip(Tooltip.create(Component.literal("Save Challenge Settings and return to World Creation"))).build());
    }

    /**
     * Filters display names by case-insensitive substring on the trimmed query and sorts them
     * alphabetically. For example, " Des" becomes "des" and keeps any name containing it. An empty
     * query keeps every name, since every string contains "".
     */
    private void refreshResults() {
        if (this.biomeSelector != null) { this.removeWidget(this.biomeSelector); this.biomeSelector = null; }
        String query = this.searchQuery.trim().toLowerCase();
        List<String> filtered = this.allBiomes.stream().map(BiomeOption::displayName).filter(n -> n.toLowerCase().contains(query)).sorted().collect(Collectors.toList());
        // The cycle button needs at least one value, so a lone placeholder stands in when nothing
        // matches.
        List<String> options = filtered.isEmpty() ? List.of("No matches found") : filtered;
        // Keeps the earlier choice if the new filter still contains it; otherwise it starts at the
        // first sorted result.
        String initial = (!this.selectedResult.isEmpty() && options.contains(this.selectedResult)) ? this.selectedResult : options.getFirst();

        this.biomeSelector = CycleButton.builder(Component::literal, initial)
                .withValues(options).withTooltip(value -> Tooltip.create(Component.literal("Select a biome from the filtered results")))
                .create(this.width / 2 - 150, this.selectorY, 190, 20, Component.literal("Results"), (button, value) -> this.selectedResult = value);
        this.addRenderableWidget(this.biomeSelector);
    }

    private void rebuildScreen() {
        // The value is read before init discards this button, so the same biome stays selected
        // after Set or Clear.
        if (this.biomeSelector != null) this.selectedResult = this.biomeSelector.getValue();
        this.init();
    }

    @Override
    public void extractRenderState(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The list is drawn after the other widgets, only when one was built.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (this.challengeList != null) {
            this.challengeList.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    public CreateWorldScreen getCreateWorldScreen() {
        return this.parentScreen;
    }

    /**
     * Scrolling list of challenge rows, 300 px wide, sized by init to fit between the Add button
     * and Done.
     */
    class ChallengeSelectionList extends ContainerObjectSelectionList<ChallengeSelectionEntry> {
        public ChallengeSelectionList(Minecraft mc, int width, int height, int y, int itemHeight) {
            super(mc, width, height, y, itemHeight);
        }

        @Override
        public int addEntry(@NonNull ChallengeSelectionEntry entry) {
            return super.addEntry(entry);
        }

        @Override
        protected int scrollBarX() { return this.getX() + this.width - 6; }
        @Override
        public int getRowWidth() { return this.width - 20; }
    }

    class ChallengeSelectionEntry extends ContainerObjectSelectionList.Entry<ChallengeSelectionEntry> {
        private final DimensionChallenge challenge;
        /**
         * Fixed when the entry is built; it stays correct only while pendingChallenges keeps its
         * order, which is why deleting replaces the whole screen.
         */
        private final int index;
        private final ChallengeSelectionList list;
        private final Button editBtn;
        private final Button deleteBtn;

        public ChallengeSelectionEntry(ChallengeSelectionList list, DimensionChallenge challenge, int index) {
            this.list = list;
            this.challenge = challenge;
            this.index = index;

            // Opens the challenge editor for this entry's index
            this.editBtn = Button.builder(Component.literal("✏"), button -> Minecraft.getInstance().setScreen(new AddChallengeScreen(SingleBiomeChallengeScreen.this, this.index)))
                    .bounds(0, 0, 20, 20).tooltip(Tooltip.create(Component.literal("Edit challenge"))).build();

            // Both buttons start at 0,0 and are placed each frame in extractContent, once the
            // row's position is known.
            this.deleteBtn = Button.builder(Component.literal("✕"), button -> {
                        // The index is an int, so this removes by position rather than by value.
                        SingleBiomeAPI.pendingChallenges.remove(this.index);
                        // A fresh screen renumbers the rows from the shortened list; being a new
                        // instance, it also starts with an empty search.
                        Minecraft.getInstance().setScreen(new SingleBiomeChallengeScreen(SingleBiomeChallengeScreen.this.parentScreen));
                    })
                    .bounds(0, 0, 20, 20).tooltip(Tooltip.create(Component.literal("Delete challenge"))).build();
        }

        @Override
        public void extractContent(GuiGraphicsExtractor extractor, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // Dimension label followed by edit and delete buttons at the row's right edge
            extractor.text(Minecraft.getInstance().font, Component.literal("→ " + PrettifyString.prettifyName(this.challenge.dimensionId())), this.getX() + 5, this.getY() + 10, -1);

            this.editBtn.visible = true;
            // Edit sits 50 px and delete 25 px from the row's right end, each 20 px wide. With 280
            // px rows they land at x + 230 and x + 255, leaving a 5 px gap.
            this.editBtn.setX(this.getX() + this.list.getRowWidth() - 50);
            this.editBtn.setY(this.getY() + 4);
            this.editBtn.extractRenderState(extractor, mouseX, mouseY, partialTick);

            this.deleteBtn.visible = true;
            this.deleteBtn.setX(this.getX() + this.list.getRowWidth() - 25);
            this.deleteBtn.setY(this.getY() + 4);
            this.deleteBtn.extractRenderState(extractor, mouseX, mouseY, partialTick);
        }

        @Override
        public @NonNull List<? extends GuiEventListener> children() { return List.of(this.editBtn, this.deleteBtn); }
        @Override
        public @NonNull List<? extends NarratableEntry> narratables() {
            // Narrates the prettified dimension id as the row's title, followed by the two
            // buttons.
            return List.of(new NarratableEntry() {
                @Override
                public NarratableEntry.@NonNull NarrationPriority narrationPriority() { return NarratableEntry.NarrationPriority.HOVERED; }
                @Override
                public void updateNarration(@NonNull NarrationElementOutput output) { output.add(NarratedElementType.TITLE, PrettifyString.prettifyName(ChallengeSelectionEntry.this.challenge.dimensionId())); }
            }, this.editBtn, this.deleteBtn);
        }
    }
}
