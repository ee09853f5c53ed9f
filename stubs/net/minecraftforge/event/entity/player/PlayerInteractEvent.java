// Stand-in for Forge's PlayerInteractEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerInteractEvent extends PlayerEvent {

    public final Action action;

    /**
     * No pos, face or world, unlike Forge's event.
     */
    public PlayerInteractEvent(EntityPlayer player, Action action) {
        super(player);
        this.action = action;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public enum Action {
        RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK
    }
}
