/*
 * Builds an outline box for each EntityOtherPlayerMP in field_72996_f on every DanLineRenderEvent
 * and adds them all in one call, coloured with the fixed Outline Color or a ChromaColor value.
 */
package com.valdelin.valdelin.module.other.rendering;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.ChromaColor;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "hitboxes")
public class HitBox extends OrbitModule implements AutoEventBus {

	{super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/hitboxes.png"));}

	@ConfigProperty(settingName = "Outline Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
	private int colorOutline = 16777215;

	@ConfigProperty(settingName = "Chroma Outline")
	public boolean chromaOutline = true;

	private final transient ChromaColor rainbowColor = new ChromaColor();

	@SubscribeEvent
	public void render(DanLineRenderEvent e) {
		List<Box> boxOutlines = new ObjectArrayList<>();
		for (Entity entity : minecraft.field_71441_e.field_72996_f) {
			if (entity instanceof EntityOtherPlayerMP) {
				// Interpolates each axis between its previous and current fields by partialTicks,
				// e.g. 10 to 11 at 0.5 gives 10.5.
				double xFinal = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * e.partialTicks;
				double yFinal = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * e.partialTicks;
				double zFinal = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * e.partialTicks;
				// The box size is fixed, not taken from the entity: 0.6 wide on x and z and 1.79
				// tall from the interpolated y, so at x 10.5 it spans 10.2 to 10.8.
				AxisAlignedBB aabb = new AxisAlignedBB(xFinal - 0.3, yFinal, zFinal - 0.3, xFinal + 0.3, yFinal + 1.79, zFinal + 0.3);
				boxOutlines.add(new Box(aabb.field_72340_a, aabb.field_72338_b, aabb.field_72339_c, aabb.field_72336_d, aabb.field_72337_e, aabb.field_72334_f));
			}
		}
		// Called even when no player was found, with width 1.2 and a phase callback that does
		// nothing; getNext is called only while Chroma Outline is on.
		e.addBoxOutlines(1.2f, phase -> {}, boxOutlines, BGRA.getBGRA(chromaOutline ? rainbowColor.getNext() : this.colorOutline));
	}

	@Override
	public HudElement<OrbitModule> getHudElement() {
		return null;
	}

	@Override
	protected String[] setAliases() {
		return new String[0];
	}

	@Override
	public String getName() {
		return "Hit Boxes";
	}

	@Override
	public String getDescription() {
		return "Displays Hit Boxes on players";
	}

	@Override
	public Object getDescriptor() {
		return "RENDERING";
	}

	@Override
	public EnumModuleCategory getCategory() {
		return EnumModuleCategory.OTHER;
	}
}
