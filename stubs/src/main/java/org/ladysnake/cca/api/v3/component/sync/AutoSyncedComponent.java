// Stand-in for Cardinal Components API's AutoSyncedComponent: ComponentKey.sync copies it to the client.
package org.ladysnake.cca.api.v3.component.sync;

import org.ladysnake.cca.api.v3.component.Component;

public interface AutoSyncedComponent extends Component {
}
