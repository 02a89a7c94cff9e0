// Stand-in for Minecraft's TamableAnimal: tame or not, with an owner that may be missing.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class TamableAnimal extends LivingEntity {
    private boolean tame;
    private LivingEntity owner;

    public TamableAnimal(Level level) {
        super(level);
    }

    public void tame(LivingEntity owner) {
        this.tame = true;
        this.owner = owner;
    }

    public boolean isTame() {
        return tame;
    }

    public LivingEntity getOwner() {
        return owner;
    }
}
