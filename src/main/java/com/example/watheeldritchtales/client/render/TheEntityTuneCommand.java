/*
 * Registers a client-side /entitytune command tree that writes straight into the static fields of
 * TheEntityRenderConstants. A change takes effect the next time a renderer reads those fields, and
 * it is lost when the client restarts. The scale, offsetY and rotation subcommands each take one
 * float argument, and show echoes the current player-side values. register() must be called for
 * the callback to add the tree. Every branch returns 1.
 */
package com.example.watheeldritchtales.client.render;

import com.mojang.brigadier.arguments.FloatArgumentType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;

/**
 * Client-only tuning commands. All mutate values on
 * {@link TheEntityRenderConstants} (memory only) for tweaking in-game.
 */
@Environment(EnvType.CLIENT)
public final class TheEntityTuneCommand {
    private TheEntityTuneCommand() {}

    public static void register() {
        // The lambda runs when the client command dispatcher is built, not when register() is
        // called.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("entitytune")
                    .then(ClientCommandManager.literal("scale")
                            .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg())
                                    .executes(ctx -> {
                                        // Sets the player scale and the block scale to the same
                                        // value. The float argument has no bounds, so zero or a
                                        // negative value is stored as given.
                                        float v = FloatArgumentType.getFloat(ctx, "value");
                                        TheEntityRenderConstants.PLAYER_MODEL_SCALE = v;
                                        TheEntityRenderConstants.BLOCK_MODEL_SCALE = v;
                                        ctx.getSource().sendFeedback(class_2561.method_43470("Entity scale = " + v));
                                        return 1;
                                    })))
                    .then(ClientCommandManager.literal("offsetY")
                            .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg())
                                    .executes(ctx -> {
                                        // The float is widened to double for the offset fields.
                                        // For example, an input of 0.1 is stored and echoed as
                                        // 0.10000000149011612.
                                        double v = FloatArgumentType.getFloat(ctx, "value");
                                        TheEntityRenderConstants.PLAYER_MODEL_OFFSET_Y = v;
                                        TheEntityRenderConstants.BLOCK_MODEL_OFFSET_Y = v;
                                        ctx.getSource().sendFeedback(class_2561.method_43470("Entity offsetY = " + v));
                                        return 1;
                                    })))
                    .then(ClientCommandManager.literal("rotation")
                            .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg())
                                    .executes(ctx -> {
                                        float v = FloatArgumentType.getFloat(ctx, "value");
                                        // Only the player yaw offset changes, because
                                        // TheEntityRenderConstants has no rotation value for the
                                        // block model.
                                        TheEntityRenderConstants.PLAYER_BODY_YAW_OFFSET = v;
                                        ctx.getSource().sendFeedback(class_2561.method_43470("Entity rotation = " + v));
                                        return 1;
                                    })))
                    .then(ClientCommandManager.literal("show")
                            .executes(ctx -> {
                                // Reports only the PLAYER_* fields. Block offsets X and Z are not
                                // shown, and the block scale and offset Y match the player values
                                // only after a scale or offsetY command has set both.
                                ctx.getSource().sendFeedback(class_2561.method_43470(
                                        "scale=" + TheEntityRenderConstants.PLAYER_MODEL_SCALE
                                                + " offsetY=" + TheEntityRenderConstants.PLAYER_MODEL_OFFSET_Y
                                                + " rotation=" + TheEntityRenderConstants.PLAYER_BODY_YAW_OFFSET));
                                return 1;
                            }))
            );
        });
    }
}
