// Stand-in for Minecraft's client: a real GLFW window whose keys click the registered key mappings, and a HUD that prints.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class Minecraft {
    private static Minecraft instance;
    public final Gui gui = new Gui();
    private final Window window;
    public Object player;
    public Object singleplayerServer;
    public Screen screen;

    private Minecraft() {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW did not start: no display?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        window = new Window(GLFW.glfwCreateWindow(854, 480, "Minecraft", 0L, 0L));
        // As in the game, keys reach the mappings only while no screen is open.
        GLFW.glfwSetKeyCallback(window.handle(), (handle, key, scancode, action, mods) -> {
            if (action == GLFW.GLFW_PRESS && screen == null && key != GLFW.GLFW_KEY_UNKNOWN) {
                KeyMapping.REGISTERED.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.clicks++);
            }
        });
    }

    public static Minecraft getInstance() {
        // Built on first call with its own GLFW window, whereas the game creates its Minecraft
        // once at startup.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public Object getSingleplayerServer() {
        return singleplayerServer;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(final Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this);
    }

    public static final class Gui {
        public final Hud hud = new Hud();
    }

    public static final class Hud {
        public String overlayMessage;

        public void setOverlayMessage(final Component message, final boolean animate) {
            // Kept as text and printed rather than drawn on screen.
            overlayMessage = message + (animate ? " (animated)" : "");
            System.out.println("HUD: " + overlayMessage);
        }
    }
}
