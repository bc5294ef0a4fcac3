// Stand-in for Cardinal Components API's ServerTickingComponent: ticked with its provider on the server.
package org.ladysnake.cca.api.v3.component.tick;

import org.ladysnake.cca.api.v3.component.Component;

public interface ServerTickingComponent extends Component {
    void serverTick();
}
