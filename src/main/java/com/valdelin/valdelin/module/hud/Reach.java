/*
 * Shows the distance of the last hit on an entity as a HUD text line. onAttackEntity handles
 * attack events, measuring and stamping the distance and time of the hit. renderHudElement reads
 * both on each frame, drops the value to 0 once 1.5 seconds pass without a new hit, formats it,
 * and passes the text and style settings to RenderText. reach and lastHitTime are the only state
 * shared between the event handler and the renderer.
 */
package com.valdelin.valdelin.module.hud;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.util.RenderText;

import java.awt.Color;
import java.text.DecimalFormat;

import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "reachHud")
public class Reach extends OrbitModule implements AutoEventBus, HudModule {

	//Changeable Stuff
	@ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
	private boolean textShadow = false;

    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    //Important Variables
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    transient HudElement<OrbitModule> hudElement;
    /**
     * Distance in blocks of the last counted hit; 0 until the first one and after the timeout.
     */
    private transient double reach = 0;
    /**
     * Milliseconds from System.currentTimeMillis; starting at 0 means the first render already
     * counts as timed out.
     */
    private transient long lastHitTime = 0;


    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
    	
        // Counts the event only when the field's type is ENTITY and its entity has the same
        // func_145782_y value as the target, so attacks on anything else leave the old reading.
        if(minecraft.field_71476_x != null && minecraft.field_71476_x.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY && minecraft.field_71476_x.field_72308_g.func_145782_y() == event.target.func_145782_y())
        {
            Vec3 vec3 = minecraft.func_175606_aa().func_174824_e(1F);
            // The reading is the distance between the hit position held by the field and vec3.
            reach = minecraft.field_71476_x.field_72307_f.func_72438_d(vec3);
            lastHitTime = System.currentTimeMillis();
        }
        
    }
    
    //TEMPLATE USED FOR CONNECTING TO HUD SYSTEM
    @Override
    public void renderHudElement() {

		// Over 1500 ms resets the reading; a hit at time t still shows at t + 1400 and shows 0 at
		// t + 1600.
		if (System.currentTimeMillis() - lastHitTime > 1500) {
    		reach = 0;
    	}
    	
		// "#.##" keeps at most two decimals:
		// 3.14159 shows "3.14", 3.0 shows "3".
		String reachText = new DecimalFormat("#.##").format(reach) + " block(s)";
    	
        // A new RenderText is built on every frame from the current text, the element and the
        // style settings.
        new RenderText(reachText, hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);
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
        return "Reach";
    }

    @Override
    public String getDescription() {
        return "Displays how big your reach is";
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
