/*
 * Checks the dedicated-server side. Claim payloads are still accepted, and with no client login
 * listener, claim data delivered before a login stays marked as received after it.
 */
package codes.castled.crowbar;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.main.Main;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

class CrowBarServerTest {
    @Test
    void dedicatedServerRegistersPayloadsButNoClientListener() throws Exception {
        // Set before load, so the mod is built for the server side.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        assertNull(CrowBarNeoForge.KEY_CATEGORY);
        Main.load(CrowBarNeoForge.class);
        Main.run("payload crowbar:claim_data {\"owned\":[],\"trusted\":[]}");
        // A login listener would clear the claim data.
        Main.run("login");
        assertTrue(CrowBarState.hasClaimDataReceived());
    }
}
