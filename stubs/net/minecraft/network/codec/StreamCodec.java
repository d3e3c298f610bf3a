// Stand-in for Minecraft's StreamCodec: reads a value from a buffer. The stand-in client only
// receives, so the encoder goes unused.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    static <B, V> StreamCodec<B, V> of(final BiConsumer<B, V> encoder, final Function<B, V> decoder) {
        return decoder::apply;
    }
}
