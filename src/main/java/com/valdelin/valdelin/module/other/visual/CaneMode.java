/*
 * Cancels the break of a sugar cane block whose block below is dirt or grass, so only upper blocks
 * of a stack come off. onBlockHighlight ray-traces from the eyes while the crosshair is on a block
 * and records each position whose block name contains "sugar cane" in blockData, once per
 * position. onBlockBreak acts only on a recorded position: if the name of the block below contains
 * "dirt" or "grass", it sends a chat message and cancels the event. The "Break Bottom Layer"
 * setting turns the whole check off.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.module.other.visual.cane.BreakBlock;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "caneMode")
public class CaneMode extends OrbitModule implements AutoEventBus {

    /**
     * Filled by onBlockHighlight and emptied by update(). A break is only checked against blocks looked
     * at since the last clear.
     */
    private transient List<BreakBlock> blockData = new ObjectArrayList<>();

    @ConfigProperty(settingName = "Break Bottom Layer")
    private boolean breakBottomLayer = false;

    @ConfigProperty(settingName = "Disable Cane Packet")
    private boolean disableCanePacket = false;

    public CaneMode() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/cane mode.png"));
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // With breakBottomLayer set, every break passes through unchecked.
        if (!isEnabled() || breakBottomLayer) return;


        // A fresh BlockPos with the event's coordinates, matched by equals against the recorded
        // positions.
        BlockPos loc = new BlockPos(event.pos.func_177958_n(), event.pos.func_177956_o(), event.pos.func_177952_p());


        // Only positions recorded by onBlockHighlight can be blocked; any other position just logs.
        if (containsItem(loc)) {
            if (getBlock(loc).toLowerCase().contains("sugar cane")) {
                // The block one below is read, e.g. a break at y = 64 checks y = 63. Both tests
                // are on the lowercased name, so any name containing dirt or grass matches.
                if (minecraft.field_71439_g.field_70170_p.func_180495_p(new BlockPos(event.pos.func_177958_n(), event.pos.func_177956_o() - 1, event.pos.func_177952_p())).func_177230_c().func_149732_F().toLowerCase().contains("dirt")
                    || minecraft.field_71439_g.field_70170_p.func_180495_p(new BlockPos(event.pos.func_177958_n(), event.pos.func_177956_o() - 1, event.pos.func_177952_p())).func_177230_c().func_149732_F().toLowerCase().contains("grass")) {
                    Orbit.get().sendMessage("&7(&9ValdeLin&7) Can't break bottom of cane");
                    event.setCanceled(true);
                }
            } else {
                System.out.println(getBlock(loc).toLowerCase());
            }
        } else {
            System.out.println("no data");
        }
    }

    @SubscribeEvent
    public void onBlockHighlight(DrawBlockHighlightEvent event) {
        if (!isEnabled()) return;


        float partialTicks = event.partialTicks;

        // Runs only when field_71476_x is a block hit. A new ray trace then finds the exact block.
        if (minecraft.field_71476_x != null && minecraft.field_71476_x.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
            Vec3 eyes = minecraft.field_71439_g.func_174824_e(partialTicks);
            Vec3 look = minecraft.field_71439_g.func_70676_i(partialTicks);
            // The ray runs from eyes along look scaled by 6.0. For look = (0, -1, 0) the end
            // point is 6 below the start.
            Vec3 reachEnd = eyes.func_72441_c(look.field_72450_a * 6.0, look.field_72448_b * 6.0, look.field_72449_c * 6.0);

            MovingObjectPosition position = minecraft.field_71441_e.func_147447_a(eyes, reachEnd, false, false, false);

            // A null or non-block result records nothing.
            if (position != null && position.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {

                Block block = minecraft.field_71439_g.field_70170_p.func_180495_p(position.func_178782_a()).func_177230_c();

                if (block.func_149732_F().toLowerCase().contains("sugar cane")) {
                    // A null list is replaced before the first add; containsItem treats null as
                    // empty.
                    if (blockData == null) blockData = new ArrayList<>();

                    BlockPos pos = new BlockPos(position.func_178782_a().func_177958_n(), position.func_178782_a().func_177956_o(), position.func_178782_a().func_177952_p());

                    // Skipping known positions keeps one entry per position, so a block looked at
                    // across many frames is stored once.
                    if (!containsItem(pos)) {
                        BreakBlock cursor = new BreakBlock(pos, block, block.func_149732_F());
                        blockData.add(cursor);
                    }
                }
            }
        }
    }

    /**
     * Linear scan using BlockPos.equals; a null or empty list gives false.
     */
    public boolean containsItem(BlockPos pos) {
        if (blockData != null) {
            for (BreakBlock entry : blockData) {
                if (entry.pos.equals(pos))
                    return true;
            }
        }

        return false;
    }

    /**
     * Returns the stored name of the first entry at pos. onBlockBreak calls it only after
     * containsItem returns true, so the fallback string is not reached from there.
     */
    public String getBlock(BlockPos pos) {

        for (BreakBlock entry : blockData) {
            if (entry.pos.equals(pos))
                return entry.blockName;
        }

        return "omg";
    }

    @Override
    public void update() {
        blockData.clear();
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
        return "Cane Mode";
    }

    @Override
    public String getDescription() {
        return "Eases your cane grinding experience";
    }

    @Override
    public Object getDescriptor() {
        return "VISUAL";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
