// Stand-in for Touhou Little Maid: a tamable maid with owner, favorability, backpack, models and plain settings.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import java.util.UUID;

import com.github.tartaricacid.touhoulittlemaid.api.backpack.IMaidBackpack;
import com.github.tartaricacid.touhoulittlemaid.entity.backpack.BackpackManager;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EntityMaid extends Mob {
    public Object2FloatMap<String> roamingVars = new Object2FloatOpenHashMap<>();
    public int roamingVarsUpdateFlag;
    private UUID owner;
    private int favorability;
    private IMaidBackpack backpack = BackpackManager.EMPTY;
    private ItemStack backpackShowItem = ItemStack.EMPTY;
    private final MaidConfigManager configManager = new MaidConfigManager();
    private boolean leftHanded;
    private String backpackFluid = "";
    private boolean ysmModel;
    private String ysmModelId = "";
    private String ysmModelTexture = "";
    private String modelId = "touhou_little_maid:hakurei_reimu";

    public EntityMaid(Level level) {
        super(level);
    }

    private boolean swingingArms;

    public void setSwingingArms(boolean swingingArms) {
        this.swingingArms = swingingArms;
    }

    public UUID getOwnerUUID() {
        return owner;
    }

    public void setOwnerUUID(UUID owner) {
        this.owner = owner;
    }

    public int getFavorability() {
        return favorability;
    }

    public void setFavorability(int favorability) {
        this.favorability = favorability;
    }

    public IMaidBackpack getMaidBackpackType() {
        return backpack;
    }

    public void setMaidBackpackType(IMaidBackpack backpack) {
        this.backpack = backpack;
    }

    public ItemStack getBackpackShowItem() {
        return backpackShowItem;
    }

    public void setBackpackShowItem(ItemStack stack) {
        this.backpackShowItem = stack;
    }

    public MaidConfigManager getConfigManager() {
        return configManager;
    }

    public boolean isLeftHanded() {
        return leftHanded;
    }

    public void setLeftHanded(boolean leftHanded) {
        this.leftHanded = leftHanded;
    }

    public String getBackpackFluid() {
        return backpackFluid;
    }

    public void setBackpackFluid(String fluid) {
        this.backpackFluid = fluid;
    }

    public boolean isYsmModel() {
        return ysmModel;
    }

    public void setIsYsmModel(boolean ysmModel) {
        this.ysmModel = ysmModel;
    }

    /**
     * This stub drops the name argument. Touhou Little Maid keeps the display name alongside the
     * model id and texture.
     */
    public void setYsmModel(String id, String texture, Component name) {
        this.ysmModelId = id;
        this.ysmModelTexture = texture;
    }

    public String getYsmModelId() {
        return ysmModelId;
    }

    public String getYsmModelTexture() {
        return ysmModelTexture;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public static final class MaidConfigManager {
        private boolean showBackpack = true;
        private boolean showBackItem = true;
        private boolean chatBubbleShow = true;

        public void setChatBubbleShow(boolean show) {
            this.chatBubbleShow = show;
        }

        public boolean isShowBackpack() {
            return showBackpack;
        }

        public void setShowBackpack(boolean show) {
            this.showBackpack = show;
        }

        public boolean isShowBackItem() {
            return showBackItem;
        }

        public void setShowBackItem(boolean show) {
            this.showBackItem = show;
        }
    }
}
