// Stand-in for Cardinal Components API's RespawnCopyStrategy: what a player component keeps on respawn.
package org.ladysnake.cca.api.v3.entity;

import org.ladysnake.cca.api.v3.component.Component;
import standin.Components;

@FunctionalInterface
public interface RespawnCopyStrategy<C extends Component> {
    RespawnCopyStrategy<Component> ALWAYS_COPY = (from, to, lossless) -> Components.copy(from, to);
    RespawnCopyStrategy<Component> NEVER_COPY = (from, to, lossless) -> { };
    RespawnCopyStrategy<Component> LOSSLESS_ONLY = (from, to, lossless) -> {
        if (lossless) Components.copy(from, to);
    };

    void copyForRespawn(C from, C to, boolean lossless);
}
