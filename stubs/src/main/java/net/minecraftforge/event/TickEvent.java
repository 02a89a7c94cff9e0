// Stand-in for Forge's TickEvent: the end of a player's tick.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;

public interface TickEvent {
    interface PlayerTickEvent {
        record Post(Player player) {
        }
    }
}
