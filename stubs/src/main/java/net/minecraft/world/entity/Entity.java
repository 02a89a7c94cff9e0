// Stand-in for Minecraft's Entity: identity, level, life, fire and motion, set by the host.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private boolean alive = true;
    private int fireTicks;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean isAlive() {
        return alive;
    }

    public void kill() {
        alive = false;
    }

    /**
     * Counts only ticks; Minecraft also reports a fire-immune entity as not on fire.
     */
    public boolean isOnFire() {
        return fireTicks > 0;
    }

    public void setRemainingFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public void clearFire() {
        fireTicks = 0;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }
}
