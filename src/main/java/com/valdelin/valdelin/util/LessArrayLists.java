/*
 * Keeps a static list of the primed TNT entities in the client world. The list is rebuilt at the
 * end of each client tick once an instance is registered on the Forge event bus.
 */
package com.valdelin.valdelin.util;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class LessArrayLists {

    public static ArrayList<EntityTNTPrimed> currentTnT = new ArrayList<EntityTNTPrimed>();

    @SubscribeEvent
    public void clienttickevent(TickEvent.ClientTickEvent event) {
            ArrayList<EntityTNTPrimed> tempTNT = new ArrayList<EntityTNTPrimed>();

            if (Minecraft.func_71410_x().field_71439_g == null) {
                return;
            } else {
                if (event.phase == TickEvent.Phase.END) {

                    for (Entity ent : Minecraft.func_71410_x().field_71441_e.field_72996_f) {
                        if (ent instanceof EntityTNTPrimed) {
                            tempTNT.add((EntityTNTPrimed) ent);
                        }
                    }
                    // The new list is filled first and then swapped in whole, so readers never see
                    // it half built. Start-phase ticks, and ticks where field_71439_g is null,
                    // leave the old list in place.
                    currentTnT = tempTNT;
                }
        }
    }
}
