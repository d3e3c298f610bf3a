// Stand-in for Minecraft's Button: a label and what a click does.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public final class Button {
    private Component message;
    private final Consumer<Button> onPress;

    private Button(final Component message, final Consumer<Button> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(final Component message, final Consumer<Button> onPress) {
        return new Builder(new Button(message, onPress));
    }

    public void setMessage(final Component message) {
        this.message = message;
    }

    public void onPress() {
        onPress.accept(this);
    }

    @Override
    public String toString() {
        return message.toString();
    }

    public record Builder(Button build) {
        /**
         * Position and size are ignored here, whereas Minecraft's builder sets them on the button.
         */
        public Builder bounds(final int x, final int y, final int width, final int height) {
            return this;
        }
    }
}
