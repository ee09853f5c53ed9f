/*
 * Tracks dispensers the player has opened while aiming at them, and sorts each into GOOD (only
 * items with ID 46), BAD (any other item) or EMPTY from its first nine slots. The start-of-tick
 * handler first rebuilds three box lists from the position map and then may update the map for the
 * aimed block, so a new result shows up in the boxes one tick later. The render handler draws each
 * list as outlines in its configured color. Enabling, disabling, update() and a missing world or
 * player all wipe the map and lists.
 */
package com.valdelin.valdelin.module.factions.raiding;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.ChunkUtil;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.inventory.ContainerDispenser;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "dispensercheck")
public class DispenserCheck extends OrbitModule implements AutoEventBus {

    public DispenserCheck() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/dispenser checker.png"));
    }

    @ConfigProperty(settingName = "Good Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int goodColor = 0xFF00FF00;

    @ConfigProperty(settingName = "Bad Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int badColor = 0xFFFF0000;

    @ConfigProperty(settingName = "Empty Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int emptyColor = 0xFF0000FF;

    @Override
    public void onEnable() {
        super.onEnable();
        clear();
    }

    @Override
    public void onDisable() {
        super.onDisable();
        clear();
    }

    private void clear() {
        this.dispensers.clear();
        this.good.clear();
        this.bad.clear();
        this.empty.clear();
    }

    private enum Check {
        GOOD,
        EMPTY,
        BAD;
    }

    /**
     * Keys are the long form of a block position, so looking at the same dispenser again
     * overwrites its entry instead of adding a duplicate.
     */
    private final transient Map<Long, Check> dispensers = new Long2ObjectOpenHashMap<>();
    private final transient List<Box> good = new ObjectArrayList<>();
    private final transient List<Box> bad = new ObjectArrayList<>();
    private final transient List<Box> empty = new ObjectArrayList<>();

    /**
     * Rebuilt from scratch each tick, so the box lists are only a view of the map and should not
     * be edited elsewhere.
     */
    private void cache() {
        this.good.clear();
        this.bad.clear();
        this.empty.clear();
        if (this.dispensers.isEmpty()) return;
        for (Map.Entry<Long, Check> kv : this.dispensers.entrySet()) {
            BlockPos pos = BlockPos.func_177969_a(kv.getKey());
            Check check = kv.getValue();
            // Anything that is neither GOOD nor BAD falls into the empty list.
            List<Box> list = (check == Check.GOOD ? this.good : (check == Check.BAD ? this.bad : this.empty));
            // Each box spans exactly one block, from the position to the position plus one on
            // every axis.
            list.add(new Box(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1));
        }
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent e) {
        // This check comes before the phase test, so state is cleared on both tick phases whenever
        // the world or player is gone.
        if (minecraft.field_71441_e == null || minecraft.field_71439_g == null) {
            clear();
            return;
        }
        if (e.phase != TickEvent.Phase.START)
            return;

        this.cache();

        MovingObjectPosition mop = minecraft.field_71476_x;

        if (mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
            BlockPos pos = mop.func_178782_a();
            Block block = ChunkUtil.getBlock(pos);
            int id = Block.func_149682_b(block);

            if (id == 23) {
                // Only a ContainerDispenser counts as the open container; with any other container
                // the map is left unchanged for this tick.
                if (!(minecraft.field_71439_g.field_71070_bA instanceof ContainerDispenser))
                    return;
                // The scan below holds the monitor of the returned list while it reads the slots.
                synchronized (minecraft.field_71439_g.field_71070_bA.func_75138_a()) {

                    boolean tnt = false;
                    boolean bad = false;
                    List<ItemStack> stacks = minecraft.field_71439_g.field_71070_bA.func_75138_a();
                    // The scan stops at nine slots even if the list is longer, so later entries
                    // never affect the result.
                    for (int i = 0; i < stacks.size() && i < 9; i++) {
                        ItemStack item = stacks.get(i);
                        // Null stacks, stacks with no item and item ID 0 are skipped, which is why
                        // a dispenser holding only these counts as EMPTY.
                        if (item == null || item.func_77973_b() == null || Item.func_150891_b(item.func_77973_b()) == 0)
                            continue;

                        int itemID = Item.func_150891_b(item.func_77973_b());
                        if (itemID == 46) tnt = true;
                        else bad = true;

                        // Once both flags are set, further slots cannot change the result.
                        if (tnt && bad) break;
                    }
                    // BAD wins over GOOD: one slot with ID 46 and one with any other ID gives BAD,
                    // and only ID 46 items give GOOD.
                    Check check = (bad ? Check.BAD : (tnt ? Check.GOOD : Check.EMPTY));
                    this.dispensers.put(pos.func_177986_g(), check);
                }

            }
        }
    }

    @SubscribeEvent
    public void render(DanLineRenderEvent e) {
        // Skips adding outlines when nothing has been recorded.
        if (this.dispensers.isEmpty()) return;

        e.addBoxOutlines(2.0f, this.renderHook, this.good, BGRA.getBGRA(this.goodColor));
        e.addBoxOutlines(2.0f, this.renderHook, this.bad, BGRA.getBGRA(this.badColor));
        e.addBoxOutlines(2.0f, this.renderHook, this.empty, BGRA.getBGRA(this.emptyColor));
    }

    /**
     * In the SETUP phase the hook calls one GlStateManager method, and in every other phase it
     * calls a different one, so the three outline batches share the same state change around them.
     */
    private final transient DanLineRenderEvent.RenderHook renderHook = (phase -> {
        if (phase == DanLineRenderEvent.RenderHook.Phase.SETUP)
            GlStateManager.func_179097_i();
        else GlStateManager.func_179126_j();
    });

    @Override
    public void update() {
        clear();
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
        return "Dispenser Check";
    }

    @Override
    public String getDescription() {
        return "Highlights dispensers that contain TNT";
    }

    @Override
    public Object getDescriptor() {
        return "RAIDING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }
}
