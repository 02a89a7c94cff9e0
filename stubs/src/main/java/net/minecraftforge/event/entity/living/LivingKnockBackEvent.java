// Stand-in for Forge's LivingKnockBackEvent: an entity is about to be knocked back.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingKnockBackEvent extends LivingEvent {
    public LivingKnockBackEvent(LivingEntity entity) {
        super(entity);
    }
}
