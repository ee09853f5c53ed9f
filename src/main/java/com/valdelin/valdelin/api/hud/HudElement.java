/*
 * Links a module to the HUD editor. The parent module decides whether and how the element is
 * drawn, while position, size and scale live in the HudInfo passed to setHudInfo. Call setHudInfo
 * before any getter or setter, or they throw NullPointerException.
 */
package com.valdelin.valdelin.api.hud;

import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.OrbitModule;

/**
 * A view over its module's HudInfo: every getter and setter reads or writes that shared object,
 * so moves made in the editor are saved with the module.
 */
public class HudElement<T extends OrbitModule> {

    private T parent;
    /**
     * Shared with the module, so writes here change what the module saves.
     */
    private HudInfo hudInfo;

    public void setParent(T parent) {
        this.parent = parent;
    }

    public T getParent() {
        return this.parent;
    }

    public void setHudInfo(HudInfo hudInfo) {
        this.hudInfo = hudInfo;
    }

    public int getX() {
        return this.hudInfo.x;
    }

    public int getY() {
        return this.hudInfo.y;
    }

    public int getWidth() {
        return this.hudInfo.width;
    }

    public int getHeight() {
        return this.hudInfo.height;
    }

    public double getScale() {
        return this.hudInfo.scale;
    }

    public void setX(int x) {
        this.hudInfo.x = x;
    }

    public void setY(int y) {
        this.hudInfo.y = y;
    }

    public void setWidth(int width) {
        this.hudInfo.width = width;
    }

    public void setHeight(int height) {
        this.hudInfo.height = height;
    }

    public void setScale(double scale) {
        this.hudInfo.scale = scale;
    }

    /**
     * The parent must implement HudModule; otherwise this cast, like the one in onRender, throws
     * ClassCastException.
     */
    public boolean isEnabled() {
        return ((HudModule) this.parent).isHudElementEnabled();
    }

    public void onRender() {
        ((HudModule) this.parent).renderHudElement();
    }
}
