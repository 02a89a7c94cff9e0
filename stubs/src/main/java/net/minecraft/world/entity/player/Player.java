// Stand-in for Minecraft's Player: abilities, inventory, and messages printed to the console.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(level);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Prints to standard output, not to the player's chat as Minecraft does.
     */
    public void sendSystemMessage(Component message) {
        System.out.println(message.text());
    }

    public static class Abilities {
        public boolean instabuild;
    }

    public static class Inventory {
        private final ItemStack[] items = new ItemStack[36];

        Inventory() {
            Arrays.fill(items, ItemStack.EMPTY);
        }

        /**
         * Minecraft counts 41 slots, armor and offhand included.
         */
        public int getContainerSize() {
            return items.length;
        }

        public ItemStack getItem(int slot) {
            return items[slot];
        }

        public void setItem(int slot, ItemStack stack) {
            items[slot] = stack;
        }
    }
}
