// Stand-in for Forge's RenderPlayerEvent.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class RenderPlayerEvent extends PlayerEvent {

    public final float partialRenderTick;

    /**
     * Takes no renderer or x, y, z, which Forge's event also carries.
     */
    public RenderPlayerEvent(EntityPlayer player, float partialRenderTick) {
        super(player);
        this.partialRenderTick = partialRenderTick;
    }

    public static class Pre extends RenderPlayerEvent {

        public Pre(EntityPlayer player, float partialRenderTick) {
            super(player, partialRenderTick);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    public static class Post extends RenderPlayerEvent {

        public Post(EntityPlayer player, float partialRenderTick) {
            super(player, partialRenderTick);
        }
    }
}
