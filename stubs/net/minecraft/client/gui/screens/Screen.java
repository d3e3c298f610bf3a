// Stand-in for Minecraft's Screen: keeps its buttons instead of drawing them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public final List<Button> buttons = new ArrayList<>();
    protected final Component title;
    protected Minecraft minecraft;
    /**
     * Fixed at 854×480 here, whereas Minecraft's Screen takes its size from the window when
     * initialised.
     */
    protected int width = 854;
    protected int height = 480;

    protected Screen(final Component title) {
        this.title = title;
    }

    public void init(final Minecraft minecraft) {
        this.minecraft = minecraft;
        buttons.clear();
        init();
    }

    protected void init() {
    }

    protected Button addRenderableWidget(final Button button) {
        buttons.add(button);
        return button;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    @Override
    public String toString() {
        return "Screen " + title + ": " + buttons;
    }
}
