// Stand-in for Minecraft: a player with two hands, abilities, a sneak state and the messages shown to them.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends LivingEntity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private boolean sneaking;
    private final Abilities abilities = new Abilities();
    private final List<Component> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    public Player(Level level) {
        super(level);
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    /** Host side: the arm the player's options name as main. */
    public void setMainArm(HumanoidArm mainArm) {
        this.mainArm = mainArm;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public boolean isSpectator() {
        // Always false in this stub, where the game's player reports whether it is in spectator
        // mode.
        return false;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    @Override
    public void tick() {
        super.tick();
        // Only the post-tick event is posted here; NeoForge also posts PlayerTickEvent.Pre before
        // the tick.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offHand;
    }

    @Override
    public boolean isShiftKeyDown() {
        return sneaking;
    }

    public void setShiftKeyDown(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Stores the message whatever actionBar is, where the game shows it on the action bar or
        // in chat.
        messages.add(message);
    }

    /** Host side: what the player was shown. */
    public List<Component> messages() {
        return messages;
    }
}
