/*
 * A client module whose features run only when connected to a server whose address contains
 * "minecadia". It draws a pet cooldown panel from the shared static pets map, a soul mode line,
 * armor-name prefixes on player names, and an F Rally waypoint box. Incoming chat goes to
 * Chat.chatParse and, when rally is on, to FRally.process with formatting codes stripped. A client
 * tick and a key binding clear the rally data. The HUD path runs from renderHudElement to a
 * horizontal or vertical layout, which draws each pet with the circle and string helpers and then
 * resizes hudElement.
 */
package com.valdelin.valdelin.module.factions.pvp;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.factions.pvp.minecadia.Armor;
import com.valdelin.valdelin.module.factions.pvp.minecadia.Chat;
import com.valdelin.valdelin.module.factions.pvp.minecadia.FRally;
import com.valdelin.valdelin.module.factions.pvp.minecadia.Pet;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.ChromaColor;
import com.valdelin.valdelin.util.StringUtils;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;

import java.awt.Color;
import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * Minecadia Module
 *
 * Features:
 * PVP and other minecadia-related features.
 */
@ModInfo(fileName = "minecadia")
public class Minecadia extends OrbitModule implements AutoEventBus, HudModule {

    public Minecadia() {super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/minecadia.png"));}

    private final transient Minecraft minecraft = Minecraft.func_71410_x();
    private final transient RenderItem renderItem = minecraft.func_175599_af();
    private final transient ChromaColor rainbowColor = new ChromaColor();

    /**
     * Keyed by identifier with insertion order kept, so pets are drawn in the order they were
     * added; getCooldown removes an entry once its cdMS has passed.
     */
    public static transient Object2ObjectLinkedOpenHashMap<String, Pet> pets = new Object2ObjectLinkedOpenHashMap<>();
    /**
     * This class only reads this flag, to choose between Enabled and Disabled in the soul mode
     * line.
     */
    public static transient boolean soulStatus = false;

    // shows pet cooldowns
    @ConfigProperty(settingName = "Pet Cooldowns")
    private boolean petToggle = false;

    // shows your soul gem state when the item is in your inventory: enabled or disabled
    @ConfigProperty(settingName = "Soul Gem Label")
    private boolean soulToggle = false;

    // prefixes player names with the name of their chestplate
    @ConfigProperty(settingName = "Armor Label")
    private boolean armorToggle = false;

    // displays the pet cooldowns in the horizontal axis
    @ConfigProperty(settingName = "Horizontal Mode")
    private boolean horizontalMode = false;

    // the color of the drawings for PetCooldown module
    @ConfigProperty(settingName = "Pet Colors", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int petColor = Color.WHITE.getRGB();

    // allows to toggle F Rally processing of chat messages
    @ConfigProperty(settingName = "Show F Rally")
    private boolean rallyToggle = false;

    // the color of the F Rally waypoint
    @ConfigProperty(settingName = "F Rally WayPoint Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.YELLOW.getRGB();

    // the key to clear the Fastest Rally Mod waypoint data
    @ConfigProperty(settingName = "Clear F Rally")
    public KeyBindSave rallyClearKey = new KeyBindSave(Keyboard.KEY_NONE);

    // after this amount of seconds has passed, the Fastest Rally Mod waypoint data will be cleared
    @ConfigProperty(settingName = "F Rally Clear Time")
    public IntSave rallyClearTime = new IntSave(1, 60, 500);

    // everything related to drawings and other colors/components in the PetCooldown module will be affected by a cool rgb-style look
    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    // toggles background rendering in the PetCooldown module
    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    // toggles shadow which makes the string easier to read
    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    // you can control the alpha of the background: 255 is fully opaque and 1 the most transparent
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    /**
     * Starts at zero position and size and is handed out unchanged by getHudInfo.
     */
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    /**
     * Assigned through setHudElement; the layout methods dereference it, so it must be set before
     * renderHudElement draws any pets.
     */
    transient HudElement<OrbitModule> hudElement;

    /**
     * Lays pets out left to right in 20 px slots, each holding an item icon, an outline ring, a
     * translucent wedge and the remaining seconds. The background uses the size stored on the
     * previous frame, because the new size is only set after the loop.
     */
    private void renderHorizontal(Object2ObjectLinkedOpenHashMap<String, Pet> map, boolean type) {
        drawBackground();
        int xOffset = hudElement.getX();
        int wOffset = 0;
        // Iterates a clone because getCooldown can remove the current entry from pets, which is
        // the same map passed in here.
        for (Object2ObjectMap.Entry<String, Pet> pet : map.clone().object2ObjectEntrySet()) {
            Pet petData = pet.getValue();
            String coolDown = getCooldown(pet.getKey(), pet.getValue(), type);
            int strWidth = minecraft.field_71466_p.func_78256_a(coolDown);
            renderItem.func_180450_b(petData.item, xOffset + 1, hudElement.getY() + hudElement.getHeight() / 8 - 1);
            // The ring centre sits a third of the element height in from the slot, so with the
            // usual height of 18 it lands 9 px right of the slot start.
            drawCircleHollow(hudElement.getY() + hudElement.getHeight() / 2, xOffset + 3 + hudElement.getHeight() / 3, 7, 100);
            // Remaining seconds and cdPerLevel become the current and maximum values that set the
            // wedge's sweep.
            drawCircleFilled(hudElement.getY() + hudElement.getHeight() / 2, xOffset + 3 + hudElement.getHeight() / 3, 7, 100,
                    ((double) petData.cdMS - System.currentTimeMillis()) / (double) 1000, petData.cdPerLevel, type);
            // drawString scales by 0.4, so positions are divided by 0.4 here. For xOffset 100 and
            // a 20 px string, the result is 250 + 23 - 10 = 263, which lands at 105.2 on screen.
            drawString(xOffset / 0.4F + 23 - (float) (strWidth / 2.0), hudElement.getY() / 0.4F + 19, coolDown);
            xOffset += 20;
            wOffset += 20;
        }
        // Three pets give a width of 3 × 20 − 2 = 58 and a fixed height of 18.
        hudElement.setHeight(18);
        hudElement.setWidth(wOffset - 2);
    }

    /**
     * Same as the horizontal layout but stacked top to bottom; here the string width is halved
     * with integer division, so odd widths round down.
     */
    private void renderVertical(Object2ObjectLinkedOpenHashMap<String, Pet> map, boolean type) {
        drawBackground();
        int yOffset = hudElement.getY();
        int hOffset = 0;
        for (Object2ObjectMap.Entry<String, Pet> pet : map.clone().object2ObjectEntrySet()) {
            Pet petData = pet.getValue();
            String coolDown = getCooldown(pet.getKey(), pet.getValue(), type);
            int strWidth = minecraft.field_71466_p.func_78256_a(coolDown);
            renderItem.func_180450_b(petData.item, hudElement.getX() + hudElement.getWidth() / 8 - 1, yOffset + 1);
            drawCircleHollow(yOffset + 3 + hudElement.getWidth() / 3, hudElement.getX() + hudElement.getWidth() / 2, 7, 100);
            drawCircleFilled(yOffset + 3 + hudElement.getWidth() / 3, hudElement.getX() + hudElement.getWidth() / 2, 7, 100,
                    ((double) petData.cdMS - System.currentTimeMillis()) / (double) 1000, petData.cdPerLevel, type);
            drawString(hudElement.getX() / 0.4F + 23 - strWidth / 2, yOffset / 0.4F + 19, coolDown);
            yOffset += 20;
            hOffset += 20;
        }
        // Three pets give a height of 58 and a fixed width of 18.
        hudElement.setHeight(hOffset - 2);
        hudElement.setWidth(18);
    }

    /**
     * With type false this always returns "180.0". Otherwise an expired pet is removed from pets
     * as a side effect and reads "0.0". A live pet shows its remaining time rounded to tenths:
     * 12345 ms left gives 123.45, which rounds to 123 and reads 12.3.
     */
    private String getCooldown(String identifier, Pet pet, boolean type) {
        if (!type) {
            return "180.0";
        }
        if (System.currentTimeMillis() > pet.cdMS) {
            pets.remove(identifier);
            return "0.0";
        } else {
            return Math.round(((pet.cdMS - System.currentTimeMillis()) / (double) 1000 * 10)) / (double) 10 + "";
        }
    }

    /**
     * The *100 and /100 cancel, leaving fullTurn * currentCD / maxCD. For example, 2π with 15 of 60 left
     * gives a quarter turn. A zero maxCD gives an infinite or NaN sweep.
     */
    private double calcPercentage(double fullTurn, double currentCD, double maxCD) {
        return fullTurn * ((currentCD / maxCD * (double) 100) / (double) 100);
    }

    /**
     * Draws a closed outline as a line strip. The loop runs from 0 to sides inclusive, so the last
     * point repeats the first. The 180° offset makes the first point cos(π) = −1 times the radius,
     * which is directly above the centre on screen.
     */
    private void drawCircleHollow(double posY, double posX, double radius, int sides) {
        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer worldrenderer = tessellator.func_178180_c();

        final double TWICE_PI = Math.PI * 2.0d;
        Color color = getC();

        // Texturing is switched off and alpha blending on so the flat-colored lines blend over the
        // HUD; the calls after the draw switch both back for the item and text rendering that
        // follows.
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GL11.glLineWidth(2F);
        // The outline is fully opaque, unlike the 0.2 alpha wedge drawn over it.
        GL11.glColor4f((float) color.getRed() / 255.0F, (float) color.getGreen() / 255.0F, (float) color.getBlue() / 255.0F, 1.0F);

        worldrenderer.func_181668_a(GL11.GL_LINE_STRIP, DefaultVertexFormats.field_181705_e);
        worldrenderer.func_181662_b(posY, posX, 0.0D);

        for (int i = 0; i <= sides; i++) {
            double angle = (TWICE_PI * i / sides) + Math.toRadians(180);
            double y = posY + (Math.cos(angle) * radius);
            double x = posX + (Math.sin(angle) * radius);
            worldrenderer.func_181662_b(x, y, 0.0D).func_181675_d();
        }
        tessellator.func_78381_a();

        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
    }

    /**
     * Draws a polygon fan from the centre whose angle is the share of cooldown left, starting at
     * the top like the outline. The wedge therefore shrinks toward zero as the pet's time runs
     * out. With type false the wedge is a full circle.
     */
    private void drawCircleFilled(double posY, double posX, double radius, int sides, double cCD, double mCD, boolean type) {
        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer worldrenderer = tessellator.func_178180_c();
        Color color = getC();

        final double sweep;
        if (!type) {
            sweep = Math.PI * 2.0d;
        } else {
            sweep = calcPercentage(Math.PI * 2.0d, cCD, mCD);
        }

        // The state changed before drawing is undone by the matching GlStateManager calls after
        // it, so later item and text rendering is unaffected.
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179097_i();

        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        // The low 0.2 alpha keeps the item icon visible through the wedge.
        GL11.glColor4f((float) color.getRed() / 255.0F, (float) color.getGreen() / 255.0F, (float) color.getBlue() / 255.0F, 0.2F);
        worldrenderer.func_181668_a(GL11.GL_POLYGON, DefaultVertexFormats.field_181705_e);

        // Adds the centre vertex.
        worldrenderer.func_181662_b(posX, posY, 0.0D).func_181675_d();

        // Adds sides + 1 edge vertices after the centre, so 100 sides make 102 vertices in all.
        for (int i = 0; i <= sides; i++) {
            double angle = (sweep * i / sides) + Math.toRadians(180);
            double y = posY + (Math.cos(angle) * radius);
            double x = posX + (Math.sin(angle) * radius);

            worldrenderer.func_181662_b(x, y, 0.0D).func_181675_d();
        }
        tessellator.func_78381_a();

        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
        GlStateManager.func_179126_j();
    }

    /**
     * Text is drawn at 0.4 scale, so callers pass coordinates already divided by 0.4. In chroma
     * mode the coordinates are cast to int, which drops their fractional part.
     */
    private void drawString(float posX, float posY, String s) {
        int color = getC().getRGB();
        GL11.glPushMatrix();
        GL11.glScalef(0.4F, 0.4F, 0.4F);
        GlStateManager.func_179097_i();
        if (chromaToggle) {
            rainbowColor.drawChromaString(s, (int) posX, (int) posY, textShadow);
        } else {
            minecraft.field_71466_p.func_175065_a(s, posX, posY, color, textShadow);
        }
        GlStateManager.func_179126_j();
        GL11.glPopMatrix();
    }

    /**
     * Fills the element's current bounds in black, using backgroundAlpha for transparency, only
     * when the Background setting is on.
     */
    private void drawBackground() {
        if (backGround) {
            Gui.func_73734_a(hudElement.getX(), hudElement.getY(), hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(), new Color(0, 0, 0, backgroundAlpha.value.intValue()).getRGB());
        }
    }

    /**
     * In chroma mode each call asks rainbowColor for its next value; otherwise it returns the
     * fixed petColor.
     */
    private Color getC() {
        if (chromaToggle) {
            return new Color(rainbowColor.getNext());
        } else {
            return new Color(petColor);
        }
    }

    /**
     * Returns false when there is no server data, when the lowercase address lacks "minecadia", or
     * when anything throws while reading it. Every feature handler checks this first.
     */
    private boolean isOnMinecadia() {
        ServerData serverData = minecraft.func_147104_D();
        if (serverData == null) return false;
        try {
            // When func_71356_B reports true the literal "localhost" is used, which can never
            // contain "minecadia".
            String serverIP = minecraft.func_71356_B() ? "localhost" : minecraft.func_147104_D().field_78845_b;
            if (!serverIP.toLowerCase().contains("minecadia")) return false;
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Runs every client tick, whatever the toggles. It clears the rally once FRally.last is older
     * than rallyClearTime seconds; the setting of 60 gives 60000 ms, and the 1000L keeps the
     * product in long arithmetic.
     */
    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        long now = System.currentTimeMillis();
        if (now - FRally.last.get() > rallyClearTime.value.intValue() * 1000L) {
            FRally.clear();
        }
    }

    /**
     * Clears the rally whenever the pressed key equals the configured one; the default KEY_NONE is
     * only matched if an event carries that code.
     */
    @SubscribeEvent
    public void key(KeyBindManager.KeyBindEvent event) {
        if (rallyClearKey.keyBind == event.keyCode) {
            FRally.clear();
        }
    }

    /**
     * Outlines the one-block cube at the rally position with 2.0 line width, converting the
     * configured ARGB color to the BGRA order the event takes.
     */
    @SubscribeEvent
    public void rally(DanLineRenderEvent e) {
        if (!rallyToggle || !FRally.active.get() || !isOnMinecadia()) return;
        int x = FRally.rallyPoint.func_177958_n(), y = FRally.rallyPoint.func_177956_o(), z = FRally.rallyPoint.func_177952_p();
        e.addBoxOutlines(2.0f, phase -> {}, Collections.singletonList(new Box(x, y, z, x + 1, y + 1, z + 1)), BGRA.getBGRA(color));
    }

    /**
     * Chat.chatParse sees every message before the toggle and server checks, and its errors are
     * only printed. FRally receives the unformatted text, and any error it throws is dropped.
     */
    @SubscribeEvent
    public void message(ClientChatReceivedEvent e) {
        try {
            new Chat().chatParse(e.message.func_150254_d());
        } catch (Throwable err) {
            err.printStackTrace();
        }

        if (!rallyToggle || !isOnMinecadia()) return;

        String s = e.message.func_150260_c();
        // Removes every formatting code, each made of the section sign and one letter or digit.
        // None of these characters has a special meaning in a regex, so replaceAll deletes them
        // literally.
        for (EnumChatFormatting value : EnumChatFormatting.values()) {
            s = s.replaceAll(value.toString(), "");
        }

        try {
            FRally.process(s);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Draws only during the TEXT overlay pass, and only while the player's inventory holds the
     * Items.field_151166_bC item.
     */
    @SubscribeEvent
    public void render(RenderGameOverlayEvent event) {
        if (!soulToggle || !isOnMinecadia()) return;

        if (event.type == RenderGameOverlayEvent.ElementType.TEXT) {
            if (!minecraft.field_71439_g.field_71071_by.func_146028_b(Items.field_151166_bC)) return;

            String text = StringUtils.getInstance().colorize(
                    String.format("&f&lSoul Mode: %s",
                            soulStatus ? "&a&lEnabled" : "&c&lDisabled"
                    )
            );

            ScaledResolution res = new ScaledResolution(minecraft);
            int width = minecraft.field_71466_p.func_78256_a(text);

            // Centred horizontally on the scaled screen and 80 px above its bottom edge, in plain
            // white without a shadow.
            minecraft.field_71466_p.func_175065_a(
                    text,
                    (res.func_78326_a() / 2) - width / 2,
                    res.func_78328_b() - 80,
                    16777215,
                    false
            );
        }
    }

    /**
     * Any action whose name contains RIGHT_CLICK, with the held item equal to
     * Items.field_151144_bL, passes that stack to Pet.getPetData. Any throwable is swallowed, so
     * an unusable held stack simply skips the event.
     */
    @SubscribeEvent
    public void rightyClicker(PlayerInteractEvent e) {
        if (!petToggle || !isOnMinecadia()) return;

        try {
            if (e.action.name().contains("RIGHT_CLICK") && minecraft.field_71439_g.func_70694_bm().func_77973_b().equals(Items.field_151144_bL)) {
                new Pet().getPetData(minecraft.field_71439_g.func_70694_bm(), true);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads the armor slot at index 2 and passes its display Lore and item name to
     * Armor.getArmorName. The result is shown as a gray-bracketed prefix before the name. A
     * missing item or tag throws, and the name is left unchanged.
     */
    @SubscribeEvent
    public void onRenderName(PlayerEvent.NameFormat e) {
        if (!armorToggle || !isOnMinecadia()) return;
        try {
            ItemStack chest = e.entityPlayer.func_82169_q(2);
            NBTTagCompound display = (NBTTagCompound) chest.func_77978_p().func_74781_a("display");
            String armorName = new Armor().getArmorName(display.func_74781_a("Lore"), chest.func_82833_r());
            e.displayname = StringUtils.getInstance().colorize(
                    String.format("&8[%s&8] &f%s", armorName, e.displayname)
            );
        } catch (Throwable ignored) {
        }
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
        return "Minecadia";
    }

    @Override
    public String getDescription() {
        return "Features for Minecadia";
    }

    @Override
    public Object getDescriptor() {
        return "PVP";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }

    /**
     * Draws nothing when there are no pets or the toggle is off. It always passes type true, so
     * the panel shows live countdowns and never the fixed "180.0" text.
     */
    @Override
    public void renderHudElement() {
        if (!pets.isEmpty() && petToggle) {
            if (horizontalMode)
                renderHorizontal(pets, true);
            else
                renderVertical(pets, true);
        }
    }

    @Override
    public boolean isHudElementEnabled() {
        // The HUD element is shown exactly when the module is enabled.
        return this.isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        this.hudElement = element;
    }

    @Override
    public HudInfo getHudInfo() {
        return hudInfo;
    }
}
