/*
 * Screen for adding a dimension challenge, or editing the one at a given index, in the static list
 * SingleBiomeAPI.pendingChallenges. The constructor loads the edited entry's requirements and
 * dimension, init builds a dimension cycle button, a button to RequirementManagementScreen and
 * save/cancel buttons, and saveChallenge writes the result back and returns to the parent screen.
 * Requirements are edited on a private list through the getter and setter, so the shared list
 * changes only on save.
 */
package com.obvotra.singlebiome.Utilities.client.screens;

import com.obvotra.singlebiome.Utilities.client.api.SingleBiomeAPI;
import com.obvotra.singlebiome.Utilities.data.DimensionChallenge;
import com.obvotra.singlebiome.Utilities.strings.PrettifyString;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

public class AddChallengeScreen extends Screen {
    private final SingleBiomeChallengeScreen parentScreen;
    /**
     * Null means adding a new challenge; otherwise the index of the pendingChallenges entry being
     * edited.
     */
    private final Integer editingIndex;

    private CycleButton<String> dimensionSelector;
    private EditBox requirementInput;
    private final List<String> currentRequirements = new ArrayList<>();
    /**
     * Kept in a field so the selection survives init running again, for instance after returning
     * from the requirement screen.
     */
    private String currentDimensionDisplay;

    /**
     * Parallel lists matched by index, e.g. "The End" at index 2 maps to "minecraft:the_end".
     */
    List<String> dimDisplays = List.of("Overworld", "The Nether", "The End");
    List<String> dimIds = List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end");

    public AddChallengeScreen(SingleBiomeChallengeScreen parent) {
        this(parent, null);
    }

    public AddChallengeScreen(SingleBiomeChallengeScreen parent, Integer editingIndex) {
        super(Component.literal(editingIndex == null ? "Add Challenge" : "Edit Challenge"));
        this.parentScreen = parent;
        this.editingIndex = editingIndex;

        if (editingIndex != null) {
            var challenge = SingleBiomeAPI.pendingChallenges.get(editingIndex);
            this.currentRequirements.addAll(challenge.requirements());
            // If the prettified name is not one of dimDisplays, indexOf later gives -1 and saving
            // falls back to the Nether id.
            this.currentDimensionDisplay = PrettifyString.prettifyName(challenge.dimensionId());
        } else {
            this.currentDimensionDisplay = "The Nether";
        }
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int y = 40;

        this.addRenderableWidget(new StringWidget(centerX - 100, 15, 200, 20, this.title, this.font));
        // --- DIMENSION SELECTION ---
        this.addRenderableWidget(new StringWidget(centerX - 120, y, 240, 20, Component.literal("Dimension to Lock"), this.font));
        y += 22;

        this.dimensionSelector = CycleButton.builder(Component::literal, currentDimensionDisplay)
                .withValues(dimDisplays)
                .create(centerX - 120, y, 240, 20, Component.literal("Dimension"), (btn, val) -> {
                    this.currentDimensionDisplay = val;
                });
        this.dimensionSelector.setTooltip(Tooltip.create(Component.literal("The Dimension to lock behind the requirements below")));
        this.addRenderableWidget(this.dimensionSelector);

        y += 40;
        // --- REQUIREMENTS ---
        this.addRenderableWidget(new StringWidget(centerX - 120, y, 240, 20, Component.literal("Requirements"), this.font));
        // The count is fixed when the label is built, but init runs again whenever this screen is
        // shown, so it refreshes after requirements change.
        var manageButton = Button.builder(
                Component.literal("Manage Requirements (" + currentRequirements.size() + ")"),
                button -> {Minecraft.getInstance().setScreen(new RequirementManagementScreen(this));
        }).bounds(centerX - 100, y + 22, 200, 20).build();
        manageButton.setTooltip(Tooltip.create(Component.literal("Add or edit the requirements to access the locked dimension")));
        this.addRenderableWidget(manageButton);

        // --- ACTION BUTTONS ---
        String buttonText = (editingIndex == null) ? "Add Challenge" : "Save Changes";
        var saveButton = Button.builder(Component.literal(buttonText), btn -> saveChallenge())
                .bounds(centerX - 110, this.height - 50, 100, 20).build();

        // Disabled while empty; since init reruns on return, the button becomes active once a
        // requirement exists.
        if (currentRequirements.isEmpty()) {
            saveButton.active = false;
            saveButton.setTooltip(Tooltip.create(Component.literal("You must add at least 1 requirement!")));
        }
        this.addRenderableWidget(saveButton);

        // Cancelling leaves pendingChallenges untouched, because edits so far live only in this
        // screen's fields.
        var cancelButton = Button.builder(Component.literal("Cancel"), button -> {
            Minecraft.getInstance().setScreen(parentScreen);
        }).bounds(centerX + 10, this.height - 50, 100, 20).build();
        this.addRenderableWidget(cancelButton);
    }

    private void saveChallenge() {
        // Guards against a save with no requirements even though the button is then disabled.
        if (currentRequirements.isEmpty()) return;

        // 1. Identify the selected Dimension ID
        String selectedDisplay = dimensionSelector.getValue();
        int index = dimDisplays.indexOf(selectedDisplay);
        String dimensionId = index >= 0 ? dimIds.get(index) : "minecraft:the_nether";

        // 2. Check for duplicates
        int existingIndex = -1;
        // Finds the first other entry already locking the same dimension, so each dimension ends
        // up in one challenge.
        for (int i = 0; i < SingleBiomeAPI.pendingChallenges.size(); i++) {
            var c = SingleBiomeAPI.pendingChallenges.get(i);
            // Skip the index we are currently editing to avoid self-merging
            if (c.dimensionId().equals(dimensionId) && (editingIndex == null || editingIndex != i)) {
                existingIndex = i;
                break;
            }
        }

        // Merges without duplicates, e.g. existing Nether [a, b] plus current [b, c] gives [a, b,
        // c].
        if (existingIndex != -1) {

            DimensionChallenge existing = SingleBiomeAPI.pendingChallenges.get(existingIndex);
            List<String> mergedRequirements = new ArrayList<>(existing.requirements());

            for (String req : currentRequirements) {
                if (!mergedRequirements.contains(req)) {
                    mergedRequirements.add(req);
                }
            }

            // Overwrite the existing entry with the merged data
            SingleBiomeAPI.pendingChallenges.set(existingIndex, new DimensionChallenge(dimensionId, mergedRequirements));
            // When editing, the edited entry was merged into another one, so it is removed; the
            // set above runs first, so the shift in indices from removal cannot hit the wrong
            // slot.
            if (editingIndex != null) {
                // The int cast picks remove(int index) rather than remove(Object), which would
                // look for an Integer element.
                SingleBiomeAPI.pendingChallenges.remove((int) editingIndex);
            }

        } else {
            // Copying keeps later changes to this screen's list from altering the stored
            // challenge.
            var newChallenge = new DimensionChallenge(dimensionId, new ArrayList<>(currentRequirements));

            if (editingIndex != null) {
                // Replacing in place keeps the challenge's position in the list.
                SingleBiomeAPI.pendingChallenges.set(editingIndex, newChallenge);
            } else {
                SingleBiomeAPI.pendingChallenges.add(newChallenge);
            }
        }

        Minecraft.getInstance().setScreen(parentScreen);
    }

    /**
     * Returns the live list, so callers' changes act directly on this screen's requirements.
     */
    public List<String> getCurrentRequirements() {
        return currentRequirements;
    }

    public void setCurrentRequirements(List<String> requirements) {
        this.currentRequirements.clear();
        this.currentRequirements.addAll(requirements);
    }
    public CreateWorldScreen getCreateWorldScreen() {
        return parentScreen.getCreateWorldScreen();
    }

    /**
     * Same mapping and Nether fallback as saveChallenge; only valid after init has created
     * dimensionSelector.
     */
    public String getDimensionId() {
        int index = dimDisplays.indexOf(dimensionSelector.getValue());
        return index >= 0 ? dimIds.get(index) : "minecraft:the_nether";
    }

    /**
     * Only delegates to the default rendering of the added widgets.
     */
    @Override
    public void extractRenderState(@NonNull GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }
}
