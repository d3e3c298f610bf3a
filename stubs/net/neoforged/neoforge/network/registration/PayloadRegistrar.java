// Stand-in for NeoForge's PayloadRegistrar: keeps each channel's codec and handler for the client to deliver.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadRegistrar {
    private static final Map<String, Consumer<ByteBuf>> TO_CLIENT = new HashMap<>();

    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends CustomPacketPayload> void playToClient(final CustomPacketPayload.Type<T> type, final StreamCodec<? super ByteBuf, T> codec, final BiConsumer<T, Object> handler) {
        // The handler's context argument is always null here, where NeoForge passes the payload's
        // context.
        TO_CLIENT.put(type.id().namespace() + ":" + type.id().path(), data -> handler.accept(codec.decode(data), null));
    }

    public static void deliver(final String channel, final ByteBuf data) {
        TO_CLIENT.get(channel).accept(data);
    }
}
