/*
 * Draws each recorded TNT path as a coloured line strip every frame, reading position histories
 * from CannonEntityManager.instance.tntHistory. renderWorldLastEvent takes copies of that map and
 * of each list, skips short paths, sets up the GL state for one trail, picks a colour, draws the
 * strip offset by the render manager's position, and then restores the state. The colour is either
 * the configured colour or a fresh value from a ChromaColor when Rainbow is on. The client tick
 * handler only clears the didThisTick flag.
 */
package com.valdelin.valdelin.module.factions.cannoning;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.CannonEntityManager;
import com.valdelin.valdelin.util.ChromaColor;
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.WrappedInt;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "breadcrumbs")
public class BreadCrumbs extends OrbitModule implements AutoEventBus {
    @ConfigProperty(settingName = "Timeout")
    public IntSave timeout = new IntSave(1, 12, 60);

    @ConfigProperty(settingName = "Show Triangles")
    public boolean showTriangles = true;

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int color = Color.RED.getRGB();

    @ConfigProperty(settingName = "Rainbow")
    public boolean doRainbow = true;

    private final transient RenderManager renderManager = Minecraft.func_71410_x().func_175598_ae();
    private final transient Map<WrappedInt, Color> colorchat = new Object2ObjectOpenHashMap<>();
    private transient ChromaColor randColor = new ChromaColor();
    private transient boolean didThisTick = false;

    /**
     * Holds the most recently constructed module; it is set in the constructor, so getInstance
     * returns null until a BreadCrumbs has been built.
     */
    private static transient BreadCrumbs INSTANCE;

    public BreadCrumbs() {
        INSTANCE = this;
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/breadcrumbs.png"));
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        this.didThisTick = false;
    }

    @SubscribeEvent
    public void renderWorldLastEvent(RenderWorldLastEvent event) {
        // The map and each position list are copied before drawing, so the loops walk fixed
        // snapshots even if the manager's collections are replaced or changed later.
        Map<WrappedInt, List<OrbitVec3>> tntposhistory = new Object2ObjectOpenHashMap<>(CannonEntityManager.instance.tntHistory);
        for (WrappedInt key : tntposhistory.keySet()) {
            List<OrbitVec3> positions = new ArrayList<>(tntposhistory.get(key));

            // A path needs at least three recorded points to be drawn; for example, a key whose
            // list holds two positions is skipped and nothing is rendered for it.
            if (positions.size() < 3)
                continue;

            // The state setup before the strip and the restore after it sit inside the loop, so
            // they run once for every trail drawn rather than once per frame.
            GlStateManager.func_179094_E();
            GlStateManager.func_179097_i();
            GlStateManager.func_179132_a(false);
            GlStateManager.func_179090_x();
            GL11.glEnable(GL11.GL_LINE_SMOOTH);
            GL11.glLineWidth(3F);

            // With Rainbow on, getNext is called once per drawn trail, so trails drawn in the same
            // frame can each get a different colour; the configured colour is ignored in that
            // case.
            if (doRainbow){
                Color color = new Color(randColor.getNext());
                GlStateManager.func_179131_c((float) color.getRed()/ 255F, (float) color.getGreen() / 255F, (float) color.getBlue()/ 255F, 1F);
            } else {
                // new Color(int) ignores the alpha byte of the stored RGB, and the alpha passed on
                // is always 1, so trails are drawn opaque.
                Color color = new Color(this.color);
                GlStateManager.func_179131_c(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, 1F);
            }

            // Line strip through the recorded positions, relative to the camera
            GL11.glBegin(GL11.GL_LINE_STRIP);
            for (OrbitVec3 position : positions) {
                GL11.glVertex3d(position.x - renderManager.field_78730_l,
                        position.y - renderManager.field_78731_m,
                        position.z - renderManager.field_78728_n);
            }
            GL11.glEnd();
            GL11.glLineWidth(1F);
            GL11.glDisable(GL11.GL_LINE_SMOOTH);
            GlStateManager.func_179098_w();
            GlStateManager.func_179126_j();
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Seeds a new Random with the given value, so the same seed always gives the same colour; each
     * channel comes from nextFloat and lies in [0, 1), for example randomColor(7) returns an
     * identical colour on every call.
     */
    public Color randomColor(int seed) {
        Random rand = new Random();
        rand.setSeed(seed);
        float r = rand.nextFloat();
        float g = rand.nextFloat();
        float b = rand.nextFloat();
        return new Color(r, g, b);
    }

    public static BreadCrumbs getInstance() {
        return INSTANCE;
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
        return "BreadCrumbs";
    }

    @Override
    public String getDescription() {
        return "Traces the path of TNT";
    }

    @Override
    public Object getDescriptor() {
        return "CANNONING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }

}
