/*
 * Starts, moves and stops one looping positional sound per transformed player, checked every
 * client tick. tick collects the players who need a sound, creates and starts a ChaseLoop for each
 * one not yet in ACTIVE, then stops and drops every ACTIVE entry whose player was not seen this
 * tick. The sound is chosen only when an entry is created, so a change of role or of madnessMusic
 * applies only after that entry is removed and recreated.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.HasturConfig;
import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturTransformComponent;
import com.example.watheeldritchtales.component.TheEntityRoleComponent;
import com.example.watheeldritchtales.item.ModSounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_1144;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/**
 * Plays a looping sound at each transformed player's position:
 * {@link ModSounds#THE_ENTITY_CHASE} while The Entity, and the configured "Madness" music while
 * transformed into the Hastur. It follows the player and stops once the transformation ends.
 */
@Environment(EnvType.CLIENT)
public final class TransformSoundController {

    /**
     * Player UUID to its playing instance; private, and read or changed only inside tick.
     */
    private static final Map<UUID, class_1113> ACTIVE = new HashMap<>();

    private TransformSoundController() {}

    public static void tick(class_310 client) {
        if (client.field_1687 == null) return;
        class_1144 soundManager = client.method_1483();

        // Rebuilt every tick; a player missing from the world's list counts as not transformed and
        // loses their sound below.
        Set<UUID> transformed = new HashSet<>();
        for (class_1657 player : client.field_1687.method_18456()) {
            class_3414 chase = chaseSound(player);
            if (chase == null) continue;
            UUID id = player.method_5667();
            transformed.add(id);

            class_1113 instance = ACTIVE.get(id);
            if (instance == null) {
                instance = new ChaseLoop(player, chase);
                ACTIVE.put(id, instance);
                // method_4873 runs only for a new entry, so an existing loop is never restarted.
                soundManager.method_4873(instance);
            }
            ((ChaseLoop) instance).updatePosition(player);
        }

        // Removal goes through the iterator, because removing from the map while looping over
        // entrySet otherwise throws ConcurrentModificationException.
        Iterator<Map.Entry<UUID, class_1113>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, class_1113> entry = it.next();
            if (!transformed.contains(entry.getKey())) {
                soundManager.method_4870(entry.getValue());
                it.remove();
            }
        }
    }

    /** The looping sound for this player's transformation, or {@code null} if not transformed. */
    private static class_3414 chaseSound(class_1657 player) {
        // The Entity role is checked first, so a player in both transformations gets the chase
        // sound.
        if (TheEntityRoleComponent.KEY.get(player).isTransformed()) return ModSounds.THE_ENTITY_CHASE;
        if (HasturTransformComponent.KEY.get(player).isTransformed()) {
            // Passes the configured madnessMusic id with HASTUR_WHISPER as the second argument;
            // which sound results is decided by resolveMusic.
            return WatheEldritchTales.resolveMusic(HasturConfig.madnessMusic, ModSounds.HASTUR_WHISPER);
        }
        return null;
    }

    /**
     * Looping positional instance that tracks a player. It is tickable, because the sound system
     * reads the position of any other instance only once, when it starts.
     */
    private static final class ChaseLoop extends class_1102 implements class_1117 {
        private final class_1657 owner;

        ChaseLoop(class_1657 owner, class_3414 sound) {
            super(sound, class_3419.field_15248, class_1113.method_43221());
            this.owner = owner;
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_5442 = 1.0f;
            this.field_5441 = 1.0f;
            this.field_5440 = class_1113.class_1114.field_5476;
            this.field_18936 = false;
            // Setting the position here puts the sound at the player before its first update.
            updatePosition(owner);
        }

        void updatePosition(class_1657 player) {
            this.field_5439 = player.method_23317();
            this.field_5450 = player.method_23318();
            this.field_5449 = player.method_23321();
        }

        @Override
        public boolean method_4793() {
            return false;
        }

        @Override
        public void method_16896() {
            // Re-reads the stored owner's coordinates, alongside the update tick makes with the
            // current player object.
            updatePosition(owner);
        }
    }
}
