// Stand-in for the game's client and mod loader: loads a mod, ticks 20 times a second, acts out input lines.
package net.minecraft.client.main;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static ModContainer container;

    public static void main(final String[] args) throws Exception {
        load(Class.forName(args[0]));
        final BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = ""; !line.equals("quit"); line = input.ready() ? input.readLine() : "") {
            if (!line.isEmpty()) run(line);
            GLFW.glfwPollEvents();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            Thread.sleep(50);
        }
    }

    public static void load(final Class<?> modClass) throws ReflectiveOperationException {
        final IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer();
        // Builds the mod by calling its constructor directly and posts each registration event
        // once. NeoForge's loader instead finds @Mod classes and runs its own loading stages.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        System.out.println("Loaded mod " + modClass.getAnnotation(Mod.class).value());
    }

    public static void run(final String line) {
        final Minecraft minecraft = Minecraft.getInstance();
        final String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "login" -> {
                minecraft.player = new Object();
                minecraft.singleplayerServer = line.equals("login singleplayer") ? new Object() : null;
                // Login only sets a player and, for "login singleplayer", a server object. No
                // connection is made.
                NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
            }
            case "logout" -> {
                NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                minecraft.player = minecraft.singleplayerServer = null;
            }
            case "payload" -> PayloadRegistrar.deliver(words[1], Unpooled.copiedBuffer(words[2], StandardCharsets.UTF_8));
            case "bind" -> KeyMapping.REGISTERED.stream().filter(mapping -> mapping.name.equals(words[1])).forEach(mapping -> mapping.key = Integer.parseInt(words[2]));
            case "config" -> minecraft.setScreen(container.getExtension(IConfigScreenFactory.class).createScreen(container, minecraft.screen));
            case "click" -> minecraft.screen.buttons.get(Integer.parseInt(words[1]) - 1).onPress();
            default -> System.out.println("Unknown input: " + line);
        }
        if (minecraft.screen != null) System.out.println(minecraft.screen);
    }
}
