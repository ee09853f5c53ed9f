/*
 * Keeps a sprint toggle and a flight speed boost for the local player, and shows their state as
 * one HUD line. onKeyBind flips the shared toggled flag on each new press of the field_151444_V
 * binding while Toggle Sprint is on. onTickEvent then writes that flag into the binding's key
 * state every client tick. onTick adds motion while field_75100_b is set and Toggle Flyboost is
 * on, gated on toggled, Automatic Flyboost or a real press of that key. renderHudElement reads the
 * same flags to pick its text.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.DoubleSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.util.RenderText;

import java.awt.Color;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

@ModInfo(fileName = "toggleSprint")
public class ToggleSprint extends OrbitModule implements AutoEventBus, HudModule {

	{super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/toggle sprint.png"));}

	@ConfigProperty(settingName = "Toggle Sprint")
	private boolean toggleSprint = false;

	@ConfigProperty(settingName = "Toggle Flyboost")
	private boolean toggleFlyboost = false;

	@ConfigProperty(settingName = "Automatic Flyboost")
	private boolean autoSprint = false;

	@ConfigProperty(settingName = "Horizontal Boost")
	private DoubleSave horizontalFlyBoost = new DoubleSave(0d, 2d, 20d);

	/**
	 * Scaled by multiVert in onTick: at a value of 2, each update adds or removes 0.22 × 2 = 0.44
	 * from field_70181_x.
	 */
	@ConfigProperty(settingName = "Vertical Boost")
	private DoubleSave verticalFlyBoost = new DoubleSave(0d, 2d, 20d);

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

	HudInfo hudInfo = new HudInfo(0, 0, 0, 0);

	transient HudElement<OrbitModule> hudElement;

	/**
	 * Assigned by the constructor, so getInstance returns the most recently constructed module, or
	 * null before any is built.
	 */
	private static transient ToggleSprint instance;

	public ToggleSprint() {
		instance = this;
	}

	/**
	 * Flipped only by onKeyBind and read by onTickEvent, onTick, isToggled and the HUD text;
	 * transient, unlike the config fields above.
	 */
	private transient boolean toggled = false;
	/**
	 * Last value seen from func_151468_f, so toggled flips only when that value changes to true,
	 * not on every event while it stays true.
	 */
	private transient boolean lastStatus = false;
	private transient boolean sneakToggle = false;
	private transient boolean sneakStatus = false;
	/**
	 * Set when onTick forces the key down for Automatic Flyboost, so the release branch runs once
	 * after flight ends and leaves the key alone otherwise.
	 */
	private transient boolean sprintHeld = false;

	@SubscribeEvent
	public void onKeyBind(KeyBindManager.KeyBindEvent event){
		if (toggleSprint) {
			// Example: calls returning false, true, true, false, true flip toggled twice, on the
			// second and fifth events.
			boolean status = minecraft.field_71474_y.field_151444_V.func_151468_f();
			if (status != lastStatus) {
				lastStatus = status;
				if (status) {
					toggled = !toggled;
				}
			}
		}
	}

	@SubscribeEvent
	public void onTickEvent(TickEvent.ClientTickEvent event){
		// Does nothing while the module is off or field_71439_g is null.
		if(!isEnabled() || minecraft.field_71439_g == null){
			return;
		}

		if(toggleSprint) {
			// Rewrites the binding's pressed state from toggled on every tick, so the key keeps
			// reading as held while toggled is true.
			int key = minecraft.field_71474_y.field_151444_V.func_151463_i();
			KeyBinding.func_74510_a(key, toggled);
		}
	}

	private static transient float multiHoriz = 0.032F;
	private static transient float multiVert = 0.22F;

	/**
	 * Fires for every living entity but acts only on EntityPlayerSP updates, and always on
	 * minecraft.field_71439_g rather than event.entity. Nothing happens unless Toggle Flyboost is
	 * on and field_75100_b is set, except that the sprint key Automatic Flyboost held down is let
	 * go on the first update after field_75100_b is cleared.
	 */
	@SubscribeEvent
	public void onTick(LivingEvent.LivingUpdateEvent event) {
		if (minecraft.field_71439_g == null || !toggleFlyboost) {
			return;
		}
		if(event.entity instanceof EntityPlayerSP) {
			if(minecraft.field_71439_g.field_71075_bZ.field_75100_b) {
				GameSettings gameSettings = minecraft.field_71474_y;
				EntityPlayer p = minecraft.field_71439_g;

				if (autoSprint) {
					int key = gameSettings.field_151444_V.func_151463_i();
					KeyBinding.func_74510_a(key, true);
					sprintHeld = true;
				}
				// Horizontal factor before scaling: at Horizontal Boost 2 a push is 0.027 × 2 =
				// 0.054 (0.05 when Orbit.isBluist is set), with sqrt(2) ≈ 1.414 as the third
				// argument.
				float multi = Orbit.isBluist ? 0.025F : 0.027F;
				// Each movement binding pushes along one of func_70060_a's first two arguments,
				// with the sign giving direction; all branches share the same gate, so two held
				// keys apply two pushes in one update.
				if (gameSettings.field_74351_w.func_151470_d() && (gameSettings.field_151444_V.func_151470_d() || autoSprint || toggled)) {
					p.func_70060_a(0.0F, (float) (multi * horizontalFlyBoost.value), (float) Math.sqrt(horizontalFlyBoost.value ));
				}
				if (gameSettings.field_74368_y.func_151470_d() && (gameSettings.field_151444_V.func_151470_d() || autoSprint || toggled)) {
					p.func_70060_a(0.0F, (float) -(multi * horizontalFlyBoost.value), (float) Math.sqrt(horizontalFlyBoost.value ));
				}
				if (gameSettings.field_74370_x.func_151470_d() && (gameSettings.field_151444_V.func_151470_d() || autoSprint || toggled)) {
					p.func_70060_a((float) (multi * horizontalFlyBoost.value), 0.0F, (float) Math.sqrt(horizontalFlyBoost.value ));
				}
				if (gameSettings.field_74366_z.func_151470_d() && (gameSettings.field_151444_V.func_151470_d() || autoSprint || toggled)) {
					p.func_70060_a((float) -(multi * horizontalFlyBoost.value), 0.0F, (float) Math.sqrt(horizontalFlyBoost.value ));
				}
				if (gameSettings.field_74314_A.func_151470_d() && (gameSettings.field_151444_V.func_151470_d() || autoSprint || toggled)) {
					p.field_70181_x += (float) (multiVert * verticalFlyBoost.value);
				}
                // The downward push is gated on func_70093_af of the player rather than on a key
                // binding.
                if (p.func_70093_af() && (gameSettings.field_151444_V.func_151470_d() || autoSprint || toggled)) {
					p.field_70181_x -= (float) (multiVert * verticalFlyBoost.value);
				}
			} else if (sprintHeld) {
				// Flying has ended: the sprint key held down above is let go once, unless it is
				// really held.
				int key = minecraft.field_71474_y.field_151444_V.func_151463_i();
				// key > 0 keeps Keyboard.isKeyDown from being asked about a code of zero or below;
				// such a binding is simply released.
				KeyBinding.func_74510_a(key, key > 0 && Keyboard.isKeyDown(key));
				sprintHeld = false;
			}
		}
	}
	public boolean isToggled() {
		return toggled;
	}

	public static ToggleSprint getInstance() {
		return instance;
	}

	@Override
	public HudElement<OrbitModule> getHudElement() {
		return hudElement;
	}

	@Override
	protected String[] setAliases() {
		return new String[]{"Toggle Sprint","Toggle Sneak", "Flyboost"};
	}

	@Override
	public String getName() {
		return "Toggle Sprint";
	}

	@Override
	public String getDescription() {
		return "Toggles your sprint, sneak and flyboost";
	}

	@Override
	public Object getDescriptor() {
		return "PVP";
	}

	@Override
	public EnumModuleCategory getCategory() {
		return EnumModuleCategory.OTHER;
	}

	@Override
	public void renderHudElement() {
		String str = "[Standing Still]";

		if(toggleSprint) {
			// Without func_70051_ag it shows Walking or Standing Still depending on field_74351_w;
			// e.g. sprinting with toggled set gives [Sprinting (Toggled)].
			str = "[" + (minecraft.field_71439_g.func_70051_ag() ? "Sprinting" + (toggled ? " (Toggled)" : "") : (minecraft.field_71474_y.field_74351_w.func_151470_d() ? "Walking" : "Standing Still")) + "]";
		}

		// Overrides the sprint text while flying, e.g. at Horizontal Boost 2 it shows [Sprinting
		// (Flyboost 2.0x)].
		if(toggleFlyboost && minecraft.field_71439_g.field_71075_bZ.field_75100_b) {
			if(toggled || autoSprint || minecraft.field_71439_g.func_70051_ag()) {
				str = "[Sprinting (Flyboost "+horizontalFlyBoost.value+"x)]";
			}
		}

		// A new RenderText is built on each call with the current hudElement, which stays null
		// until setHudElement is called.
		new RenderText(str, hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);
	}

	@Override
	public boolean isHudElementEnabled() {
		// The HUD line follows the module's enabled state; there is no separate HUD switch.
		return isEnabled();
	}

	@Override
	public void setHudElement(HudElement<OrbitModule> hudElement) {
		this.hudElement = hudElement;
	}

	@Override
	public HudInfo getHudInfo() {
		return hudInfo;
	}
}
