// Stand-in for Forge's LivingEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {

    /**
     * Takes any Entity and has no entityLiving field, unlike Forge's.
     */
    public LivingEvent(Entity entity) {
        super(entity);
    }

    public static class LivingUpdateEvent extends LivingEvent {

        public LivingUpdateEvent(Entity entity) {
            super(entity);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
