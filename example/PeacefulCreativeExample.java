// Plays the host's part: loads the mod as the loader does, then posts a short scene of game events to it.
import com.example.examplemod.PeacefulCreativeMod;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class PeacefulCreativeExample {
    public static void main(String[] args) throws Exception {
        // Builds the mod through its public no-argument constructor by reflection, as the loader
        // would; this has to run before any post so that its listeners are registered.
        PeacefulCreativeMod.class.getConstructor().newInstance();
        // Common setup goes on the mod's own bus group, not on BusGroup.DEFAULT, where the game
        // events below are posted.
        FMLJavaModLoadingContext.get().getModBusGroup().post(new FMLCommonSetupEvent());

        MinecraftServer server = new MinecraftServer();
        Level level = new Level(server);
        Player player = new Player(level);
        // Setting instabuild and adding the player to the level's list make a Creative player
        // present in the level.
        player.getAbilities().instabuild = true;
        level.players().add(player);
        LivingEntity mob = new LivingEntity(level);
        BusGroup bus = BusGroup.DEFAULT;

        // The player is both the direct and the causing entity, as in a melee hit.
        DamageSource hit = new DamageSource(player, player);
        System.out.println("player hits mob, cancelled: " + bus.post(new LivingAttackEvent(mob, hit)));
        mob.setDeltaMovement(0.4, 0.4, 0.4);
        // Seven passes print tick counts 0 to 6, because the count is read before server.tick()
        // advances it and runs the tasks queued earlier.
        for (int i = 0; i < 7; i++) {
            boolean cancelled = bus.post(new LivingKnockBackEvent(mob));
            System.out.println("tick " + server.getTickCount() + ": knockback cancelled: " + cancelled
                    + ", mob motion " + mob.getDeltaMovement());
            server.tick();
        }
        System.out.println("right-click with a bow, cancelled: "
                + bus.post(new PlayerInteractEvent.RightClickItem(player, new ItemStack(Items.BOW, 1))));
    }
}
