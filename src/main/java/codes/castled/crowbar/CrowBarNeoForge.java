/*
 * Sets up the mod. It registers handlers for two server-to-client payloads, five toggle key
 * mappings and a config screen factory, and the handlers decode the payload bytes as UTF-8 JSON.
 * On the client only, it also hooks the tick loop and the login and logout events. Each tick reads
 * queued key presses and flips flags or cycles the claim waypoint mode held in CrowBarState, then
 * reports the result as a HUD overlay message. Login and logout both clear player and claim data
 * so nothing carries over between connections, and login also records whether the session runs on
 * a singleplayer server.
 */
package codes.castled.crowbar;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.charset.StandardCharsets;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.lwjgl.glfw.GLFW;

@Mod(CrowBarNeoForge.MOD_ID)
public final class CrowBarNeoForge {
    public static final String MOD_ID = "crowbar";
    public static KeyMapping.Category KEY_CATEGORY;
    /**
     * Limits the red "No claims found" overlay to once every 10,000 ms so repeated presses do not
     * spam it. Login and logout reset it, so the first message of a new session shows at once.
     */
    private static final MessageRateLimiter NO_CLAIMS_MESSAGE_LIMITER = new MessageRateLimiter(10000);

    /**
     * These stay null until registerKeys runs on the mod bus, and onClientTick dereferences them,
     * so client ticks are assumed to start only after key registration.
     */
    private KeyMapping toggleNameTags;
    private KeyMapping toggleSkins;
    private KeyMapping toggleViewSelf;
    private KeyMapping toggleShowDistance;
    private KeyMapping toggleClaimWaypoints;

    public CrowBarNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        // Payload and key registration go through the mod event bus. The config screen factory is
        // registered before the dist check, so it is registered on both sides.
        modEventBus.addListener(this::registerPayloads);
        modEventBus.addListener(this::registerKeys);
        modContainer.registerExtensionPoint(
                IConfigScreenFactory.class,
                (container, modListScreen) -> new CrowBarConfigScreen(modListScreen)
        );
        // On a dedicated server the method returns here, so the tick, login and logout listeners
        // below exist only on the client.
        if (FMLEnvironment.getDist() != Dist.CLIENT) {
            return;
        }

        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> onClientTick());
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingIn event) -> {
            CrowBarState.alliumPlayerData.clear();
            CrowBarState.clearClaimWaypoints();
            CrowBarState.alliumDataReceived = false;
            // A non-null singleplayer server means this session runs on the integrated server;
            // logout sets the flag back to false.
            CrowBarState.isIntegratedServer = Minecraft.getInstance().getSingleplayerServer() != null;
            NO_CLAIMS_MESSAGE_LIMITER.reset();
        });
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> {
            CrowBarState.alliumPlayerData.clear();
            CrowBarState.clearClaimWaypoints();
            CrowBarState.alliumDataReceived = false;
            CrowBarState.isIntegratedServer = false;
            NO_CLAIMS_MESSAGE_LIMITER.reset();
        });
    }

    private void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // Both payload types are registered under version "1" and marked optional on this
        // registrar.
        final PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToClient(
                AlliumPacketHandler.PlayerDataPayload.TYPE,
                AlliumPacketHandler.PlayerDataPayload.CODEC,
                (payload, context) -> {
                    // Any exception thrown while decoding or parsing is caught and dropped, so a
                    // malformed packet never escapes the network handler.
                    try {
                        AlliumPacketHandler.handleJson(payload.data().toString(StandardCharsets.UTF_8));
                    } catch (final Exception ignored) {
                    }
                }
        );
        registrar.playToClient(
                ClaimDataPacketHandler.ClaimDataPayload.TYPE,
                ClaimDataPacketHandler.ClaimDataPayload.CODEC,
                (payload, context) -> {
                    try {
                        ClaimDataPacketHandler.handleJson(payload.data().toString(StandardCharsets.UTF_8));
                    } catch (final Exception ignored) {
                    }
                }
        );
    }

    private void registerKeys(final RegisterKeyMappingsEvent event) {
        // The category is created here and not in a static initializer, so KEY_CATEGORY stays null
        // until this event fires. Its id is crowbar:controls.
        KEY_CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath(MOD_ID, "controls"));
        event.registerCategory(KEY_CATEGORY);

        toggleNameTags = new KeyMapping(
                "key.crowbar.toggle_nametags",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_N,
                KEY_CATEGORY
        );
        toggleSkins = new KeyMapping(
                "key.crowbar.toggle_skins",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_B,
                KEY_CATEGORY
        );
        toggleViewSelf = new KeyMapping(
                "key.crowbar.view_self",
                InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(),
                KEY_CATEGORY
        );
        toggleShowDistance = new KeyMapping(
                "key.crowbar.show_distance",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_X,
                KEY_CATEGORY
        );
        toggleClaimWaypoints = new KeyMapping(
                "key.crowbar.toggle_claim_waypoints",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_Z,
                KEY_CATEGORY
        );

        event.register(toggleNameTags);
        event.register(toggleSkins);
        event.register(toggleViewSelf);
        event.register(toggleShowDistance);
        event.register(toggleClaimWaypoints);
    }

    private void onClientTick() {
        final Minecraft client = Minecraft.getInstance();

        // consumeClick is looped so that every press queued since the last tick is handled. For
        // example, two presses in one tick turn name tags on and then back off. A press made while
        // a modifier is held is still consumed but ignored.
        while (toggleNameTags.consumeClick()) {
            if (shouldSkipKeybind()) continue;
            CrowBarState.nameTagsEnabled = !CrowBarState.nameTagsEnabled;
            showToggle(client, "Name tags", CrowBarState.nameTagsEnabled);
        }
        while (toggleSkins.consumeClick()) {
            if (shouldSkipKeybind()) continue;
            CrowBarState.skinsEnabled = !CrowBarState.skinsEnabled;
            showToggle(client, "Skins", CrowBarState.skinsEnabled);
        }
        while (toggleViewSelf.consumeClick()) {
            if (shouldSkipKeybind()) continue;
            CrowBarState.viewSelfEnabled = !CrowBarState.viewSelfEnabled;
            showToggle(client, "View self", CrowBarState.viewSelfEnabled);
        }
        while (toggleShowDistance.consumeClick()) {
            if (shouldSkipKeybind()) continue;
            CrowBarState.showDistance = !CrowBarState.showDistance;
            showToggle(client, "Show distance", CrowBarState.showDistance);
        }
        while (toggleClaimWaypoints.consumeClick()) {
            if (shouldSkipKeybind()) continue;
            // Loading is checked before emptiness, so a press during the initial sync reports that
            // claims are still loading instead of "No claims found".
            if (!CrowBarState.hasClaimDataReceived()) {
                showClaimsLoading(client);
                continue;
            }
            if (!CrowBarState.hasAnyClaimWaypoints()) {
                showNoClaimsFound(client);
                continue;
            }
            // The mode advances before the selection check, so a press can land on a mode for
            // which hasSelectedClaimWaypoints is false. The player then sees the rate-limited
            // no-claims message instead of the new mode name.
            final CrowBarState.ClaimWaypointMode mode = CrowBarState.cycleClaimWaypointMode();
            if (mode != CrowBarState.ClaimWaypointMode.OFF && !CrowBarState.hasSelectedClaimWaypoints()) {
                showNoClaimsFound(client);
            } else {
                final String modeName = switch (mode) {
                    case OFF -> "off";
                    case OWNED -> "owned";
                    case TRUSTED -> "owned + trusted";
                };
                showMessage(client, "Claim waypoints: " + modeName);
            }
        }
    }

    private static boolean hasModifiersPressed() {
        // Reads live key state from GLFW for the game window, not from key mappings, so Shift,
        // Ctrl, Alt or Super on either side counts as a modifier.
        final long window = Minecraft.getInstance().getWindow().handle();
        return GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_ALT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_ALT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SUPER) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SUPER) == GLFW.GLFW_PRESS;
    }

    private static boolean shouldSkipKeybind() {
        return hasModifiersPressed();
    }

    private static void showMessage(final Minecraft client, final String message) {
        // Overlay messages are skipped whenever no player exists, which is also the guard used by
        // the other message helpers below.
        if (client.player != null) {
            client.gui.hud.setOverlayMessage(Component.literal(message), false);
        }
    }

    private static void showClaimsLoading(final Minecraft client) {
        if (client.player != null) {
            client.gui.hud.setOverlayMessage(Component.literal("Collecting claims... Please wait.").withStyle(ChatFormatting.RED), true);
        }
    }

    private static void showNoClaimsFound(final Minecraft client) {
        // The player check runs first and short-circuits, so the limiter's cooldown is spent only
        // when the message can actually be shown.
        if (client.player != null && NO_CLAIMS_MESSAGE_LIMITER.tryAcquire(System.currentTimeMillis())) {
            client.gui.hud.setOverlayMessage(Component.literal("No claims found").withStyle(ChatFormatting.RED), false);
        }
    }

    private static void showToggle(final Minecraft client, final String label, final boolean enabled) {
        if (client.player != null) {
            // For example, after skinsEnabled flips from true to false this shows "Skins: off".
            client.gui.hud.setOverlayMessage(Component.literal(label + ": " + (enabled ? "on" : "off")), false);
        }
    }
}
