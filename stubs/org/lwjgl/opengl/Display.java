// Stand-in for LWJGL 2's Display: a window that is only state (size and flags).
package org.lwjgl.opengl;

public class Display {

    private static int width = 854, height = 480;
    private static boolean fullscreen, resizable;

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    public static void setDisplayMode(DisplayMode mode) {
        width = mode.getWidth();
        height = mode.getHeight();
    }

    public static DisplayMode getDesktopDisplayMode() {
        // A fixed 1920 by 1080 mode, unlike LWJGL, which reports the desktop's actual mode.
        return new DisplayMode(1920, 1080);
    }

    public static void setTitle(String newTitle) {
    }

    public static void setLocation(int x, int y) {
    }

    public static void setFullscreen(boolean value) {
        fullscreen = value;
    }

    public static boolean isFullscreen() {
        return fullscreen;
    }

    public static void setResizable(boolean value) {
        resizable = value;
    }

    public static boolean isResizable() {
        return resizable;
    }
}
