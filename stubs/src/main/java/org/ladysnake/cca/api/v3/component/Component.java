// Stand-in for Cardinal Components API's Component: state attached to a provider, saved as NBT.
package org.ladysnake.cca.api.v3.component;

import net.minecraft.class_2487;
import net.minecraft.class_7225;

public interface Component {
    void readFromNbt(class_2487 tag, class_7225.class_7874 registryLookup);

    void writeToNbt(class_2487 tag, class_7225.class_7874 registryLookup);
}
