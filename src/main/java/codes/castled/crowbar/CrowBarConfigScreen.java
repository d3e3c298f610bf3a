/*
 * A settings screen with one button per display flag in CrowBarState, plus Done, which returns to
 * the screen it was opened from. Each toggle flips its flag through a supplier and relabels itself
 * with the value the flip returns. Buttons are 200 wide, centred, in 24-pixel rows starting a
 * quarter of the way down.
 */
package codes.castled.crowbar;

import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class CrowBarConfigScreen extends Screen {
    private final Screen parent;

    public CrowBarConfigScreen(final Screen parent) {
        super(Component.literal("CrowBar"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // flag ^= true inverts the flag and, being an assignment, yields the new value.
        addToggle(0, "Name tags", CrowBarState.nameTagsEnabled, () -> CrowBarState.nameTagsEnabled ^= true);
        addToggle(1, "Skins", CrowBarState.skinsEnabled, () -> CrowBarState.skinsEnabled ^= true);
        addToggle(2, "View self", CrowBarState.viewSelfEnabled, () -> CrowBarState.viewSelfEnabled ^= true);
        addToggle(3, "Show distance", CrowBarState.showDistance, () -> CrowBarState.showDistance ^= true);
        addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose())
                .bounds(width / 2 - 100, height / 4 + 120, 200, 20).build());
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    /**
     * With height 480, row 2 sits at y = 120 + 48 = 168.
     */
    private void addToggle(final int row, final String label, final boolean enabled, final BooleanSupplier flip) {
        addRenderableWidget(Button.builder(label(label, enabled), button -> button.setMessage(label(label, flip.getAsBoolean())))
                .bounds(width / 2 - 100, height / 4 + row * 24, 200, 20).build());
    }

    private static Component label(final String label, final boolean enabled) {
        return Component.literal(label + ": " + (enabled ? "on" : "off"));
    }
}
