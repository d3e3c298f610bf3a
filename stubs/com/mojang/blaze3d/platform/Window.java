// Stand-in for Minecraft's Window: the handle of the client's GLFW window.
package com.mojang.blaze3d.platform;

public record Window(long handle) {
}
