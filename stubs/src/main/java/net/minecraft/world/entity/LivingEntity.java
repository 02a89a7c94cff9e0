// Stand-in for Minecraft's LivingEntity: a mob or player with a hurt animation timer.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public int hurtTime;

    public LivingEntity(Level level) {
        super(level);
    }
}
