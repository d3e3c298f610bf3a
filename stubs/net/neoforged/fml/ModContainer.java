// Stand-in for NeoForge's ModContainer: the extension points a mod registers.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;

public final class ModContainer {
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public <T> void registerExtensionPoint(final Class<T> point, final T extension) {
        extensions.put(point, extension);
    }

    public <T> T getExtension(final Class<T> point) {
        return point.cast(extensions.get(point));
    }
}
