// Stand-in for Minecraft's ContainerEventHandler: a listener holding child listeners.
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();
}
