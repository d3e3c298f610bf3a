/*
 * Carries the claim_data channel under the mod's id. handleJson parses an object with owned and
 * trusted waypoint arrays and passes both, as lists, to CrowBarState.setClaimWaypoints, which also
 * marks claim data as received.
 */
package codes.castled.crowbar;

import com.google.gson.Gson;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClaimDataPacketHandler {
    private ClaimDataPacketHandler() {
    }

    // A missing list or a null claim throws here, before anything is stored.
    public static void handleJson(final String json) {
        final ClaimData data = new Gson().fromJson(json, ClaimData.class);
        CrowBarState.setClaimWaypoints(List.of(data.owned()), List.of(data.trusted()));
    }

    /**
     * Gson fills the fields by JSON key name, so a key left out leaves its array null.
     */
    private record ClaimData(CrowBarState.ClaimWaypoint[] owned, CrowBarState.ClaimWaypoint[] trusted) {
    }

    public record ClaimDataPayload(ByteBuf data) implements CustomPacketPayload {
        public static final Type<ClaimDataPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(CrowBarNeoForge.MOD_ID, "claim_data"));
        /**
         * Same byte handling as the player-data payload: all readable bytes, no length prefix.
         */
        public static final StreamCodec<ByteBuf, ClaimDataPayload> CODEC = StreamCodec.of(
                (buffer, payload) -> buffer.writeBytes(payload.data().duplicate()),
                buffer -> new ClaimDataPayload(buffer.readBytes(buffer.readableBytes()))
        );
    }
}
