/*
 * Receives the allium:player_data channel as raw bytes. handleJson replaces all of
 * CrowBarState.alliumPlayerData with a JSON player list, keyed by UUID, and then sets
 * alliumDataReceived.
 */
package codes.castled.crowbar;

import com.google.gson.Gson;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class AlliumPacketHandler {
    private AlliumPacketHandler() {
    }

    // Parsed whole before the players are replaced, so a malformed packet changes nothing.
    public static void handleJson(final String json) {
        // JSON that is not an array makes Gson throw, and a null result or a null element makes
        // List.of throw. Both happen before the clear.
        final List<CrowBarState.AlliumPlayer> players = List.of(new Gson().fromJson(json, CrowBarState.AlliumPlayer[].class));
        CrowBarState.alliumPlayerData.clear();
        // A UUID given twice keeps the later player.
        players.forEach(player -> CrowBarState.alliumPlayerData.put(player.uuid(), player));
        CrowBarState.alliumDataReceived = true;
    }

    // The codec copies the bytes: the payload outlives the connection's buffer.
    public record PlayerDataPayload(ByteBuf data) implements CustomPacketPayload {
        public static final Type<PlayerDataPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("allium", "player_data"));
        /**
         * Encoding reads a duplicate, so the payload's read position stays where it was. Decoding
         * takes all readable bytes, with no length prefix.
         */
        public static final StreamCodec<ByteBuf, PlayerDataPayload> CODEC = StreamCodec.of(
                (buffer, payload) -> buffer.writeBytes(payload.data().duplicate()),
                buffer -> new PlayerDataPayload(buffer.readBytes(buffer.readableBytes()))
        );
    }
}
