// Stand-in for Minecraft's CreateWorldScreen: world name, Game/World tabs, game mode, commands, create or cancel.
package net.minecraft.client.gui.screens.worldselection;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    private final Screen parent;
    private final WorldCreationUiState uiState = new WorldCreationUiState();
    /**
     * The name, game mode and commands are kept in this screen's own fields, whereas the game
     * keeps them in WorldCreationUiState.
     */
    String name = "New World";
    private boolean creative, commands, onWorldTab;
    private Button gameTab, worldTab, create, cancel;
    private EditBox nameBox;
    private CycleButton<String> gameMode;
    private CycleButton<Boolean> allowCommands;

    public CreateWorldScreen(Screen parent) {
        super(Component.literal("Create New World"));
        this.parent = parent;
    }

    public WorldCreationUiState getUiState() { return uiState; }

    @Override
    protected void init() {
        gameTab = addRenderableWidget(Button.builder(Component.literal("Game"), b -> showTab(false)).bounds(0, 4, 60, 20).build());
        worldTab = addRenderableWidget(Button.builder(Component.literal("World"), b -> showTab(true)).bounds(0, 4, 60, 20).build());
        nameBox = addRenderableWidget(new EditBox(font, 0, 44, 210, 20, Component.literal("World Name")));
        nameBox.setValue(name);
        nameBox.setResponder(s -> name = s);
        gameMode = addRenderableWidget(CycleButton.builder(Component::literal, creative ? "Creative" : "Survival").withValues(List.of("Survival", "Creative"))
                .create(0, 72, 210, 20, Component.literal("Game Mode"), (b, v) -> creative = v.equals("Creative")));
        allowCommands = addRenderableWidget(CycleButton.booleanBuilder(Component.literal("ON"), Component.literal("OFF"), commands)
                .create(0, 96, 210, 20, Component.literal("Allow Commands"), (b, v) -> commands = v));
        create = addRenderableWidget(Button.builder(Component.literal("Create New World"), b -> Minecraft.getInstance().createWorld(name, creative, commands)).build());
        cancel = addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose()).build());
        repositionElements();
        showTab(onWorldTab);
    }

    /** As in the game, showing this screen again (back from a child screen, or resized) keeps its widgets and only moves them. */
    @Override
    protected void repositionElements() {
        int cx = width / 2;
        gameTab.setX(cx - 60); worldTab.setX(cx);
        nameBox.setX(cx - 105); gameMode.setX(cx - 105); allowCommands.setX(cx - 105);
        create.setX(cx - 155); cancel.setX(cx + 5); create.setY(height - 28); cancel.setY(height - 28);
    }

    private void showTab(boolean world) {
        onWorldTab = world;
        // Only the Game tab's widgets are hidden or shown; the game's World tab has its own
        // settings, such as world type and seed, which do not exist here.
        nameBox.visible = gameMode.visible = allowCommands.visible = !world;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (!onWorldTab) graphics.text(font, Component.literal("World Name"), width / 2 - 105, 32, -1);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() { Minecraft.getInstance().setScreen(parent); }
}
