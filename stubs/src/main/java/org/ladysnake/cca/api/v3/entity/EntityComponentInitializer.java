// Stand-in for Cardinal Components API's EntityComponentInitializer (entrypoint "cardinal-components-entity").
package org.ladysnake.cca.api.v3.entity;

public interface EntityComponentInitializer {
    void registerEntityComponentFactories(EntityComponentFactoryRegistry registry);
}
