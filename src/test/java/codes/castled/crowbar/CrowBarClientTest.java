/*
 * Runs the mod in the test client through Main.load and Main.run. Key presses reach the client's
 * GLFW window through the xdotool command, while logins, payloads and screen clicks are Main.run
 * input lines. Each test then checks the HUD overlay text or CrowBarState. The tests share one
 * client and the static CrowBarState, so each first sets what it relies on, such as a fresh login
 * or a flag's value.
 */
package codes.castled.crowbar;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

// The mod loaded once per JVM, as the stand-in client loads it; keys reach its window through xdotool.
class CrowBarClientTest {
    /**
     * Each %s takes the contents of one array: owned first, then trusted.
     */
    private static final String CLAIMS = "payload crowbar:claim_data {\"owned\":[%s],\"trusted\":[%s]}";
    private static final String HOME = "{\"name\":\"Home\"}";
    private static final Minecraft client = Minecraft.getInstance();

    @BeforeAll
    static void load() throws Exception {
        Main.load(CrowBarNeoForge.class);
        Main.run("login");
    }

    // What the HUD shows after the keys and one tick, or null.
    private static String xdotool(final String keys) throws Exception {
        // Cleared first, so a null result means these keys showed nothing.
        client.gui.hud.overlayMessage = null;
        new ProcessBuilder(("xdotool " + keys).split(" ")).start().waitFor();
        // About 200 ms of polling lets the key events reach the window's callback before the tick.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            GLFW.glfwPollEvents();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        return client.gui.hud.overlayMessage;
    }

    @Test
    void keysToggleSettingsUnlessAModifierIsHeld() throws Exception {
        CrowBarState.nameTagsEnabled = true;
        assertEquals("Name tags: off", xdotool("key n"));
        assertEquals("Name tags: on", xdotool("key n"));
        assertEquals("Skins: off", xdotool("key b"));
        assertEquals("Show distance: on", xdotool("key x"));
        Main.run("bind key.crowbar.view_self " + GLFW.GLFW_KEY_V);
        assertEquals("View self: on", xdotool("key v"));
        // Consumed while Shift is held, not replayed once it is up.
        assertNull(xdotool("keydown shift key n"));
        assertNull(xdotool("keyup shift"));
    }

    @Test
    void payloadsAreStoredMalformedOnesDroppedAndLogoutClearsThem() {
        Main.run("login singleplayer");
        Main.run("payload allium:player_data [{\"uuid\":\"0-0-0-0-1\",\"name\":\"Alex\",\"y\":64}]");
        // An object where an array is expected is dropped, so Alex stays.
        Main.run("payload allium:player_data {\"name\":\"Steve\"}");
        // 0-0-0-0-1 parses to the UUID whose halves are 0 and 1.
        assertEquals("Alex", CrowBarState.alliumPlayerData.get(new UUID(0, 1)).name());
        Main.run(CLAIMS.formatted(HOME, ""));
        // trusted is missing here, so this payload is dropped. Home, from the line before, keeps
        // hasAnyClaimWaypoints true.
        Main.run("payload crowbar:claim_data {\"owned\":[]}");
        assertTrue(CrowBarState.alliumDataReceived && CrowBarState.hasAnyClaimWaypoints() && CrowBarState.isIntegratedServer);
        Main.run("logout");
        assertTrue(CrowBarState.alliumPlayerData.isEmpty());
        assertFalse(CrowBarState.alliumDataReceived || CrowBarState.hasClaimDataReceived() || CrowBarState.isIntegratedServer);
        Main.run("login");
    }

    @Test
    void claimKeyWaitsForDataLimitsNoClaimsAndCycles() throws Exception {
        // The login clears earlier claim data, so the first Z press only reports waiting.
        Main.run("login");
        assertEquals("Collecting claims... Please wait. (RED) (animated)", xdotool("key z"));
        Main.run(CLAIMS.formatted("", ""));
        assertEquals("No claims found (RED)", xdotool("key z"));
        // With no claims at all, the press after the warning shows nothing.
        assertNull(xdotool("key z"));
        Main.run("login");
        Main.run(CLAIMS.formatted(HOME, HOME));
        assertEquals("Claim waypoints: owned", xdotool("key z"));
        assertEquals("Claim waypoints: owned + trusted", xdotool("key z"));
        assertEquals("Claim waypoints: off", xdotool("key z"));
        // The mode is OFF now. With only trusted claims, the OWNED step reports no claims, and the
        // next press reaches TRUSTED.
        Main.run(CLAIMS.formatted("", HOME));
        assertEquals("No claims found (RED)", xdotool("key z"));
        assertEquals("Claim waypoints: owned + trusted", xdotool("key z"));
    }

    @Test
    void configScreenFlipsSettingsAndReturnsToItsParent() {
        final Screen mods = new Screen(Component.literal("Mods")) {
        };
        client.setScreen(mods);
        CrowBarState.nameTagsEnabled = true;
        Main.run("config");
        // Buttons count from 1: button 1 is Name tags, button 5 is Done.
        Main.run("click 1");
        assertEquals("Name tags: off", client.screen.buttons.get(0).toString());
        Main.run("click 5");
        assertSame(mods, client.screen);
        // Closing matters, because keys click the mappings only while no screen is open.
        client.setScreen(null);
    }
}
