/*
 * Lets the user choose requirements for the challenge being configured in an AddChallengeScreen. A
 * category cycle button and a search box narrow a results cycle button, "Add Selected" adds the
 * chosen entry, and the lower list shows the current requirements with delete buttons. All edits
 * go to a copy of the parent's list, and only Done hands it back. Items, blocks and mobs go
 * through QuantityPromptScreen and are stored as "id#count", while biomes and structures are
 * stored as bare ids. Each add or remove rebuilds the whole screen with clearWidgets and init; the
 * tab, query and selection are kept in fields so the rebuild restores them.
 */
package com.obvotra.singlebiome.Utilities.client.screens;

import com.obvotra.singlebiome.Utilities.client.api.SingleBiomeAPI;
import com.obvotra.singlebiome.Utilities.server.Biomes.BiomeOption;
import com.obvotra.singlebiome.Utilities.server.Blocks.BlockOption;
import com.obvotra.singlebiome.Utilities.server.ChallengeOption;
import com.obvotra.singlebiome.Utilities.server.Items.ItemOption;
import com.obvotra.singlebiome.Utilities.server.Mobs.MobOption;
import com.obvotra.singlebiome.Utilities.server.Structures.StructureOption;
import com.obvotra.singlebiome.Utilities.strings.PrettifyString;

import java.util.ArrayList;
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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

public class RequirementManagementScreen extends Screen {

    private final AddChallengeScreen parentScreen;
    /**
     * A working copy, so the parent's list stays unchanged until Done passes this one back.
     */
    private final List<String> currentRequirements;

    /**
     * These three fields outlive every rebuild, and init recreates the tab button, search box and
     * selector from them.
     */
    private String searchQuery = "";
    private String currentTab = "Biomes";
    private String selectedResult = "";

    private EditBox searchBox;
    private CycleButton<String> resultSelector;
    private CycleButton<String> tabButton;
    private RequirementSelectionList requirementList;

    public RequirementManagementScreen(AddChallengeScreen parent) {
        super(Component.literal("Add Requirements"));
        this.parentScreen = parent;
        this.currentRequirements = new ArrayList<>(parent.getCurrentRequirements());
    }

    /**
     * Starts from a given tab, query, selection and requirement list, and copies the list so later
     * edits don't touch the caller's list.
     */
    private RequirementManagementScreen(AddChallengeScreen parent, List<String> requirements,
                                        String tab, String query, String selected) {
        super(Component.literal("Add Requirements"));
        this.parentScreen = parent;
        this.currentRequirements = new ArrayList<>(requirements);
        this.currentTab = tab;
        this.searchQuery = query;
        this.selectedResult = selected;
    }

    @Override
    protected void init() {
        // Stays null when there are no requirements or no room, and extractRenderState skips it
        // then.
        this.requirementList = null;
        int centerX = this.width / 2;

        this.addRenderableWidget(new StringWidget(
                centerX - 150, 10, 300, 20, Component.literal("Add Requirements"), this.font));

        // When a single biome is pending, the Biomes tab is left out. A saved "Biomes" tab is then
        // switched to Structures so the cycle button's starting value is one of its values.
        boolean isSingleBiome = SingleBiomeAPI.pendingBiome != null && !SingleBiomeAPI.pendingBiome.isEmpty();

        List<String> tabs = new ArrayList<>(List.of("Structures", "Items", "Blocks", "Mobs"));
        if (!isSingleBiome) {
            // Inserted at the front, so the cycle order is Biomes, Structures, Items, Blocks,
            // Mobs.
            tabs.add(0, "Biomes");
        } else if (this.currentTab.equals("Biomes")) {
            this.currentTab = "Structures";
        }

        this.tabButton = CycleButton.builder(Component::literal, this.currentTab)
                .withValues(tabs)
                .withTooltip(tab -> Tooltip.create(Component.literal("Choose what category of requirement to add")))
                .create(centerX - 150, 30, 300, 20, Component.literal("Category"),
                        (btn, tab) -> {
                            // Changing the category clears the selection and rebuilds only the
                            // results selector, not the whole screen.
                            this.currentTab = tab;
                            this.selectedResult = "";
                            refreshResults();
                        });
        this.addRenderableWidget(this.tabButton);

        this.searchBox = new EditBox(this.font, centerX - 150, 55, 300, 20,
                Component.literal("Type to search..."));
        // The saved query is restored before the responder is attached, so restoring it neither
        // fires refreshResults nor clears selectedResult.
        this.searchBox.setValue(this.searchQuery);
        this.searchBox.setTooltip(Tooltip.create(Component.literal("Type here to filter the list of available requirements")));
        this.searchBox.setResponder(text -> {
            this.searchQuery = text;
            this.selectedResult = "";
            refreshResults();
        });
        this.addRenderableWidget(this.searchBox);

        // Creates the first results selector, placed between the search box and the Add button.
        refreshResults();

        Button addBtn = Button.builder(Component.literal("Add Selected"), btn -> addSelected())
                .bounds(centerX - 60, 105, 120, 20)
                .tooltip(Tooltip.create(Component.literal("Add the currently selected item to your requirements list")))
                .build();
        this.addRenderableWidget(addBtn);

        int listStartY = 155;
        this.addRenderableWidget(new StringWidget(centerX - 150, 135, 300, 20,
                Component.literal("Current Requirements:"), this.font));

        if (this.currentRequirements.isEmpty()) {
            this.addRenderableWidget(new StringWidget(centerX - 100, listStartY, 200, 20,
                    Component.literal("No requirements added yet"), this.font));
        } else {
            // Example: a 300-pixel-tall window gives 300 − 155 − 55 = 90 pixels, about three
            // 24-pixel rows. The 55 pixels left at the bottom hold the warning and the Done
            // button.
            int listHeight = this.height - listStartY - 55;
            if (listHeight > 0) {
                this.requirementList = new RequirementSelectionList(Minecraft.getInstance(), 300, listHeight, listStartY, 24);
                this.requirementList.setX(centerX - 150);
                for (String req : this.currentRequirements) {
                    this.requirementList.addEntry(new RequirementSelectionEntry(this.requirementList, req));
                }
                // Input only; extractRenderState draws the list itself.
                this.addWidget(this.requirementList);
            }
        }

        this.addRenderableWidget(new StringWidget(centerX - 200, this.height - 50, 400, 20,
                Component.literal("§cWARNING: Ensure your requirements are obtainable in your target biome!"), this.font));

        Button doneBtn = Button.builder(Component.literal("Done"), btn -> {
                    // Hands over the working list object itself, then returns to the Challenge
                    // Settings screen.
                    this.parentScreen.setCurrentRequirements(this.currentRequirements);
                    Minecraft.getInstance().setScreen(this.parentScreen);
                }).bounds(centerX - 50, this.height - 30, 100, 20)
                .tooltip(Tooltip.create(Component.literal("Save requirements and return to the Challenge Settings")))
                .build();
        this.addRenderableWidget(doneBtn);
    }

    /**
     * Swaps the results selector for one built from the current tab and query. The previous
     * selection is kept if it is still among the filtered names; otherwise the first name is
     * chosen.
     */
    private void refreshResults() {
        if (this.resultSelector != null) {
            this.removeWidget(this.resultSelector);
            this.resultSelector = null;
        }

        List<String> options = buildOptions();
        // buildOptions never returns an empty list, so getFirst always has a value.
        String initial = !this.selectedResult.isEmpty() && options.contains(this.selectedResult)
                ? this.selectedResult : options.getFirst();

        this.resultSelector = CycleButton.builder(Component::literal, initial)
                .withValues(options)
                .withTooltip(value -> Tooltip.create(Component.literal("Select the specific requirement from the filtered results")))
                .create(this.width / 2 - 150, 80, 300, 20, Component.literal("Results"),
                        (button, val) -> {
                            this.selectedResult = val;
                        });
        this.addRenderableWidget(this.resultSelector);
    }

    private List<String> buildOptions() {
        // Case-insensitive substring match on display names after trimming; for example, "  OAK "
        // becomes "oak" and matches any name containing it. An empty query keeps every option.
        String query = this.searchQuery.trim().toLowerCase();

        List<? extends ChallengeOption> raw = getOptionsForCurrentTab();

        List<String> filtered = raw.stream()
                .map(ChallengeOption::displayName)
                .filter(name -> query.isEmpty() || name.toLowerCase().contains(query))
                .collect(Collectors.toList());

        // The placeholder keeps the cycle button from being empty, and addSelected ignores it.
        if (filtered.isEmpty()) return List.of("No matches found");
        return filtered;
    }

    /**
     * Queries the registries again on every call, including each search keystroke and each add.
     */
    private List<? extends ChallengeOption> getOptionsForCurrentTab() {
        return switch (this.currentTab) {
            case "Biomes" -> {
                List<BiomeOption> allBiomes = ChallengeOption.getDynamicRegistryOptions(
                        this.parentScreen.getCreateWorldScreen(), Registries.BIOME, BiomeOption::new);

                // The biome list depends on the parent's target dimension, which is read on each
                // call.
                String targetDim = this.parentScreen.getDimensionId();

                yield allBiomes.stream()
                        .filter(opt -> {
                            // Sorts a biome into nether, end or overworld by substring matches on
                            // its id. For example, "minecraft:crimson_forest" is nether and any id
                            // containing "end_" is end.
                            String id = opt.id();
                            boolean isNether = id.contains("nether") || id.contains("crimson") || id.contains("warped") || id.contains("soul") || id.contains("basalt");
                            boolean isEnd = id.contains("end_") || id.equals("minecraft:the_end") || id.contains("small_end");
                            boolean isOverworld = !isNether && !isEnd;

                            // Drops biomes from the target dimension's own group. For example,
                            // with target "minecraft:overworld", "minecraft:plains" is overworld
                            // and is removed, while "minecraft:basalt_deltas" is kept. Any other
                            // target keeps every biome.
                            if ("minecraft:the_nether".equals(targetDim) && isNether) return false;
                            if ("minecraft:the_end".equals(targetDim) && isEnd) return false;
                            return !"minecraft:overworld".equals(targetDim) || !isOverworld;
                        })
                        .collect(Collectors.toList());
            }
            case "Structures" -> ChallengeOption.getDynamicRegistryOptions(
                    this.parentScreen.getCreateWorldScreen(), Registries.STRUCTURE, StructureOption::new);
            case "Items" -> ChallengeOption.getStaticRegistryOptions(BuiltInRegistries.ITEM, ItemOption::new);
            case "Blocks" -> ChallengeOption.getStaticRegistryOptions(BuiltInRegistries.BLOCK, BlockOption::new);
            case "Mobs" ->
                    ChallengeOption.getStaticRegistryOptions(BuiltInRegistries.ENTITY_TYPE, MobOption::new);
            // An unknown tab gives no options, and buildOptions then shows the placeholder.
            default -> new ArrayList<>();
        };
    }

    /**
     * Turns the selected display name back into an id by taking the first option in the current
     * tab with that exact name, so when two options share a name, the earlier one is used.
     */
    private void addSelected() {

        if (this.resultSelector == null) return;
        String displayValue = this.resultSelector.getValue();
        if (displayValue.equals("No matches found") || displayValue.isBlank()) return;

        String rawId = null;
        for (ChallengeOption option : getOptionsForCurrentTab()) {
            if (option.displayName().equals(displayValue)) {
                rawId = option.id();
                break;
            }
        }

        if (rawId == null) return;

        // Counted categories go through the quantity prompt. The callback skips only an exact
        // duplicate string, so the same id with different counts, such as "x#1" and "x#5", can
        // both be stored.
        if (this.currentTab.equals("Items") || this.currentTab.equals("Blocks") || this.currentTab.equals("Mobs")) {
            // Open quantity prompt
            Minecraft.getInstance().setScreen(new QuantityPromptScreen(this, rawId, encodedReq -> {
                if (!this.currentRequirements.contains(encodedReq)) {
                    this.currentRequirements.add(encodedReq);
                    this.selectedResult = displayValue;
                }
            }));
        } else {
            // A bare id that is already present is ignored, and the screen is not rebuilt.
            if (!this.currentRequirements.contains(rawId)) {
                this.currentRequirements.add(rawId);
                this.selectedResult = displayValue;
                // Rebuilt so the new entry shows in the list and the "No requirements" label goes
                // away.
                rebuildScreen();
            }
        }
    }

    /**
     * Removes the first matching string, then rebuilds so the row disappears.
     */
    private void removeRequirement(String requirement) {
        this.currentRequirements.remove(requirement);
        rebuildScreen();
    }

    /**
     * Saves the selector's current value first, so refreshResults inside init selects it again.
     */
    private void rebuildScreen() {
        if (this.resultSelector != null) {
            this.selectedResult = this.resultSelector.getValue();
        }
        this.clearWidgets();
        this.init();
    }

    @Override
    public void extractRenderState(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (this.requirementList != null){
            this.requirementList.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }

    }

    public List<String> getCurrentRequirements() {
        return this.currentRequirements;
    }

    /**
     * Clears and refills the same list instance, so anything holding a reference to it sees the
     * new contents.
     */
    public void setCurrentRequirements(List<String> requirements) {
        this.currentRequirements.clear();
        this.currentRequirements.addAll(requirements);
    }

    class RequirementSelectionList extends ContainerObjectSelectionList<RequirementSelectionEntry> {
        public RequirementSelectionList(Minecraft mc, int width, int height, int y, int itemHeight) {
            super(mc, width, height, y, itemHeight);
        }

        @Override
        public int addEntry(RequirementSelectionEntry entry) {
            // Made public so init can fill the list from outside it.
            return super.addEntry(entry);
        }

        @Override
        protected int scrollBarX() {
            // Scrollbar 6 pixels inside the list's right edge.
            return getX() + this.width - 6;
        }

        @Override
        public int getRowWidth() {
            // 280-pixel rows for the 300-pixel list, leaving room for the scrollbar.
            return this.width - 20;
        }
    }

    class RequirementSelectionEntry extends ContainerObjectSelectionList.Entry<RequirementSelectionEntry> {
        private final String rawRequirement;
        private final String displayRequirement;
        private final RequirementSelectionList list;
        private final Button deleteBtn;

        public RequirementSelectionEntry(RequirementSelectionList list, String requirement) {
            this.list = list;
            this.rawRequirement = requirement;
            this.displayRequirement = formatRequirementDisplay(requirement);
            this.deleteBtn = Button.builder(Component.literal("✕"), button ->
                            RequirementManagementScreen.this.removeRequirement(this.rawRequirement))
                    .bounds(0, 0, 20, 20)
                    .tooltip(Tooltip.create(Component.literal("Remove this requirement")))
                    .build();
        }

        /**
         * Same decoding as the progress screen, but the count is followed directly by "x", for
         * example "16x " then the prettified id.
         */
        private String formatRequirementDisplay(String raw) {
            if (raw.contains("#")) {
                String[] parts = raw.split("#");
                return parts[1] + "x " + PrettifyString.prettifyName(parts[0]);
            }
            return PrettifyString.prettifyName(raw);
        }

        @Override
        public void extractContent(GuiGraphicsExtractor extractor, int mouseX, int mouseY, boolean hovered, float partialTick) {
            extractor.text(Minecraft.getInstance().font, Component.literal("• " + this.displayRequirement),
                    this.getX() + 5, this.getY() + 6, 0xFFFFFFFF);
            this.deleteBtn.visible = true;
            // Puts the delete button at the right end of the row; with a 280-pixel row it sits 255
            // pixels from the row's left edge. X and Y are reset every frame because scrolling
            // moves the row.
            this.deleteBtn.setX(this.getX() + this.list.getRowWidth() - 25);
            this.deleteBtn.setY(this.getY() + 2);
            this.deleteBtn.extractRenderState(extractor, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return List.of(this.deleteBtn);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            // Narrates the requirement text as the title when the row is hovered, followed by the
            // delete button.
            return List.of(new NarratableEntry() {
                @Override
                public NarrationPriority narrationPriority() {
                    return NarrationPriority.HOVERED;
                }

                @Override
                public void updateNarration(NarrationElementOutput output) {
                    output.add(NarratedElementType.TITLE, RequirementSelectionEntry.this.displayRequirement);
                }
            }, this.deleteBtn);
        }
    }
}
