/*
 * Declares an item type with no behaviour beyond what Item provides.
 */
package com.brirovio.tanksmod.item;

import net.minecraft.world.item.Item;

public class OilBucketItem extends Item {

    public OilBucketItem(Item.Properties properties) {
        super(properties);
    }
}
