// Stand-in for NeoForge's RegisterKeyMappingsEvent: mappings registered here are the ones keys click.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public final class RegisterKeyMappingsEvent extends Event {
    public void registerCategory(final KeyMapping.Category category) {
    }

    public void register(final KeyMapping mapping) {
        KeyMapping.REGISTERED.add(mapping);
    }
}
