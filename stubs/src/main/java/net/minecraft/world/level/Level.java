// Stand-in for Minecraft's Level: a level with a server is server-side, one without is a client level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class Level {
    private final MinecraftServer server;
    private final List<Player> players = new ArrayList<>();

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public boolean isClientSide() {
        return server == null;
    }

    public MinecraftServer getServer() {
        return server;
    }

    // The host adds and removes players here.
    public List<Player> players() {
        return players;
    }
}
