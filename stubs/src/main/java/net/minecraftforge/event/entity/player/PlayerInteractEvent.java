// Stand-in for Forge's PlayerInteractEvent: a player right-clicks with the stack in hand.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(Player player) {
        super(player);
    }

    public static class RightClickItem extends PlayerInteractEvent {
        private final ItemStack stack;

        public RightClickItem(Player player, ItemStack stack) {
            super(player);
            this.stack = stack;
        }

        /**
         * Forge reads this from the player's hand, not a field.
         */
        public ItemStack getItemStack() {
            return stack;
        }
    }
}
