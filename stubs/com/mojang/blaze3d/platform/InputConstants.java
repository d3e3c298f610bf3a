// Stand-in for Minecraft's InputConstants: key types and the "no key" code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(-1);

    public enum Type { KEYSYM }

    public record Key(int getValue) {
    }
}
