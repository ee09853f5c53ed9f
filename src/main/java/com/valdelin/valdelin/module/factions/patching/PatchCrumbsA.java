/*
 * Detects where a cannon shot landed by tracking falling-block and primed-TNT entities and drawing
 * a marker at the busiest spot, which is also shared with the group. Each client tick drops stale
 * entries, adds new ones, and keeps those whose x and z did not change since the previous tick. It
 * counts them per block, and the most crowded block becomes shotLocation. The crumb is marked
 * active and sent over the socket. onSocketMessage can set shotLocation from another player's
 * share. While crumbActive is set, render draws line boxes and renderWLE draws a translucent cube,
 * a coordinate label and an optional tracer, until Timeout seconds pass without a new crumb.
 */
package com.valdelin.valdelin.module.factions.patching;

import com.google.gson.JsonObject;
import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.events.SocketMessageEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.DisabledModule;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.module.util.DrawOutline;
import com.valdelin.valdelin.module.util.DrawRect;
import com.valdelin.valdelin.module.util.RGBAtoHex;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.ChunkUtil;
import com.valdelin.valdelin.util.MiniChunk;
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.Scheduler;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

@DisabledModule
@ModInfo(fileName = "patchcrumbs_a")
public class PatchCrumbsA extends OrbitModule implements AutoEventBus {
	/**
	 * The constructor overwrites this on every construction, so it always refers to the most
	 * recently built module.
	 */
	private static transient PatchCrumbsA INSTANCE;

	public PatchCrumbsA() {
		INSTANCE = this;
	}

	@ConfigProperty(settingName = "Share To Group")
	private boolean share = true;
	@ConfigProperty(settingName = "Receive To Group")
	private boolean receive = true;
	@ConfigProperty(settingName = "Label")
	private boolean label = true;
	@ConfigProperty(settingName = "Tracer")
	private boolean tracer = false;
	/**
	 * Used as the outline width both for the two long line boxes and for the one-block shot box.
	 */
	@ConfigProperty(settingName = "Line Width")
	private IntSave lineWidth = new IntSave(1, 2, 5);
	@ConfigProperty(
			settingName = "PatchCrumb Color",
			settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
	)
	private int patchcrumbsColor = 0xFFFF0000;
	@ConfigProperty(
			settingName = "Shot Box Color",
			settingCategory = ConfigProperty.OrbitSettingCategory.COLOR
	)
	private int shotBoxColor = 0xFFFF0000;
	/**
	 * Seconds the crumb stays visible: with value 6, tick clears crumbActive once more than 6000
	 * ms have passed since lastCrumb.
	 */
	@ConfigProperty(settingName = "Timeout")
	public IntSave timeout = new IntSave(1, 6, 120);
	/**
	 * Minimum seconds between outgoing shares: share() returns early until lastShared + value *
	 * 1000 ms.
	 */
	@ConfigProperty(settingName = "Group Share Timeout")
	public IntSave groupShareTimeout = new IntSave(1, 3, 20);
	/**
	 * Minimum seconds between accepted incoming shares, compared with lastReceived the same way.
	 */
	@ConfigProperty(settingName = "Group Receive Timeout")
	public IntSave groupReceiveTimeout = new IntSave(1, 3, 20);
	@ConfigProperty(settingName = "Override Active Crumb On Share")
	private boolean overrideactive = false;
	public transient long lastShared = 0;
	public transient long lastReceived = 0;
	/**
	 * Volatile because it is written by tick and the socket handler and read by both render
	 * handlers.
	 */
	public transient volatile boolean crumbActive = false;
	/**
	 * Refreshed at each client tick and passed to MiniChunk.inDispenserRegion, so all checks
	 * within one tick use the same time.
	 */
	private transient long now = System.currentTimeMillis();
	private transient volatile long lastCrumb = 0L;
	/**
	 * Holds shotLocation's long key from just before the latest update, so share() sends only when
	 * the location actually changed.
	 */
	private transient volatile long lastShot = 0L;
	/**
	 * Updated in place by tick and onSocketMessage, and read by every render method, so no new
	 * position object is made per crumb.
	 */
	public final transient BlockPos.MutableBlockPos shotLocation = new BlockPos.MutableBlockPos();
	/**
	 * Keyed by entity id, so each entity is tracked once; cleanup in tick locks on this map.
	 */
	private final transient Int2ObjectMap<EntID> entities = new Int2ObjectOpenHashMap<>();

	/**
	 * Snapshot of a tracked entity: y is fixed when tracking starts, while x and z are refreshed
	 * every tick so the next tick can see if the entity stayed in the same column.
	 */
	private static class EntID {
		private final Entity entity;
		private final int y;
		private int x, z;

		private EntID(Entity entity) {
			this.entity = entity;
			// Adding 0.69 before truncating rounds up when the fraction is 0.31 or more: 10.4
			// gives 11, 10.2 gives 10.
			this.y = ((int) (entity.field_70163_u + 0.69));
			// Starting at 0 means the first comparison in tick passes only for an entity in column
			// 0, so an entity normally needs one tick before it can count.
			this.x = 0;
			this.z = 0;
		}

		/**
		 * Called after the validity check in tick, so each check compares against the values
		 * stored one tick earlier.
		 */
		private void tick() {
			x = MathHelper.func_76128_c(entity.field_70165_t);
			z = MathHelper.func_76128_c(entity.field_70161_v);
		}
	}

	/**
	 * Runs in both tick phases. Cleanup always happens, but crumb detection runs only in START.
	 */
	@SubscribeEvent
	public void tick(TickEvent.ClientTickEvent e) {
		try {
			if (!entities.isEmpty()) {
				synchronized (entities) {
					{
						List<Integer> keysToRemove = new IntArrayList();
						for (Int2ObjectMap.Entry<EntID> idEntry : entities.int2ObjectEntrySet()) {
							// With no world or player, every entry is queued for removal, which
							// empties the map.
							if (minecraft.field_71441_e == null || minecraft.field_71439_g == null) {
								keysToRemove.add(idEntry.getIntKey());
								continue;
							}

							// A dead entity is removed 20 scheduler units later rather than at
							// once. A task is queued on each tick until it is gone, and the
							// containsKey check makes the extra tasks harmless.
							if (idEntry.getValue().entity.field_70128_L) {
								int key = idEntry.getIntKey();
								Scheduler.scheduleTask(() -> {
									if (entities.containsKey(key)) {
										entities.remove(key);
									}
								}, 20);
							}
						}

						// Removal waits until iteration ends so the entry set is not changed while
						// it is being walked.
						keysToRemove.forEach(entities::remove);
						keysToRemove.clear();
					}
				}
			}
		} catch (Throwable err) {
			err.printStackTrace();
		}

		now = System.currentTimeMillis();
		if (minecraft.field_71441_e == null || minecraft.field_71439_g == null || e.phase != TickEvent.Phase.START) return;
		if (now - lastCrumb > timeout.value * 1000L) {
			crumbActive = false;
		}

		// Adds every loaded entity on each START tick; addEntity skips ids already tracked, so
		// existing snapshots keep their values.
		minecraft.field_71441_e.field_72996_f.forEach(this::addEntity);
		List<EntID> valid = new ObjectArrayList<>();
		entities.values().forEach(ent -> {
			// Valid means outside a dispenser region, the same x and z as the previous tick,
			// stored y above 0 and current height below 256.
			if (!MiniChunk.inDispenserRegion(ent.entity, now)) {
				if (ent.x == MathHelper.func_76128_c(ent.entity.field_70165_t) && ent.z == MathHelper.func_76128_c(ent.entity.field_70161_v)) {
					if (ent.y > 0 && ent.entity.field_70163_u < 256) {
						valid.add(ent);
					}
				}
			}

			ent.tick();
		});

		BlockPos.MutableBlockPos mbp = new BlockPos.MutableBlockPos();
		// Counts valid entities per block key; for example, three entities sharing a column and
		// stored y all add to one counter.
		Long2ObjectOpenHashMap<AtomicInteger> positions = new Long2ObjectOpenHashMap<>();
		valid.forEach(ent -> {
			mbp.func_181079_c(ent.x, ent.y, ent.z);
			long hash = mbp.func_177986_g();
			AtomicInteger atomicInteger = positions.get(hash);
			if (atomicInteger == null) {
				atomicInteger = new AtomicInteger(0);
				positions.put(hash, atomicInteger);
			}

			atomicInteger.incrementAndGet();
		});

		int lastSize = 0;
		boolean found = false;
		// Keeps the block with the strictly highest count. Ties keep whichever the map iterates
		// first, so counts 3, 5, 5 pick the first 5.
		for (Long2ObjectMap.Entry<AtomicInteger> kv : positions.long2ObjectEntrySet()) {
			int size = kv.getValue().get();
			if (lastSize < size) {
				found = true;
				lastSize = size;
				long hash = kv.getLongKey();
				BlockPos pos = BlockPos.func_177969_a(hash);
				mbp.func_181079_c(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
			}
		}

		// With no valid entity the previous crumb stays, and only the Timeout can hide it.
		if (!found) return;
		// Must run before shotLocation changes so share() can compare the old key with the new
		// one.
		lastShot = shotLocation.func_177986_g();
		shotLocation.func_181079_c(mbp.func_177958_n(), mbp.func_177956_o(), mbp.func_177952_p());
		crumbActive = true;
		lastCrumb = now;
		share();
	}

	/**
	 * Checks run in order: module enabled, Receive setting, then the receive cooldown, all before
	 * the message name is read.
	 */
	@SubscribeEvent
	public void onSocketMessage(SocketMessageEvent socketMessageEvent) {
		if (!isEnabled())
			return;
		if (!receive)
			return;
		if (System.currentTimeMillis() < lastReceived + 1000 * groupReceiveTimeout.value)
			return;

		if (socketMessageEvent.getName().equalsIgnoreCase("sharePatchCrumb")) {
			// An active crumb blocks incoming shares unless Override Active Crumb On Share is on.
			if (crumbActive) {
				if (!overrideactive)
					return;
			}

			// Set before the player, name and direction checks, so a share that is later ignored
			// still starts the receive cooldown.
			lastReceived = System.currentTimeMillis();
			JsonObject jsonObject = socketMessageEvent.getValues();
			if (minecraft.field_71439_g == null || minecraft.func_71356_B())
				return;
			if (jsonObject.get("name").getAsString() == null)
				return;
			// Drops the player's own share, compared by name without case.
			if (jsonObject.get("name").getAsString().equalsIgnoreCase(minecraft.field_71439_g.func_70005_c_()))
				return;

			String type = jsonObject.get("direction").getAsString();
			// Only directions containing "A" are accepted, which matches what share() sends.
			if (!type.contains("A")) return;
			int x = jsonObject.get("x").getAsInt();
			int y = jsonObject.get("y").getAsInt();
			int z = jsonObject.get("z").getAsInt();

			BlockPos.MutableBlockPos mbp = new BlockPos.MutableBlockPos(x, y, z);
			// A share at the current location is ignored, so it neither resets the timer nor
			// prints a message.
			if (shotLocation.func_177986_g() == mbp.func_177986_g()) return;
			// The received crumb is shown as a local one is: active, and hidden after the timeout.
			shotLocation.func_181079_c(x, y, z);
			crumbActive = true;
			lastCrumb = System.currentTimeMillis();
			final String prefix = "&7(&9ValdeLin&7) ";
			Orbit.get().sendMessage(prefix + jsonObject.get("name").getAsString() + " has shared their patch crumb!");
		}
	}

	/**
	 * Sends only when Share is on, the location differs from the previous one, and the share
	 * cooldown has passed. The payload carries x, y, z, the player name and direction "A".
	 */
	private void share() {
		if (share) {
			if (lastShot != shotLocation.func_177986_g()) {
				if (System.currentTimeMillis() < lastShared + 1000 * groupShareTimeout.value)
					return;
				lastShared = System.currentTimeMillis();
				JsonObject value = new JsonObject();
				value.addProperty("x", shotLocation.func_177958_n());
				value.addProperty("y", shotLocation.func_177956_o());
				value.addProperty("z", shotLocation.func_177952_p());
				value.addProperty("name", minecraft.field_71439_g.func_70005_c_());
				value.addProperty("direction", "A");
				Orbit.get().getSocketHandler().send("sendSharePatchCrumb", value);
			}
		}
	}

	/**
	 * Runs one GlStateManager call in the SETUP phase and another in every other phase, bracketing
	 * the outlines handed to addBoxOutlines.
	 */
	private final transient DanLineRenderEvent.RenderHook renderHook = phase -> {
		if (phase == DanLineRenderEvent.RenderHook.Phase.SETUP) {
			GlStateManager.func_179097_i();
		} else {
			GlStateManager.func_179126_j();
		}
	};

	/**
	 * Draws nothing while no crumb is active; the lines go first, then the shot box, each colored
	 * through BGRA.getBGRA.
	 */
	@SubscribeEvent
	public void render(DanLineRenderEvent e) {
		if (!crumbActive)
			return;
		crumbLines(e);
		crumbBox(e);
	}

	private void crumbBox(DanLineRenderEvent e) {
		int x = shotLocation.func_177958_n();
		int y = shotLocation.func_177956_o();
		int z = shotLocation.func_177952_p();
		// One-block box from the shot corner to the corner one unit higher on each axis.
		Box box = new Box(x, y, z, x + 1, y + 1, z + 1);
		List<Box> boxOutlines = new ObjectArrayList<>();
		boxOutlines.add(box);
		e.addBoxOutlines(lineWidth.value, renderHook, boxOutlines, BGRA.getBGRA(shotBoxColor));
	}

	private void crumbLines(DanLineRenderEvent e) {
		float rad = 0.5f;
		// A bar 400 long on x and 1 thick, centered on the block center: shot x 100 gives x from
		// -99.5 to 300.5.
		Box patchXBox = new Box(
				shotLocation.func_177958_n() + 0.5 - 200, shotLocation.func_177956_o() + 0.5 - rad, shotLocation.func_177952_p() + 0.5 - rad,
				shotLocation.func_177958_n() + 0.5 + 200, shotLocation.func_177956_o() + 0.5 + rad, shotLocation.func_177952_p() + 0.5 + rad
		);

		// The same bar along z, so the two form a cross through the shot block.
		Box patchZBox = new Box(
				shotLocation.func_177958_n() + 0.5 - rad, shotLocation.func_177956_o() + 0.5 - rad, shotLocation.func_177952_p() + 0.5 - 200,
				shotLocation.func_177958_n() + 0.5 + rad, shotLocation.func_177956_o() + 0.5 + rad, shotLocation.func_177952_p() + 0.5 + 200
		);

		List<Box> boxOutlines = new ObjectArrayList<>();
		boxOutlines.add(patchXBox);
		boxOutlines.add(patchZBox);
		e.addBoxOutlines(lineWidth.value, renderHook, boxOutlines, BGRA.getBGRA(patchcrumbsColor));
	}

	@SubscribeEvent
	public void renderWLE(RenderWorldLastEvent e) {
		if (minecraft.field_71441_e == null || !crumbActive)
			return;
		// Blends the previous and current position fields by partialTicks, so the marker follows
		// smoothly between ticks.
		double PlayerX = minecraft.field_71439_g.field_70169_q + ((minecraft.field_71439_g.field_70165_t - minecraft.field_71439_g.field_70169_q) * e.partialTicks);
		double PlayerY = minecraft.field_71439_g.field_70167_r + ((minecraft.field_71439_g.field_70163_u - minecraft.field_71439_g.field_70167_r) * e.partialTicks);
		double PlayerZ = minecraft.field_71439_g.field_70166_s + ((minecraft.field_71439_g.field_70161_v - minecraft.field_71439_g.field_70166_s) * e.partialTicks);

		// Offsets from the player to the shot corner; the cube, label and tracer are all drawn
		// relative to these.
		double tX = shotLocation.func_177958_n() - PlayerX;
		double tY = shotLocation.func_177956_o() - PlayerY;
		double tZ = shotLocation.func_177952_p() - PlayerZ;

		// Only the RGB part of shotBoxColor is used here; crumbBoxQuad sets its own alpha of 0.5.
		Color color = new Color(shotBoxColor);
		final Tessellator tessellator = Tessellator.func_178181_a();
		final WorldRenderer worldrenderer = tessellator.func_178180_c();
		crumbBoxQuad(tX, tY, tZ, color, tessellator, worldrenderer);
		if (label)
			drawLabel(new OrbitVec3(tX, tY, tZ), color);
		if (tracer)
			crumbTracer(tX, tY, tZ, PlayerX, PlayerY, PlayerZ, tessellator, worldrenderer);
	}

	/**
	 * Draws one line from the shot block's center to the player. nX, nY, nZ undo the translation
	 * to the shot corner, and the player's eye height is added to the end point.
	 */
	private void crumbTracer(double x, double y, double z, double pX, double pY, double pZ, Tessellator tessellator, WorldRenderer worldRenderer) {
		double nX = pX - shotLocation.func_177958_n();
		double nY = pY - shotLocation.func_177956_o();
		double nZ = pZ - shotLocation.func_177952_p();

		// Start translation and set up GL state
		GlStateManager.func_179094_E();
		GlStateManager.func_179137_b(x, y, z);
		GlStateManager.func_179140_f();
		GlStateManager.func_179132_a(false);
		GlStateManager.func_179097_i();
		GlStateManager.func_179147_l();
		GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
		GlStateManager.func_179090_x();

		// Enable smoothing and set the line color and width
		GL11.glEnable(GL11.GL_LINE_SMOOTH);
		GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 0.7f);
		// Fixed at 2 pixels; the tracer ignores the Line Width setting.
		GL11.glLineWidth(2.0F); // Set the line width to 2 pixels

		// Start drawing lines
		worldRenderer.func_181668_a(GL11.GL_LINES, DefaultVertexFormats.field_181705_e);
		worldRenderer.func_181662_b(0.5, 0.5, 0.5).func_181675_d();
		worldRenderer.func_181662_b(nX, nY + minecraft.field_71439_g.func_70047_e(), nZ).func_181675_d();
		tessellator.func_78381_a();

		// Reset GL state
		GlStateManager.func_179098_w();
		GlStateManager.func_179132_a(true);
		GlStateManager.func_179126_j();
		GlStateManager.func_179084_k();
		GL11.glDisable(GL11.GL_LINE_SMOOTH);
		// Resets the color to opaque white so the tracer's 0.7 alpha does not carry over into
		// later drawing.
		GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
		GlStateManager.func_179121_F();
	}

	/**
	 * Fills a unit cube with six four-vertex faces (24 vertices) at the translated shot corner, in
	 * the box color at 0.5 alpha. The closing calls undo the setup calls.
	 */
	private void crumbBoxQuad(double x, double y, double z, Color color, Tessellator tessellator, WorldRenderer worldRenderer) {
		GlStateManager.func_179094_E();

		// Translate to the position
		GlStateManager.func_179137_b(x, y, z);
		// Set up GL state and the translucent box color
		GlStateManager.func_179140_f();
		GlStateManager.func_179132_a(false);
		GlStateManager.func_179097_i();
		GlStateManager.func_179147_l();
		GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
		GlStateManager.func_179090_x();
		GlStateManager.func_179131_c(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, 0.5f);

		// Start drawing a cube
		worldRenderer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);

		// Bottom face
		worldRenderer.func_181662_b(0, 0, 1).func_181675_d();
		worldRenderer.func_181662_b(1, 0, 1).func_181675_d();
		worldRenderer.func_181662_b(1, 0, 0).func_181675_d();
		worldRenderer.func_181662_b(0, 0, 0).func_181675_d();

		// Top face
		worldRenderer.func_181662_b(0, 1, 1).func_181675_d();
		worldRenderer.func_181662_b(0, 1, 0).func_181675_d();
		worldRenderer.func_181662_b(1, 1, 0).func_181675_d();
		worldRenderer.func_181662_b(1, 1, 1).func_181675_d();

		// South face
		worldRenderer.func_181662_b(0, 1, 1).func_181675_d();
		worldRenderer.func_181662_b(1, 1, 1).func_181675_d();
		worldRenderer.func_181662_b(1, 0, 1).func_181675_d();
		worldRenderer.func_181662_b(0, 0, 1).func_181675_d();

		// North face
		worldRenderer.func_181662_b(0, 0, 0).func_181675_d();
		worldRenderer.func_181662_b(1, 0, 0).func_181675_d();
		worldRenderer.func_181662_b(1, 1, 0).func_181675_d();
		worldRenderer.func_181662_b(0, 1, 0).func_181675_d();

		// West face
		worldRenderer.func_181662_b(0, 1, 0).func_181675_d();
		worldRenderer.func_181662_b(0, 1, 1).func_181675_d();
		worldRenderer.func_181662_b(0, 0, 1).func_181675_d();
		worldRenderer.func_181662_b(0, 0, 0).func_181675_d();

		// East face
		worldRenderer.func_181662_b(1, 0, 0).func_181675_d();
		worldRenderer.func_181662_b(1, 0, 1).func_181675_d();
		worldRenderer.func_181662_b(1, 1, 1).func_181675_d();
		worldRenderer.func_181662_b(1, 1, 0).func_181675_d();

		// Render with tesselation
		tessellator.func_78381_a();
		GlStateManager.func_179098_w();
		GlStateManager.func_179132_a(true);
		GlStateManager.func_179126_j();
		GlStateManager.func_179084_k();
		GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
		GlStateManager.func_179121_F();
	}

	private void drawLabel(OrbitVec3 translate, Color color) {
		// Text scale is the value for the shot coordinates times 0.003, clamped to 0.04..1. For
		// example, 100 gives 0.3, 10 gives 0.03 raised to 0.04, and 400 gives 1.2 capped at 1.
		float distance = (float) minecraft.field_71439_g.func_70011_f(shotLocation.func_177958_n(), shotLocation.func_177956_o(), shotLocation.func_177952_p()) * 0.003f;
		if (distance > 1.0f) {
			distance = 1.0f;
		} else if (distance < 0.04f) distance = 0.04f;

		String strX = String.format("X: %s%s", EnumChatFormatting.WHITE, shotLocation.func_177958_n());
		String strY = String.format("Y: %s%s", EnumChatFormatting.WHITE, shotLocation.func_177956_o());
		String strZ = String.format("Z: %s%s", EnumChatFormatting.WHITE, shotLocation.func_177952_p());
		String finalStr = strX + " " + strY + " " + strZ;

		int yOffset = 0;
		// Half the full string's width centers the background and outline, which are placed 2.5
		// above and 0.5 into the shot corner, like the text.
		int halfWidth = minecraft.field_71466_p.func_78256_a(finalStr) / 2;
		new DrawRect().drawRect(yOffset, halfWidth, new Color(0, 0, 0), 0.25f, 2, 9, distance, new OrbitVec3(translate.x + 0.5, translate.y + 2.50, translate.z + 0.5));
		new DrawOutline().drawOutline(yOffset, halfWidth, color, 0.8f, 2, 9, distance, new OrbitVec3(translate.x + 0.5, translate.y + 2.50, translate.z + 0.5));
		GlStateManager.func_179094_E();
		GlStateManager.func_179137_b(translate.x + 0.5, translate.y + 2.50, translate.z + 0.5);
		GL11.glNormal3f(0.0F, 1.0F, 0.0F);
		GlStateManager.func_179114_b(-Minecraft.func_71410_x().func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);
		GlStateManager.func_179114_b(Minecraft.func_71410_x().func_175598_ae().field_78732_j, 1.0F, 0.0F, 0.0F);
		GlStateManager.func_179152_a(-distance, -distance, distance);
		GlStateManager.func_179140_f();
		GlStateManager.func_179132_a(false);
		GlStateManager.func_179097_i();
		GlStateManager.func_179147_l();
		GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

		// The three parts are drawn separately, each starting 4 units past the previous part's
		// width to match the spaces in finalStr.
		minecraft.field_71466_p.func_175063_a(strX, -minecraft.field_71466_p.func_78256_a(finalStr) / 2, yOffset, new RGBAtoHex().toHex(color));
		minecraft.field_71466_p.func_175063_a(strY, -minecraft.field_71466_p.func_78256_a(finalStr) / 2 + minecraft.field_71466_p.func_78256_a(strX) + 4, yOffset, new RGBAtoHex().toHex(color));
		minecraft.field_71466_p.func_175063_a(strZ, -minecraft.field_71466_p.func_78256_a(finalStr) / 2 + (minecraft.field_71466_p.func_78256_a(strX) + minecraft.field_71466_p.func_78256_a(strY)) + 8, yOffset, new RGBAtoHex().toHex(color));
		GlStateManager.func_179132_a(true);
		GlStateManager.func_179126_j();
		GlStateManager.func_179084_k();
		GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
		GlStateManager.func_179121_F();
	}

	/**
	 * A stricter form of tick's inline check. It also uses the stored y below 256, a squared
	 * distance within the square of a game setting, and a test on the chunk found by shifting
	 * block x and z right by 4 (37 gives 2, -1 gives -1).
	 */
	private boolean validCrumbPotential(EntID ent) {
		return ent.x == MathHelper.func_76128_c(ent.entity.field_70165_t) &&
				(MathHelper.func_76128_c(ent.entity.field_70161_v) == ent.z) &&
				ent.y < 256 &&
				ent.y > 0 &&
				!MiniChunk.inDispenserRegion(ent.entity, now) &&
				ent.entity.func_174818_b(minecraft.field_71439_g.func_180425_c()) <= Math.pow(minecraft.field_71474_y.field_151451_c, 2) &&
				ChunkUtil.getChunk(ent.entity.func_180425_c().func_177958_n() >> 4, ent.entity.func_180425_c().func_177952_p() >> 4).func_177410_o();
	}

	/**
	 * Only falling blocks and primed TNT are tracked, none inside a dispenser region at the
	 * current time, and an existing entry for the id is never replaced.
	 */
	private void addEntity(Entity e) {
		if (!(e instanceof EntityFallingBlock) && !(e instanceof EntityTNTPrimed)) return;
		if (!MiniChunk.inDispenserRegion(e, now) && !entities.containsKey(e.func_145782_y())) entities.put(e.func_145782_y(), new EntID(e));
	}

	/**
	 * Tracks entities as they join so they are in the map before the next START sweep.
	 */
	@SubscribeEvent
	public void entityJoin(EntityJoinWorldEvent e) {
		addEntity(e.entity);
	}

	/**
	 * With dir 2 both coordinates must be near a block middle, with dir 0 only the one EntID
	 * stores as z, and with any other value only the one it stores as x.
	 */
	private boolean in1x1(Entity e, int dir) {
		return dir != 2 ? dir == 0 ? in1x1(e.field_70161_v) : in1x1(e.field_70165_t) : in1x1(e.field_70165_t) && in1x1(e.field_70161_v);
	}

	/**
	 * Tests whether the fraction of the absolute value is within about 0.01 of one half: 12.5 and
	 * -3.5 pass, 7.48 fails.
	 */
	private boolean in1x1(double coord) {
		coord = Math.abs(coord);
		double d = coord - ((int) coord);
		return d >= 0.490000009 && d <= 0.5099999905;
	}

	/**
	 * Drops every tracked entity; shotLocation and crumbActive stay as they are.
	 */
	@Override
	public void update() {
		entities.clear();
	}

	@Override
	public HudElement<OrbitModule> getHudElement() {
		// Returns null, so this module supplies no HUD element.
		return null;
	}

	@Override
	protected String[] setAliases() {
		return new String[0];
	}

	@Override
	public String getName() {
		return "Patch Crumbs A";
	}

	@Override
	public String getDescription() {
		return "Shows you where to patch! Method A";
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
