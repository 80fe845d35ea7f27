// Stand-in for Minecraft's anvil: when both inputs are set it posts AnvilUpdateEvent and shows the result it gives.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

public class AnvilMenu {
    private ItemStack result = ItemStack.EMPTY;
    private long cost;
    public int repairItemCountCost;

    public void createResult(ItemStack left, ItemStack right) {
        AnvilUpdateEvent event = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right));
        result = event.getOutput();
        cost = event.getCost();
        repairItemCountCost = event.getMaterialCost();
    }

    public ItemStack getResult() {
        return result;
    }

    public long getCost() {
        return cost;
    }
}
