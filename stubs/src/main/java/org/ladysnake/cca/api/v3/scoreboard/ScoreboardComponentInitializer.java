// Stand-in for Cardinal Components API's ScoreboardComponentInitializer (entrypoint "cardinal-components-scoreboard").
package org.ladysnake.cca.api.v3.scoreboard;

public interface ScoreboardComponentInitializer {
    void registerScoreboardComponentFactories(ScoreboardComponentFactoryRegistry registry);
}
