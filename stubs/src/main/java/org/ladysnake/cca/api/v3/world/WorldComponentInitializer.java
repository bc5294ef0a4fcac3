// Stand-in for Cardinal Components API's WorldComponentInitializer (entrypoint "cardinal-components-world").
package org.ladysnake.cca.api.v3.world;

public interface WorldComponentInitializer {
    void registerWorldComponentFactories(WorldComponentFactoryRegistry registry);
}
