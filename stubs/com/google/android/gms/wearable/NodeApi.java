/*
 * Stand-in for Google Play services' NodeApi (not the real library): lists the nodes that joined
 * the data layer.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

public final class NodeApi {

    public interface GetConnectedNodesResult {
        List<Node> getNodes();
    }

    NodeApi() {
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> nodes = new ArrayList<>(Wearable.network(client.getContext()).nodes);
        return new PendingResult<>(() -> nodes);
    }
}
