/*
 * Tracks primed TNT each client tick and marks the block where a tracked shot sits on top of sand,
 * then draws that spot until it expires. clientTick feeds the shared static wallCoords list from
 * LessArrayLists.currentTnT and replaces the static currentCrumb whenever a tracked coordinate has
 * sand directly below it. Two render paths read currentCrumb: render adds line outlines through
 * DanLineRenderEvent, while renderWLE draws a filled cube, an optional label and an optional
 * tracer with direct GL calls. Both paths clear currentCrumb once its expiresAt time passes, so
 * whichever runs first after expiry stops the drawing.
 */
package com.valdelin.valdelin.module.factions.patching;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.EnumSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.factions.patching.crumbUtil.Direction;
import com.valdelin.valdelin.module.factions.patching.crumbUtil.PatchCrumb;
import com.valdelin.valdelin.module.factions.patching.crumbUtil.WallCoord;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.module.util.DrawOutline;
import com.valdelin.valdelin.module.util.DrawRect;
import com.valdelin.valdelin.module.util.RGBAtoHex;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.LessArrayLists;
import com.valdelin.valdelin.util.OrbitVec3;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.BlockSand;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "patchcrumbs_d")
public class PatchCrumbsD extends OrbitModule implements AutoEventBus {

	@ConfigProperty(settingName = "Draw tracer")
	public boolean tracer = false;

	@ConfigProperty(settingName = "Label")
	private boolean label = true;

	@ConfigProperty(settingName = "Direction")
	private EnumSave<String> mode = new EnumSave<>(new String[]{"NORTH/SOUTH","EAST/WEST","BOTH"});

	@ConfigProperty(settingName = "Width")
	public IntSave width = new IntSave(1, 5, 10);

	@ConfigProperty(settingName = "Timeout")
	public static IntSave time = new IntSave(1, 12, 60);

	@ConfigProperty(settingName = "PatchCrumb Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
	private int patchcrumbsColor = -65536;

	@ConfigProperty(settingName = "Shot Box Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
	private int shotBoxColor = -65536;

	/**
	 * Set by the constructor to whichever instance was built last.
	 */
	private static transient PatchCrumbsD INSTANCE;

	public PatchCrumbsD() {
		INSTANCE = this;
		super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/patchcrumbs.png"));
	}

	private final transient Minecraft minecraft = Minecraft.func_71410_x();
	/**
	 * Static list of tracked TNT coordinates, filled and pruned only in clientTick; entries leave
	 * it once their expiresAt time has passed.
	 */
	public static transient ArrayList<WallCoord> wallCoords = new ArrayList<>();
	/**
	 * The single crumb being shown, and null means nothing is drawn. Each new match in clientTick
	 * overwrites it, so only the latest one survives.
	 */
	public static transient PatchCrumb currentCrumb = null;

	/**
	 * Passed with every outline batch: it makes one GlStateManager call in the SETUP phase and a
	 * different one in any other phase, so the state change is bracketed around the outlined
	 * lines.
	 */
	private final transient DanLineRenderEvent.RenderHook renderHook = phase -> {
		if (phase == DanLineRenderEvent.RenderHook.Phase.SETUP) GlStateManager.func_179097_i();
		else GlStateManager.func_179126_j();
	};

	@SubscribeEvent
	public void render(DanLineRenderEvent e) {
		if (currentCrumb == null) return;
		// Expiry is checked at draw time, so a crumb disappears on the first frame after expiresAt
		// even if no tick has run since.
		if (System.currentTimeMillis() > currentCrumb.expiresAt) {
			currentCrumb = null;
			return;
		}
		patchFinder(e, currentCrumb);
		outlinedShotBox(e, currentCrumb);
	}

	public void outlinedShotBox(DanLineRenderEvent e, PatchCrumb crumb) {
		int x = crumb.posX;
		int y = crumb.posY;
		int z = crumb.posZ;
		// Unit box from the crumb's integer corner; for example a crumb at (10, 64, 20) gives the
		// box (10, 64, 20) to (11, 65, 21).
		Box box = new Box(x, y, z, x + 1, y + 1, z + 1);
		List<Box> boxOutlines = new ObjectArrayList<>();
		boxOutlines.add(box);
		e.addBoxOutlines(width.value, renderHook, boxOutlines, BGRA.getBGRA(shotBoxColor));
	}

	public void patchFinder(DanLineRenderEvent e, PatchCrumb crumb) {
		// Half-width of each strip: a strip is one block thick, centred on the block's middle, and
		// reaches 200 blocks each way along its axis. Example: crumb (10, 64, 20) in NORTH/SOUTH
		// mode gives x 10 to 11, y 64 to 65, z -179.5 to 220.5.
		float rad = .5f;
		List<Box> boxOutlines = new ObjectArrayList<>();
		// The axis comes from the mode setting, not from the direction stored in the crumb.
		if (mode.getCurrent().equalsIgnoreCase("NORTH/SOUTH")) {
			Box patchZBox = new Box(
				(crumb.posX + .5) - rad,
				(crumb.posY + .5) - rad,
				(crumb.posZ + .5) - 200,
				(crumb.posX + .5) + rad,
				(crumb.posY + .5) + rad,
				(crumb.posZ + .5) + 200
			);
			boxOutlines.add(patchZBox); //NORTH/SOUTH
		} else if (mode.getCurrent().equalsIgnoreCase("EAST/WEST")) {
			Box patchXBox = new Box(
				(crumb.posX + .5) - 200,
				(crumb.posY + .5) - rad,
				(crumb.posZ + .5) - rad,
				(crumb.posX + .5) + 200,
				(crumb.posY + .5) + rad,
				(crumb.posZ + .5) + rad
			);
			boxOutlines.add(patchXBox); //EAST/WEST
		} else {
			Box patchXBox = new Box(
				(crumb.posX + .5) - 200,
				(crumb.posY + .5) - rad,
				(crumb.posZ + .5) - rad,
				(crumb.posX + .5) + 200,
				(crumb.posY + .5) + rad,
				(crumb.posZ + .5) + rad
			);
			Box patchZBox = new Box(
				(crumb.posX + .5) - rad,
				(crumb.posY + .5) - rad,
				(crumb.posZ + .5) - 200,
				(crumb.posX + .5) + rad,
				(crumb.posY + .5) + rad,
				(crumb.posZ + .5) + 200
			);
			boxOutlines.add(patchXBox); //EAST/WEST
			boxOutlines.add(patchZBox); //NORTH/SOUTH
		}
		e.addBoxOutlines(width.value, renderHook, boxOutlines, BGRA.getBGRA(patchcrumbsColor));
	}

	@SubscribeEvent
	public void clientTick(TickEvent.ClientTickEvent event) {
		 try {
			if (minecraft.field_71441_e == null) {return;}
			if (minecraft.field_71439_g == null) return;
			if (minecraft.field_71441_e == null || minecraft.field_71439_g == null || minecraft.field_71441_e.field_72996_f == null) return;
			// For each primed TNT, testTNT is called on every tracked coordinate, and a new
			// WallCoord is created only when none returned true, so an entity already matched does
			// not add another entry.
			for (Object o : LessArrayLists.currentTnT) {
				if (o instanceof EntityTNTPrimed) {
					boolean flag = false;
					for (int i = 0; i < wallCoords.size(); i++) {
						WallCoord wc = wallCoords.get(i);
						if (wc.testTNT((EntityTNTPrimed) o)) flag = true;
					}
					if (!flag) wallCoords.add(new WallCoord((EntityTNTPrimed) o));
				}
			}
			// The sand check runs before the expiry check, so a coordinate can still set
			// currentCrumb on the tick it is removed. When several coordinates sit over sand, the
			// last one in the list wins.
			for (int i = 0; i < wallCoords.size(); i++) {
				WallCoord wc = wallCoords.get(i);
			   if (minecraft.field_71441_e.func_180495_p(new BlockPos(wc.x, (wc.y - 1), wc.z)).func_177230_c() instanceof BlockSand) {
				   // The axis follows the first recorded velocity: if X moves less than Z the
				   // crumb is EASTWEST, otherwise NORTHSOUTH. Example: firstVelocityX 0.02 and
				   // firstVelocityZ 0.5 give EASTWEST, and equal magnitudes give NORTHSOUTH. The y
				   // value is firstYLevel cast to int, not wc.y.
				   currentCrumb = new PatchCrumb(wc.x, (int)wc.firstYLevel, wc.z, (Math.abs(wc.firstVelocityX) < Math.abs(wc.firstVelocityZ) ? Direction.EASTWEST : Direction.NORTHSOUTH), wc.boundingBOX);
			   }
			  if (System.currentTimeMillis() > wc.expiresAt) {
				  // Stepping i back after removal keeps the element that shifted into slot i from
				  // being skipped.
				  wallCoords.remove(i);
				  i--;
			  }
			}
		 } catch (Exception E) {System.out.println("patchcrumbsv2 problem");}
	}




	@SubscribeEvent
	public void renderWLE(RenderWorldLastEvent e) {
		if (minecraft.field_71441_e == null || currentCrumb == null) return;
		if (System.currentTimeMillis() > currentCrumb.expiresAt) {
			currentCrumb = null;
			return;
		}


		// Each coordinate blends the previous and current position by partialTicks, e.g. previous
		// 10, current 11 and partialTicks 0.25 give 10.25, so the drawing keeps pace with frames
		// rendered between ticks.
		double PlayerX = minecraft.field_71439_g.field_70169_q + (minecraft.field_71439_g.field_70165_t - minecraft.field_71439_g.field_70169_q) * e.partialTicks;
		double PlayerY = minecraft.field_71439_g.field_70167_r + (minecraft.field_71439_g.field_70163_u - minecraft.field_71439_g.field_70167_r) * e.partialTicks;
		double PlayerZ = minecraft.field_71439_g.field_70166_s + (minecraft.field_71439_g.field_70161_v - minecraft.field_71439_g.field_70166_s) * e.partialTicks;

		/**
		 * Crumb position relative to the interpolated player position = render position of the crumb;
		 */
		double tX = currentCrumb.posX - PlayerX;
		double tY = currentCrumb.posY - PlayerY;
		double tZ = currentCrumb.posZ - PlayerZ;

		Color color = new Color(shotBoxColor);

		Tessellator tessellator = Tessellator.func_178181_a();
		WorldRenderer worldrenderer = tessellator.func_178180_c();

		// The cube is drawn first, then the label and tracer according to their settings; all
		// three use the same offset tX, tY, tZ.
		crumbBoxQuad(tX, tY, tZ, color, tessellator, worldrenderer);
		if (label)drawLabel(new OrbitVec3(tX, tY, tZ), color);
		if (tracer)crumbTracer(tX, tY, tZ, PlayerX, PlayerY, PlayerZ, tessellator, worldrenderer);
		return;

	}

	/**
	 * Pushes a matrix, moves to the crumb's offset, sets blending and a colour with alpha 0.5,
	 * emits 24 vertices as six quads covering the faces of the unit cube (0,0,0) to (1,1,1), then
	 * reverses the state changes and pops, so later rendering starts from the state it had before
	 * this call.
	 */
	private void crumbBoxQuad(double x, double y, double z, Color color, Tessellator tess, WorldRenderer wr) {
		GlStateManager.func_179094_E();
		GlStateManager.func_179137_b(x + 0, y + 0, z + 0);
		GlStateManager.func_179140_f();

		GlStateManager.func_179132_a(false);
		GlStateManager.func_179097_i();
		GlStateManager.func_179147_l();
		GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
		GlStateManager.func_179090_x();
		GlStateManager.func_179131_c(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F, .5F);

		wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
		wr.func_181662_b(0, 0, 1).func_181675_d();
		wr.func_181662_b(1, 0, 1).func_181675_d();
		wr.func_181662_b(1, 0, 0).func_181675_d();
		wr.func_181662_b(0, 0, 0).func_181675_d();
		wr.func_181662_b(0, 1, 1).func_181675_d();
		wr.func_181662_b(0, 1, 0).func_181675_d();
		wr.func_181662_b(1, 1, 0).func_181675_d();
		wr.func_181662_b(1, 1, 1).func_181675_d();
		wr.func_181662_b(0, 1, 1).func_181675_d();
		wr.func_181662_b(1, 1, 1).func_181675_d();
		wr.func_181662_b(1, 0, 1).func_181675_d();
		wr.func_181662_b(0, 0, 1).func_181675_d();
		wr.func_181662_b(0, 0, 0).func_181675_d();
		wr.func_181662_b(1, 0, 0).func_181675_d();
		wr.func_181662_b(1, 1, 0).func_181675_d();
		wr.func_181662_b(0, 1, 0).func_181675_d();
		wr.func_181662_b(0, 1, 0).func_181675_d();
		wr.func_181662_b(0, 1, 1).func_181675_d();
		wr.func_181662_b(0, 0, 1).func_181675_d();
		wr.func_181662_b(0, 0, 0).func_181675_d();
		wr.func_181662_b(1, 0, 0).func_181675_d();
		wr.func_181662_b(1, 0, 1).func_181675_d();
		wr.func_181662_b(1, 1, 1).func_181675_d();
		wr.func_181662_b(1, 1, 0).func_181675_d();
		tess.func_78381_a();

		GlStateManager.func_179098_w();
		GlStateManager.func_179132_a(true);
		GlStateManager.func_179126_j();
		GlStateManager.func_179084_k();
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.func_179121_F();
	}

	/**
	 * x, y, z is the crumb's offset from the player and nX, nY, nZ its negation, so inside the
	 * translated frame the far end lands back on the player's interpolated position, raised by the
	 * value from func_70047_e. Example: crumb x 100 and player x 90.25 give a translation of 9.75
	 * and nX of -9.75, which sum to 0. The near end is the block centre (.5, .5, .5).
	 */
	private void crumbTracer(double x, double y, double z, double pX, double pY, double pZ, Tessellator tess, WorldRenderer wr) {

		double nX = pX - currentCrumb.posX;
		double nY = pY - currentCrumb.posY;
		double nZ = pZ - currentCrumb.posZ;

		GlStateManager.func_179094_E();
		GlStateManager.func_179137_b(x + 0, y + 0, z + 0);
		GlStateManager.func_179140_f();

		GlStateManager.func_179132_a(false);
		GlStateManager.func_179097_i();
		GlStateManager.func_179147_l();
		GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
		GlStateManager.func_179090_x();
		// Enabled here and disabled again after the draw, so the change stays local to this line.
		GL11.glEnable(GL11.GL_LINE_SMOOTH);
		GlStateManager.func_179131_c(1,1, 1, .7F);
		GL11.glLineWidth(2);


		wr.func_181668_a(GL11.GL_LINES, DefaultVertexFormats.field_181705_e);
			wr.func_181662_b(.5, .5, .5).func_181675_d();
			wr.func_181662_b(nX, nY + minecraft.field_71439_g.func_70047_e(), nZ).func_181675_d();
		tess.func_78381_a();

		GlStateManager.func_179098_w();
		GlStateManager.func_179132_a(true);
		GlStateManager.func_179126_j();
		GlStateManager.func_179084_k();
		GL11.glDisable(GL11.GL_LINE_SMOOTH);
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.func_179121_F();
	}

	private void drawLabel(OrbitVec3 translate, Color color) {
		// The label scale grows by 0.003 per block of distance to the crumb and is clamped to 0.04
		// to 1: 100 blocks gives 0.3, 5 blocks gives 0.015 raised to 0.04, and 500 blocks gives
		// 1.5 cut to 1.
		float distance = (float) minecraft.field_71439_g.func_70011_f(currentCrumb.posX, currentCrumb.posY, currentCrumb.posZ) * 0.003F;
		if (distance > 1.0F) {
			distance = 1.0F;
		} else if (distance < 0.04F) {
			distance = 0.04F;
		}

		String strX = String.format("X: %s%s", EnumChatFormatting.WHITE, currentCrumb.posX);
		String strY = String.format("Y: %s%s", EnumChatFormatting.WHITE, currentCrumb.posY);
		String strZ = String.format("Z: %s%s", EnumChatFormatting.WHITE, currentCrumb.posZ);
		String finalStr = strX + " " + strY + " " + strZ;

		int yOffset = 0;
		int halfWidth = minecraft.field_71466_p.func_78256_a(finalStr) / 2;

		// Background and outline share the text's anchor, 0.5 in from the corner on x and z and
		// 2.5 above the block, and are sized from half the width of the joined string.
		new DrawRect().drawRect(yOffset, halfWidth, new Color(0, 0, 0), 0.25F, 2, 9, distance,
			new OrbitVec3(translate.x + .5, translate.y + 2.5, translate.z + .5));

		new DrawOutline().drawOutline(yOffset, halfWidth, color, 0.8F, 2, 9, distance,
			new OrbitVec3(translate.x + .5, translate.y + 2.5, translate.z + .5));

		GlStateManager.func_179094_E();
		GlStateManager.func_179137_b(translate.x + .5, translate.y + 2.5, translate.z + .5);
		GL11.glNormal3f(0.0F, 1.0F, 0.0F);
		GlStateManager.func_179114_b(-Minecraft.func_71410_x().func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);
		GlStateManager.func_179114_b(Minecraft.func_71410_x().func_175598_ae().field_78732_j, 1.0F, 0.0F, 0.0F);
		// Negative x and y flip the font's screen-space axes, and using the same factor on all
		// three axes keeps the text's proportions.
		GlStateManager.func_179152_a(-distance, -distance, distance);
		GlStateManager.func_179140_f();

		GlStateManager.func_179132_a(false);
		GlStateManager.func_179097_i();
		GlStateManager.func_179147_l();
		GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

		// The three parts are drawn separately but placed as if finalStr were one string starting
		// at minus half its width; the +4 and +8 account for the one and two joining spaces that
		// come before strY and strZ.
		minecraft.field_71466_p.func_175063_a(strX, (-minecraft.field_71466_p.func_78256_a(finalStr) / 2) + 0, yOffset, new RGBAtoHex().toHex(color));
		minecraft.field_71466_p.func_175063_a(strY, (-minecraft.field_71466_p.func_78256_a(finalStr) / 2) + minecraft.field_71466_p.func_78256_a(strX) + 4, yOffset, new RGBAtoHex().toHex(color));
		minecraft.field_71466_p.func_175063_a(strZ, (-minecraft.field_71466_p.func_78256_a(finalStr) / 2) + (minecraft.field_71466_p.func_78256_a(strX)+minecraft.field_71466_p.func_78256_a(strY)) + 8, yOffset, new RGBAtoHex().toHex(color));

		GlStateManager.func_179132_a(true);
		GlStateManager.func_179126_j();
		GlStateManager.func_179084_k();
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

		GlStateManager.func_179121_F();
	}

	@Override
	public HudElement<OrbitModule> getHudElement() {
		// Returns null instead of a HUD element.
		return null;
	}

	@Override
	protected String[] setAliases() {
		// No aliases, given as an empty array.
		return new String[0];
	}

	@Override
	public String getName() {
		return "Patch Crumbs";
	}

	@Override
	public String getDescription() {
		return "Old Orbit V3 Patch Crumbs";
	}

	@Override
	public Object getDescriptor() {
		return "PATCHING";
	}

	@Override
	public EnumModuleCategory getCategory() {
		return EnumModuleCategory.FACTIONS;
	}
}
