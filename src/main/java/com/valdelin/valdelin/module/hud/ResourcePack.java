/*
 * Shows the string that func_130077_b returns for the top active resource pack as a HUD text line.
 * On each frame renderHudElement calls getCurrentPack and passes that string, hudElement and the
 * style settings to RenderText. Nothing is cached, so a change in the pack list appears on the
 * next frame.
 */
package com.valdelin.valdelin.module.hud;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.util.RenderText;
import com.valdelin.valdelin.util.ChromaColor;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.resources.ResourcePackRepository;

@ModInfo(fileName = "resourcePackHud")
public class ResourcePack extends OrbitModule implements HudModule {
	
	//Changeable Stuff
	@ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
	private boolean textShadow = false;

    /**
     * Its value is used as the alpha of a black background, and new Color rejects values outside 0
     * to 255.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    //Important Variables
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    /**
     * Set by setHudElement; rendering reads it, so it must be assigned before the first frame.
     */
    transient HudElement<OrbitModule> hudElement;
    transient FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    transient ChromaColor rainbowColor = new ChromaColor();
	
	/**
	 * Returns the last entry of the repository's list, the top active pack, when it has any entries. Otherwise it falls
	 * back to the client's field value, so an empty list still yields a pack.
	 */
	private IResourcePack getCurrentPack()
	{
		List<ResourcePackRepository.Entry> list = Minecraft.func_71410_x().func_110438_M().func_110613_c();

		return list.size() > 0 ? list.get(list.size() - 1).func_110514_c() : Minecraft.func_71410_x().field_110450_ap;
	}
    
    /**
     * Fills the element's current bounds with black at backgroundAlpha.value, only when backGround
     * is true.
     */
    private void drawBackground() {
        if(backGround) {
            Gui.func_73734_a(hudElement.getX(), hudElement.getY(), hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(), new Color(0,0,0,backgroundAlpha.value).getRGB());
        }
    }

    //TEMPLATE USED FOR CONNECTING TO HUD SYSTEM
    @Override
    public void renderHudElement() {
        // getCurrentPack always yields a pack, either the last list entry or the fallback field,
        // so the lookup is repeated fresh on each frame.
        new RenderText(getCurrentPack().func_130077_b(), hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);
    }

    @Override
    public boolean isHudElementEnabled() {
        return isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        hudElement = element;
    }

    @Override
    public HudInfo getHudInfo() {
        return hudInfo;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return hudElement;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Resource Pack";
    }

    @Override
    public String getDescription() {
        return "Displays your active resource pack";
    }

    @Override
    public Object getDescriptor() {
        return "HUD";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.HUD;
    }

}
