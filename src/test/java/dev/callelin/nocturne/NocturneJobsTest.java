/*
 * Exercises the Knight Nocturne charm with the maid mod loaded. Sneak-using the charm binds it,
 * writing an id, an epoch and the owner into the player's NocturneLedger record, which survives a
 * save and unload. Using it again unbinds. Bauble callbacks from the wearing maid snapshot its
 * attack and appearance into current and previous. NocturneEffect reads that record to scale
 * damage, name the maid as the direct source, turn kills into favor, and seal once the maid dies.
 * The host starts once; each test gets a new server, player and charm.
 */
package dev.callelin.nocturne;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import dev.callelin.TestHost;
import dev.callelin.content.ModEntities;
import dev.callelin.content.ModItems;
import dev.callelin.example.ExampleHost;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NocturneJobsTest {
    private final MinecraftServer server = new MinecraftServer();
    /**
     * Field initialisers run in declaration order, so server already exists when player() puts the
     * new player in its overworld.
     */
    private final ServerPlayer player = player();
    private final ItemStack charm = new ItemStack(ModItems.KNIGHT_NOCTURNE.get());

    @BeforeAll
    static void start() {
        TestHost.start("touhou_little_maid");
    }

    private ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(server.overworld());
        server.overworld().addFreshEntity(player);
        player.setShiftKeyDown(true);
        return player;
    }

    /**
     * Returns "pass" when the use yields PASS; otherwise it returns the text of the player's last
     * message, which the assertions compare with translation keys.
     */
    private String use(ServerPlayer user, ItemStack stack) {
        user.setItemInHand(InteractionHand.MAIN_HAND, stack);
        InteractionResult result = stack.getItem().use(user.level(), user, InteractionHand.MAIN_HAND).getResult();
        return result == InteractionResult.PASS ? "pass" : user.messages().get(user.messages().size() - 1).getString();
    }

    private CompoundTag onStack(ItemStack stack) {
        return stack.get(DataComponents.CUSTOM_DATA).copyTag().getCompound(NocturneItem.KEY);
    }

    /**
     * Looks up the current player's record in the server's ledger afresh on each call.
     */
    private CompoundTag record() {
        return NocturneLedger.get(server).record(player.getUUID());
    }

    private EntityMaid maid(ServerPlayer owner) {
        EntityMaid maid = new EntityMaid(server.overworld());
        maid.setOwnerUUID(owner.getUUID());
        server.overworld().addFreshEntity(maid);
        return maid;
    }

    /** A maid of the player wearing the bound charm, with attack base 2, +2, +50% base, ×1.1 and ×1.2. */
    private EntityMaid wearing() {
        // Binds the charm before the maid exists, so the maid below is the bound owner's.
        use(player, charm);
        EntityMaid maid = maid(player);
        var attack = maid.getAttribute(Attributes.ATTACK_DAMAGE);
        attack.setBaseValue(2);
        attack.addTransientModifier(new AttributeModifier(ResourceLocation.tryParse("a"), 2, Operation.ADD_VALUE));
        attack.addTransientModifier(new AttributeModifier(ResourceLocation.tryParse("b"), 0.5, Operation.ADD_MULTIPLIED_BASE));
        attack.addTransientModifier(new AttributeModifier(ResourceLocation.tryParse("c"), 0.1, Operation.ADD_MULTIPLIED_TOTAL));
        attack.addTransientModifier(new AttributeModifier(ResourceLocation.tryParse("d"), 0.2, Operation.ADD_MULTIPLIED_TOTAL));
        maid.setBackpackShowItem(new ItemStack(ModItems.TIRED_HEART.get()));
        maid.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.PURE_TOUCH.get()));
        maid.setIsYsmModel(true);
        maid.setYsmModel("wine_fox/01_taisho_maid", "textures/skin_white.png", null);
        maid.roamingVars.put("tail", 0F);
        // Put on last, so the first snapshot sees every modifier, item and model set above.
        ExampleHost.bauble(charm).onPutOn(maid, charm);
        return maid;
    }

    @Test
    void binding() {
        // Without sneaking, use passes, and it acts on a copy so the real charm stays unbound.
        player.setShiftKeyDown(false);
        assertEquals("pass", use(player, charm.copy()));
        player.setShiftKeyDown(true);
        assertEquals("item.purified_undead.knight_nocturne.bound", use(player, charm));
        var id = onStack(charm).getUUID("id");
        assertEquals(id, record().getUUID("id"));
        assertEquals(onStack(charm).getUUID("epoch"), record().getUUID("epoch"));
        assertEquals(player.getUUID(), record().getUUID("owner"));
        // A second charm for the same player is refused as occupied, and a different player's use
        // of the bound charm is refused as foreign.
        assertEquals("item.purified_undead.knight_nocturne.occupied", use(player, new ItemStack(ModItems.KNIGHT_NOCTURNE.get())));
        assertEquals("item.purified_undead.knight_nocturne.foreign", use(player(), charm));

        // The record still has the same id after a save and unload, so the binding persists.
        server.overworld().getDataStorage().save();
        server.overworld().getDataStorage().unload();
        assertEquals(id, record().getUUID("id"));
        // Using the bound charm again unbinds it: the stack keeps its id but loses its epoch, and
        // the ledger record is emptied.
        assertEquals("item.purified_undead.knight_nocturne.unbound", use(player, charm));
        assertEquals(id, onStack(charm).getUUID("id"));
        assertFalse(onStack(charm).hasUUID("epoch"));
        assertTrue(record().isEmpty());
    }

    @Test
    void maidBauble() {
        // The copy holds the first epoch. The second use unbinds, and wearing() binds again under
        // a new epoch, so the copy becomes stale.
        use(player, charm);
        var stale = charm.copy();
        use(player, charm);
        EntityMaid maid = wearing();
        IMaidBauble bauble = ExampleHost.bauble(charm);
        var first = record().getCompound("current");
        assertEquals(maid.getUUID(), record().getUUID("maid"));
        // The snapshot holds base 2, flat add 2, base multiplier 0.5, and a product of the total
        // multipliers: 1.1 × 1.2 = 1.32.
        assertEquals(2, first.getDouble("base"));
        assertEquals(2, first.getDouble("add"));
        assertEquals(0.5, first.getDouble("mul"));
        assertEquals(1.32, first.getDouble("prod"), 1e-9);
        assertEquals("geckolib:winefox_blue", first.getString("geckoEcho"));
        assertEquals("purified_undead:pure_touch", first.getCompound("headStack").getString("id"));
        assertEquals("purified_undead:tired_heart", first.getString("backpackItem"));
        assertEquals("touhou_little_maid:empty", first.getString("backpack"));

        // With favorability MAX_VALUE - 10 and 1000 favor waiting in the record, the tick clamps
        // at MAX_VALUE instead of overflowing. At game time 0 the current snapshot is left alone.
        maid.setFavorability(Integer.MAX_VALUE - 10);
        record().putInt("favor", 1000);
        bauble.onTick(maid, charm);
        assertEquals(Integer.MAX_VALUE, maid.getFavorability());
        assertEquals(first, record().getCompound("current"));
        // At time 100 the first snapshot moves to previous and a new current is taken; a further
        // tick at 200 leaves both as they were.
        server.overworld().setGameTime(100);
        bauble.onTick(maid, charm);
        assertEquals(first, record().getCompound("previous"));
        var second = record().getCompound("current");
        server.overworld().setGameTime(200);
        bauble.onTick(maid, charm);
        assertEquals(first, record().getCompound("previous"));
        assertEquals(second, record().getCompound("current"));

        // A stale charm on one of the owner's other maids, and the live charm on another player's
        // maid, have their put-on and death ignored; the recorded maid stays.
        for (ItemStack refused : new ItemStack[] {stale, charm}) {
            EntityMaid other = maid(refused == stale ? player : player());
            bauble.onPutOn(other, refused);
            bauble.onDeath(other, refused, null);
            assertEquals(maid.getUUID(), record().getUUID("maid"));
        }
        // A second maid of the owner putting on or taking off the charm does not replace the
        // recorded maid.
        bauble.onPutOn(maid(player), charm);
        bauble.onTakeOff(maid(player), charm);
        assertEquals(maid.getUUID(), record().getUUID("maid"));

        // The recorded maid taking the charm off clears maid and current but keeps the epoch, so
        // the charm stays bound.
        bauble.onTakeOff(maid, charm);
        assertFalse(record().contains("maid") || record().contains("current"));
        assertTrue(record().hasUUID("epoch"));
        bauble.onPutOn(maid, charm);
        // A NaN base attack at time 300 marks the record paused and keeps the last good base of 2.
        maid.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(Double.NaN);
        server.overworld().setGameTime(300);
        bauble.onTick(maid, charm);
        assertTrue(record().getBoolean("paused"));
        assertEquals(2, record().getCompound("current").getDouble("base"));
        bauble.onDeath(maid, charm, null);
        assertTrue(record().getBoolean("dead"));
    }

    @Test
    void effect() {
        EntityMaid maid = wearing();
        var current = record().getCompound("current");
        // The player's appearance is built from the current snapshot, including the GeckoLib echo
        // name.
        assertEquals(EchoAppearance.fromSnapshot(current), NocturneEffect.appearance(player));
        assertEquals("geckolib:winefox_blue", NocturneEffect.appearance(player).getString("geckoEcho"));
        var owned = new CompoundTag();
        owned.putUUID("Owner", player.getUUID());
        var slash = ExampleHost.summon(server.overworld(), ModEntities.FERIN.get(), 0, 0, 0, owned);
        server.tick();
        assertEquals(NocturneEffect.appearance(player), slash.echoAppearance());
        // Damage 10 plus base 2 and add 2 makes 14; × (1 + 0.5) gives 21; × 1.32 gives 27.72.
        assertEquals((10 + 2 + 2) * 1.5 * 1.32, NocturneEffect.damage(player, 10), 1e-4);
        // With an infinite product, the damage falls back to the input of 10.
        current.putDouble("prod", Double.POSITIVE_INFINITY);
        assertEquals(10, NocturneEffect.damage(player, 10));

        DamageSource ordinary = new DamageSource(player);
        // The maid becomes the direct entity and the player stays the causing entity.
        assertSame(maid, NocturneEffect.source(player, ordinary).getDirectEntity());
        assertSame(player, NocturneEffect.source(player, ordinary).getEntity());
        // Twenty kills leave the kill counter at 0 and favor at 1.
        for (int kill = 1; kill <= 20; kill++) {
            NocturneEffect.kill(player);
        }
        assertEquals(0, record().getInt("kills"));
        assertEquals(1, record().getInt("favor"));

        assertFalse(NocturneEffect.sealed(player));
        // Once the maid's health is 0, the source goes back to the ordinary one. Its death
        // callback seals the player and clears the appearance.
        maid.setHealth(0);
        assertSame(ordinary, NocturneEffect.source(player, ordinary));
        ExampleHost.bauble(charm).onDeath(maid, charm, ordinary);
        assertTrue(NocturneEffect.sealed(player));
        assertTrue(NocturneEffect.appearance(player).isEmpty());
    }
}
