/*
 * Shows the lower-cased field_78845_b string of the current server data as HUD text prefixed with
 * "ServerIP: ". renderHudElement checks three conditions. When all of them hold it builds a
 * RenderText with that text and the style settings; otherwise it returns without drawing.
 * setHudElement must run before the first frame that passes the checks.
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

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

@ModInfo(fileName = "serverIPHud")
public class ServerIP extends OrbitModule implements HudModule {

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
     * Its value is the alpha of the black background and must stay within 0 to 255 for new Color.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    //Important Variables
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    /**
     * Assigned by setHudElement and passed to RenderText on every frame that passes the checks.
     */
    transient HudElement<OrbitModule> hudElement;
    transient FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    transient ChromaColor rainbowColor = new ChromaColor();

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

    	// Draws only in multiplayer with a player and server data. Otherwise nothing is drawn this
    	// frame and the element keeps its last size.
    	if (minecraft.field_71439_g != null && !minecraft.func_71356_B() && minecraft.func_147104_D() != null){
    		// The server string is lower-cased before display, so "ABC" is shown as "abc".
    		new RenderText("ServerIP: " + Minecraft.func_71410_x().func_147104_D().field_78845_b.toLowerCase(), hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);
    	}else{
    		return;
    	}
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
        return "Server IP";
    }

    @Override
    public String getDescription() {
        return "Displays the server IP";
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
