/*
 * Drives PeacefulCreativeMod through the stub event buses and checks what each post returns, how
 * entities change and what gets printed. A static block builds the mod once for the whole class,
 * so its listeners stay on the shared BusGroup.DEFAULT. JUnit makes a new instance for each test,
 * so each test gets its own server, level, Creative and survival players, mob and stacks. Damage
 * is tested against the source and the level, knockback against a window of ticks after a hit, and
 * item events against restricted items such as the bow.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;

class PeacefulCreativeModTest {
    /**
     * Game events go here; the mod's lifecycle event goes to the separate group from
     * FMLJavaModLoadingContext, as loadPrintsLineOnCommonSetup shows.
     */
    private static final BusGroup BUS = BusGroup.DEFAULT;

    static {
        // Constructed once: the mod registers on the static BusGroup.DEFAULT.
        new PeacefulCreativeMod();
    }

    private final MinecraftServer server = new MinecraftServer();
    private final Level level = new Level(server);
    /**
     * Field initializers run in order, so level already exists when player() reads it; moving
     * these fields above level would make them fail.
     */
    private final Player creative = player(true);
    private final Player survival = player(false);
    private final LivingEntity mob = new LivingEntity(level);
    private final ItemStack bow = new ItemStack(Items.BOW, 1);
    /**
     * A fresh Item is identical to none of the constants in Items, so this stack stands for an
     * unrestricted item.
     */
    private final ItemStack plain = new ItemStack(new Item(), 1);

    /**
     * Sets instabuild, which the tests treat as Creative mode, and adds the player to the level's
     * list, where the damage rule looks for a Creative player.
     */
    private Player player(boolean instabuild) {
        Player player = new Player(level);
        player.getAbilities().instabuild = instabuild;
        level.players().add(player);
        return player;
    }

    /**
     * Passing null for both entities gives an environment source; the result is true when a
     * listener cancelled the attack.
     */
    private boolean attack(LivingEntity victim, Entity direct, Entity causing) {
        return BUS.post(new LivingAttackEvent(victim, new DamageSource(direct, causing)));
    }

    private boolean knockback() {
        return BUS.post(new LivingKnockBackEvent(mob));
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) server.tick();
    }

    /**
     * Swaps System.out for an autoflushing buffer and restores it in finally, so an assertion that
     * fails inside the action still gives the real stream back.
     */
    private static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void loadPrintsLineOnCommonSetup() {
        String out = printed(() -> FMLJavaModLoadingContext.get().getModBusGroup().post(new FMLCommonSetupEvent()));
        assertEquals("Peaceful Creative Mod loaded successfully!", out.strip());
    }

    @Test
    void playerHitOnMobIsCancelledAndHurtAnimationCleared() {
        // hurtTime starts at 10 so that the reset to 0 shows; the same hit by a Creative player
        // also makes the mob's next knockback cancelled.
        mob.hurtTime = 10;
        assertTrue(attack(mob, creative, creative));
        assertEquals(0, mob.hurtTime);
        assertTrue(knockback());
    }

    @Test
    void hurtFromPlayerIsCancelledWithFeedbackCleared() {
        mob.hurtTime = 10;
        // The source is the survival player, yet the hurt is cancelled, because creative is in the
        // level's player list from its initializer.
        assertTrue(BUS.post(new LivingHurtEvent(mob, new DamageSource(survival, survival))));
        assertEquals(0, mob.hurtTime);
        mob.setDeltaMovement(1, 1, 1);
        // Motion set after the post is zero only after a tick, so the reset runs as a task on the
        // server's queue.
        tick(1);
        assertEquals(0, mob.getDeltaMovement().x);
    }

    @Test
    void damageRule() {
        Projectile arrow = new Projectile(level);
        arrow.setOwner(survival);
        // The arrow is the direct entity and the causing entity is null, so the rule follows the
        // projectile's owner.
        assertTrue(attack(mob, arrow, null), "projectile owned by a player");
        assertTrue(attack(mob, null, null), "environment");
        TamableAnimal pet = new TamableAnimal(level);
        pet.tame(survival);
        assertTrue(attack(mob, pet, pet), "pet of a player");
        LivingEntity zombie = new LivingEntity(level);
        assertFalse(attack(mob, zombie, zombie), "mob damage");
        TamableAnimal stray = new TamableAnimal(level);
        stray.tame(zombie);
        assertFalse(attack(mob, stray, stray), "tame animal with no player owner");
        assertFalse(attack(creative, null, null), "player victim");
        assertFalse(attack(new LivingEntity(new Level(null)), null, null), "client level");
        // This case runs last because it removes creative from the level; survival alone is not
        // enough.
        level.players().remove(creative);
        assertFalse(attack(mob, survival, survival), "no Creative player");
    }

    @Test
    void knockbackWindow() {
        // Three ticks first put the hit at tick 3, so the window counts from the hit: knockback is
        // still cancelled at tick 8 but not at tick 9.
        tick(3);
        attack(mob, creative, creative);
        tick(5);
        assertTrue(knockback(), "T+5");
        tick(1);
        assertFalse(knockback(), "T+6");

        // A fresh hit at tick 9 reopens the window; the next two checks show that a failed
        // Creative check does not drop the entry.
        attack(mob, creative, creative);
        creative.getAbilities().instabuild = false;
        assertFalse(knockback(), "no Creative player left");
        creative.getAbilities().instabuild = true;
        assertTrue(knockback(), "the entry stays");
    }

    @Test
    void deferredCleanupRunsTwoPasses() {
        // One hit gives cleanup on two ticks in a row; each pass resets hurtTime and motion so
        // that both ticks are checked.
        attack(mob, creative, creative);
        for (int pass = 0; pass < 2; pass++) {
            mob.hurtTime = 10;
            mob.setDeltaMovement(0.5, 0.5, 0.5);
            tick(1);
            assertEquals(0, mob.hurtTime);
            assertEquals("(0.0, 0.0, 0.0)", mob.getDeltaMovement().toString());
        }
    }

    @Test
    void deferredCleanupKeepsFallAndSkipsDeadMob() {
        attack(mob, creative, creative);
        mob.setDeltaMovement(0.5, -0.3, 0.5);
        tick(1);
        // The test above shows upward motion set to zero, but here a fall of -0.3 is kept while x
        // and z go to 0.
        assertEquals("(0.0, -0.3, 0.0)", mob.getDeltaMovement().toString());
        mob.kill();
        mob.setDeltaMovement(0.5, 0.5, 0.5);
        tick(1);
        assertEquals(0.5, mob.getDeltaMovement().x);
    }

    @Test
    void fireIsClearedOnMobs() {
        mob.setRemainingFireTicks(100);
        BUS.post(new LivingEvent.LivingTickEvent(mob));
        assertFalse(mob.isOnFire());
    }

    @Test
    void creativeAttacksAreCancelled() {
        assertTrue(BUS.post(new AttackEntityEvent(creative)));
        assertFalse(BUS.post(new AttackEntityEvent(survival)));
    }

    @Test
    void rightClickWithRestrictedItemIsCancelledWithMessage() {
        String out = printed(() -> assertTrue(BUS.post(new PlayerInteractEvent.RightClickItem(creative, bow))));
        // The message reaches the output through the Player stub's sendSystemMessage.
        assertEquals("Peaceful mode: Projectile items disabled", out.strip());
    }

    @Test
    void inventoryLosesRestrictedItems() {
        creative.getInventory().setItem(0, bow);
        creative.getInventory().setItem(1, plain);
        BUS.post(new TickEvent.PlayerTickEvent.Post(creative));
        // assertSame shows that the bow's slot gets the EMPTY constant and that the plain stack
        // stays the same object.
        assertSame(ItemStack.EMPTY, creative.getInventory().getItem(0));
        assertSame(plain, creative.getInventory().getItem(1));
    }

    @Test
    void pickupOfRestrictedItemIsDenied() {
        assertTrue(BUS.post(new EntityItemPickupEvent(creative, new ItemEntity(level, bow))));
    }

    @Test
    void craftedRestrictedItemGetsCountZero() {
        BUS.post(new PlayerEvent.ItemCraftedEvent(creative, bow));
        // The return value of this post is not checked; the stack's count is set to 0 instead.
        assertEquals(0, bow.getCount());
    }

    @Test
    void pickedUpRestrictedStackGetsCountZero() {
        BUS.post(new PlayerEvent.ItemPickupEvent(creative, bow));
        assertEquals(0, bow.getCount());
    }

    @Test
    void unrestrictedItemsAndNonCreativePlayersAreLeftAlone() {
        assertFalse(BUS.post(new PlayerInteractEvent.RightClickItem(creative, plain)));
        assertFalse(BUS.post(new EntityItemPickupEvent(creative, new ItemEntity(level, plain))));
        assertFalse(BUS.post(new PlayerInteractEvent.RightClickItem(survival, bow)));
        survival.getInventory().setItem(0, bow);
        BUS.post(new TickEvent.PlayerTickEvent.Post(survival));
        assertSame(bow, survival.getInventory().getItem(0));
    }
}
