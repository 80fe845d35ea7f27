// Stand-in for Minecraft's DamageSources: the damage sources the game and the mod deal.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {

    public DamageSource fall() {
        return new DamageSource("fall", null, null);
    }

    public DamageSource thrown(Entity projectile, Entity thrower) {
        return new DamageSource("thrown", projectile, thrower);
    }

    public DamageSource explosion(Entity source, Entity causer) {
        return new DamageSource("explosion", source, causer);
    }
}
