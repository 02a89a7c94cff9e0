/*
 * While any player in a level has the instabuild ability, this Forge mod cancels damage to
 * non-player mobs there, except damage dealt by other non-player mobs, and puts out fire on them.
 * It also strips the knockback and hit animation that cancelled hits would leave, and keeps bows,
 * arrows and throwable items away from such players. The attack and hurt handlers decide with
 * shouldBlockPeacefulCreativeMobDamage and record a per-mob tick window in the shared UUID map,
 * which onLivingKnockBack reads. For hits by players they also queue server tasks that reset
 * velocity. A handler that returns true cancels its event.
 */
package com.example.examplemod;

import java.lang.invoke.MethodHandles;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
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
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("peacefulcreative")
public class PeacefulCreativeMod {
    public static final String MODID = "peacefulcreative";
    
    // UUID моба → серверный тик, до которого (включительно) подавляется отдача
    private static final Map<UUID, Integer> suppressKnockbackUntilServerTick = new ConcurrentHashMap<>();

    // Длительность подавления отдачи в серверных тиках
    private static final int KNOCKBACK_SUPPRESSION_TICKS = 5;

    /**
     * Example: at server tick 1000 the stored value is 1005, so knockback is suppressed from tick
     * 1000 through 1005, both inclusive. A later hit overwrites the entry and so extends the
     * window. On the client, or with no server, nothing is recorded.
     */
    private static void registerShortKnockbackSuppression(LivingEntity victim) {
        Level level = victim.level();
        if (level.isClientSide()) return;
        MinecraftServer server = level.getServer();
        if (server == null) return;
        int until = server.getTickCount() + KNOCKBACK_SUPPRESSION_TICKS;
        suppressKnockbackUntilServerTick.put(victim.getUUID(), until);
    }
    
    /**
     * Handlers only fire once this instance is registered, so this must run before any event
     * arrives.
     */
    public PeacefulCreativeMod() {
        // Register this instance's @SubscribeEvent handlers on the default bus group
        BusGroup.DEFAULT.register(MethodHandles.lookup(), this);
        
        // Register common setup event
        FMLCommonSetupEvent.getBus(FMLJavaModLoadingContext.get().getModBusGroup()).addListener(this::setup);
    }
    
    /**
     * Only prints a message to standard output.
     */
    private void setup(final FMLCommonSetupEvent event) {
        System.out.println("Peaceful Creative Mod loaded successfully!");
    }
    
    // Cancel damage to non-player mobs while a Creative player is in the level, and suppress the knockback
    @SubscribeEvent
    public boolean onLivingAttack(LivingAttackEvent event) {
        if (!shouldBlockPeacefulCreativeMobDamage(event.getEntity(), event.getSource())) {
            return false;
        }
        LivingEntity victim = event.getEntity();
        // Recording the window here lets onLivingKnockBack cancel knockback for this mob during
        // the next few ticks.
        registerShortKnockbackSuppression(victim);
        if (isDamageFromPlayer(event.getSource())) {
            // Zeroing hurtTime drops the hit-animation state that a blocked player hit would
            // otherwise leave.
            victim.hurtTime = 0;
            scheduleDeferredBlockedPlayerHitCleanup(victim);
        }
        return true;
    }

    // Повторная отмена на этапе LivingHurt, со сбросом анимации удара и отдачи
    @SubscribeEvent
    public boolean onLivingHurt(LivingHurtEvent event) {
        if (!shouldBlockPeacefulCreativeMobDamage(event.getEntity(), event.getSource())) {
            return false;
        }
        clearBlockedHurtFeedback(event.getEntity(), event.getSource());
        return true;
    }

    @SubscribeEvent
    public boolean onLivingKnockBack(LivingKnockBackEvent event) {
        LivingEntity victim = event.getEntity();
        // Players are never exempt from knockback.
        if (victim instanceof Player) return false;

        Level level = victim.level();
        if (level == null || level.isClientSide()) return false;

        // Without an instabuild player in the level, the window is not checked and the entry is
        // left in the map.
        if (!anyCreativeInstabuildPlayerIn(level)) return false;
        MinecraftServer server = level.getServer();
        if (server == null) return false;

        int now = server.getTickCount();
        Integer until = suppressKnockbackUntilServerTick.get(victim.getUUID());
        // Example: the window ends at 1005. At tick 1005 the knockback is cancelled; at tick 1006
        // it passes and the entry is removed below.
        if (until != null && now <= until) {
            return true;
        }
        // Окно истекло — убираем запись
        if (until != null) {
            // Stale entries are only cleaned up here, when a later knockback for the same mob
            // arrives after its window has ended.
            suppressKnockbackUntilServerTick.remove(victim.getUUID());
        }
        return false;
    }

    /** Блокирует урон по мобам, пока в мире есть creative-игрок; урон от других мобов пропускается. */
    private static boolean shouldBlockPeacefulCreativeMobDamage(LivingEntity victim, DamageSource source) {
        // Order matters: the player check runs before the mob check, so a bite from a tamed wolf
        // whose owner is a player is blocked. A skeleton's arrow is allowed. Fall or lava damage
        // has no entity and is blocked.
        if (victim instanceof Player) return false;

        Level level = victim.level();
        if (level == null || level.isClientSide()) return false;

        if (!anyCreativeInstabuildPlayerIn(level)) {
            return false;
        }
        if (isDamageFromPlayer(source)) {
            return true;
        }
        if (isDamageInflictedByNonPlayerMob(source)) {
            return false;
        }

        // Прочий урон (окружение, падение и т.п.) тоже блокируется
        return true;
    }

    // Сбрасывает анимацию удара и включает подавление отдачи для заблокированного урона
    private static void clearBlockedHurtFeedback(LivingEntity victim, DamageSource damageSource) {
        // Reset on both sides, before the server-only guards below.
        victim.hurtTime = 0;

        Level level = victim.level();
        if (level.isClientSide()) return;
        // Without a server there is no tick counter for the window and no executor to defer work
        // to.
        if (level.getServer() == null) return;

        registerShortKnockbackSuppression(victim);
        // удар от игрока
        if (isDamageFromPlayer(damageSource)) {
            // Only player hits get the deferred velocity reset; other blocked damage gets only the
            // knockback window.
            scheduleDeferredBlockedPlayerHitCleanup(victim);
        }
    }

    /**
     * Each execute call queues a task on the server thread. The inner task is queued only when the
     * outer one runs, so it runs after it. Each pass first checks isAlive, because the mob may
     * have died or been removed in the meantime.
     */
    private static void scheduleDeferredBlockedPlayerHitCleanup(LivingEntity victim) {
        Level level = victim.level();
        if (level.isClientSide()) return;
        MinecraftServer server = level.getServer();
        if (server == null) return;

        // Два отложенных прохода на сервере, чтобы снять импульс удара после его применения
        server.execute(() -> {
            if (!victim.isAlive()) return;
            victim.hurtTime = 0;
            stripBlockedPlayerHitImpulse(victim);
            server.execute(() -> {
                if (!victim.isAlive()) return;
                victim.hurtTime = 0;
                stripBlockedPlayerHitImpulse(victim);
            });
        });
    }

    // x=0, z=0, y=min(y,0): жертва не подлетает, падение сохраняется
    private static void stripBlockedPlayerHitImpulse(LivingEntity victim) {
        // Example: (0.4, 0.3, -0.2) becomes (0, 0, 0), while (0.4, -0.5, 0.1) becomes (0, -0.5,
        // 0).
        Vec3 v = victim.getDeltaMovement();
        double y = Math.min(v.y, 0.0);
        victim.setDeltaMovement(0.0, y, 0.0);
    }

    private static boolean anyCreativeInstabuildPlayerIn(Level level) {
        // Only players in this level count, so a player with instabuild in another dimension does
        // not enable protection here.
        for (Player player : level.players()) {
            if (player.getAbilities().instabuild) {
                return true;
            }
        }
        return false;
    }

    /**
     * A hit counts as a player's when the player is the cause or the direct entity, owns the
     * projectile, or owns the tamed animal responsible. An untamed animal, or a tamed one whose
     * owner getOwner does not return as a Player, does not count.
     */
    private static boolean isDamageFromPlayer(DamageSource source) {
        if (source.getEntity() instanceof Player) {
            return true;
        }
        if (source.getDirectEntity() instanceof Player) {
            return true;
        }
        Entity direct = source.getDirectEntity();
        if (direct instanceof Projectile projectile && projectile.getOwner() instanceof Player) {
            return true;
        }
        Entity causing = source.getEntity();
        if (causing instanceof Projectile causingProjectile && causingProjectile.getOwner() instanceof Player) {
            return true;
        }
        if (causing instanceof TamableAnimal tamable && tamable.isTame()) {
            LivingEntity owner = tamable.getOwner();
            if (owner instanceof Player) {
                return true;
            }
        }
        return false;
    }

    /**
     * A projectile with no owner matches none of these checks, so its damage falls through to
     * being blocked.
     */
    private static boolean isDamageInflictedByNonPlayerMob(DamageSource source) {
        Entity causing = source.getEntity();
        if (causing instanceof LivingEntity living && !(living instanceof Player)) {
            return true;
        }
        Entity direct = source.getDirectEntity();
        if (direct instanceof LivingEntity directLiving && !(directLiving instanceof Player)) {
            return true;
        }
        if (direct instanceof Projectile projectile) {
            Entity owner = projectile.getOwner();
            if (owner instanceof LivingEntity ownerLiving && !(ownerLiving instanceof Player)) {
                return true;
            }
        }
        if (causing instanceof Projectile causingProjectile) {
            Entity owner = causingProjectile.getOwner();
            if (owner instanceof LivingEntity ownerLiving && !(ownerLiving instanceof Player)) {
                return true;
            }
        }
        return false;
    }

    /** Гасит огонь на мобах каждый тик, пока в мире есть creative-игрок. */
    @SubscribeEvent
    public void onLivingTickClearEnvironmentalFire(LivingEvent.LivingTickEvent event) {
        // Players keep burning; only other living entities are extinguished.
        if (event.getEntity() instanceof Player) {
            return;
        }
        Level level = event.getEntity().level();
        if (level == null || level.isClientSide()) {
            return;
        }
        if (!anyCreativeInstabuildPlayerIn(level)) {
            return;
        }
        // Runs every tick, so a mob that stays in fire or lava is put out again each tick.
        if (event.getEntity().isOnFire()) {
            event.getEntity().clearFire();
        }
    }
    
    // Block ALL player attacks in Creative mode
    @SubscribeEvent
    public boolean onPlayerAttack(AttackEntityEvent event) {
        // If player is in creative mode, cancel the attack event
        return event.getEntity().getAbilities().instabuild;
    }
    
    // Block using restricted items in Creative mode (interaction)
    @SubscribeEvent
    public boolean onPlayerInteract(PlayerInteractEvent.RightClickItem event) {
        // Players without instabuild may use every item.
        if (event.getEntity().getAbilities().instabuild) {
            ItemStack item = event.getItemStack();
            if (isPeacefulCreativeRestrictedItem(item)) {
                // The message is sent on each blocked right click.
                event.getEntity().sendSystemMessage(Component.literal("Peaceful mode: Projectile items disabled"));
                return true;
            }
        }
        return false;
    }
    
    /** Каждый тик убирает запрещённые предметы из инвентаря creative-игрока. */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent.Post event) {
        Player player = event.player();
        
        if (!player.getAbilities().instabuild) return;
        
        // Sweeps every slot that the inventory reports, on every tick, so restricted items given
        // by any means vanish within one tick.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (isPeacefulCreativeRestrictedItem(stack)) {
                // The slot is replaced with the shared empty stack rather than shrunk.
                player.getInventory().setItem(i, ItemStack.EMPTY);
            }
        }
    }
    
    // Deny picking up restricted items in Creative mode
    @SubscribeEvent
    public boolean onItemPickup(EntityItemPickupEvent event) {
        // A true return denies the pickup, so the item entity stays on the ground.
        Player player = event.getEntity();
        if (player.getAbilities().instabuild) {
            ItemStack stack = event.getItem().getItem();
            if (isPeacefulCreativeRestrictedItem(stack)) {
                return true; // deny
            }
        }
        return false;
    }
    
    // Block crafting restricted items in Creative mode
    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // This event is not cancelled; the crafted stack is emptied instead.
        Player player = event.getEntity();
        if (player.getAbilities().instabuild) {
            ItemStack stack = event.getCrafting();
            if (isPeacefulCreativeRestrictedItem(stack)) {
                // Cancel by setting count to 0
                event.getCrafting().setCount(0);
            }
        }
    }
    
    // Clear restricted items picked up in Creative mode
    @SubscribeEvent
    public void onItemPickedUp(PlayerEvent.ItemPickupEvent event) {
        // The stack reported by the pickup event is emptied.
        Player player = event.getEntity();
        if (player.getAbilities().instabuild) {
            ItemStack stack = event.getStack();
            if (isPeacefulCreativeRestrictedItem(stack)) {
                stack.setCount(0);
            }
        }
    }
    
    /** Предметы, запрещённые в Creative: луки, стрелы, трезубец, взрывные зелья, снежки, яйца, заряды ветра. */
    private static boolean isPeacefulCreativeRestrictedItem(ItemStack stack) {
        // Every item handler goes through this one check, so changing the list here changes all of
        // them.
        return isProjectileOrShootLikeItem(stack);
    }
    
    private static boolean isProjectileOrShootLikeItem(ItemStack stack) {
        // A null stack counts as unrestricted.
        if (stack == null) {
            return false;
        }
        Item item = stack.getItem();
        // Matches on the item alone, so every potion type of the splash and lingering potions is
        // included, and enchantments or other stack data make no difference.
        return item == Items.BOW
                || item == Items.CROSSBOW
                || item == Items.TRIDENT
                || item == Items.ARROW
                || item == Items.SPECTRAL_ARROW
                || item == Items.TIPPED_ARROW
                || item == Items.WIND_CHARGE
                || item == Items.SPLASH_POTION
                || item == Items.LINGERING_POTION
                || item == Items.SNOWBALL
                || item == Items.EGG;
    }
}
