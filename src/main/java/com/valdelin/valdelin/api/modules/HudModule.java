package com.valdelin.valdelin.api.modules;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;

public interface HudModule {

    void renderHudElement();

    boolean isHudElementEnabled();

    void setHudElement(HudElement<OrbitModule> element);

    HudInfo getHudInfo();

    /**
     * Builds the element and hands it to setHudElement, so getHudElement returns it afterwards.
     */
    default HudElement<OrbitModule> createHudElement() {
        // The element has neither parent nor HudInfo yet; callers must set both before it is
        // rendered.
        HudElement<OrbitModule> element = new HudElement<>();
        this.setHudElement(element);
        return element;
    }
}
