// Stand-in for Forge's PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {

    public final EntityPlayer entityPlayer;

    public PlayerEvent(EntityPlayer player) {
        super(player);
        this.entityPlayer = player;
    }

    public static class NameFormat extends PlayerEvent {

        public String displayname;

        /**
         * No separate username field here; Forge keeps the raw name beside displayname.
         */
        public NameFormat(EntityPlayer player, String displayname) {
            super(player);
            this.displayname = displayname;
        }
    }
}
