// Stand-in for Minecraft's Items: air and the items the mod names.
package net.minecraft.world.item;

/**
 * Unregistered, bare items; Minecraft's carry registry ids and properties.
 */
public final class Items {
    public static final Item AIR = new Item();
    public static final Item BOW = new Item();
    public static final Item CROSSBOW = new Item();
    public static final Item TRIDENT = new Item();
    public static final Item ARROW = new Item();
    public static final Item SPECTRAL_ARROW = new Item();
    public static final Item TIPPED_ARROW = new Item();
    public static final Item WIND_CHARGE = new Item();
    public static final Item SPLASH_POTION = new Item();
    public static final Item LINGERING_POTION = new Item();
    public static final Item SNOWBALL = new Item();
    public static final Item EGG = new Item();
}
