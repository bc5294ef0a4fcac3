// Stand-in for Cardinal Components API's ScoreboardComponentFactoryRegistry: scoreboard components.
package org.ladysnake.cca.api.v3.scoreboard;

import net.minecraft.class_269;
import org.ladysnake.cca.api.v3.component.Component;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import standin.Components;

public final class ScoreboardComponentFactoryRegistry {
    public <C extends Component> void registerScoreboardComponent(ComponentKey<C> key, ScoreboardComponentFactoryV2<? extends C> factory) {
        Components.register(class_269.class, key, s -> factory.createForScoreboard((class_269) s, Components.serverOf((class_269) s)));
    }
}
