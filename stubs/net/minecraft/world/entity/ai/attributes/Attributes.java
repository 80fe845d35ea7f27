// Stand-in for Minecraft's Attributes: the attributes the mod's entities set.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0D);
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.7D);
    public static final Attribute ARMOR = new Attribute("armor", 0.0D);
}
