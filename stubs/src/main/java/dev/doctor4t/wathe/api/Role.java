// Stand-in for Wathe's Role: only what this mod calls.
package dev.doctor4t.wathe.api;

import net.minecraft.class_2960;

/** A role of the murder game: innocent side, killer side (killer features) or neither. */
public record Role(class_2960 identifier, int color, boolean isInnocent, boolean canUseKiller, MoodType moodType,
                   int maxSprintTime, boolean canSeeTime) {
    public enum MoodType { NONE, REAL, FAKE }
}
