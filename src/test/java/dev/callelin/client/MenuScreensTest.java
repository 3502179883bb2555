package dev.callelin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import dev.callelin.TestHost;
import dev.callelin.example.ExampleHost;
import dev.callelin.foundry.FoundryContent;
import dev.callelin.slate.SlateContent;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class MenuScreensTest {
    @Test
    void eachMenuTypeYieldsItsScreen() {
        TestHost.start();
        ServerPlayer player = new ServerPlayer(new MinecraftServer().overworld());
        Screen foundry = ExampleHost.openScreen(player, FoundryContent.MENU.get(), Component.literal("Foundry"));
        assertEquals(36, assertInstanceOf(PurificationFoundryScreen.class, foundry).getMenu().slots.size());
        GuiGraphics graphics = new GuiGraphics();
        foundry.render(graphics, 0, 0, 0.0F);
        assertEquals(List.of(), graphics.missing());
        assertEquals(List.of("Foundry"), graphics.strings());
        assertInstanceOf(LilyMemoryScreen.class, ExampleHost.openScreen(player, SlateContent.MENU.get(), Component.literal("Slate")));
    }
}
