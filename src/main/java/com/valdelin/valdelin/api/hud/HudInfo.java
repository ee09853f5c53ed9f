package com.valdelin.valdelin.api.hud;

/**
 * Position, size and scale of a HUD element, saved in its module's file.
 */
public class HudInfo {

    /**
     * Package-private so HudElement can write them directly; scale has no setter here.
     */
    int x, y, width, height;
    double scale;

    public HudInfo(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scale = 1.0;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
