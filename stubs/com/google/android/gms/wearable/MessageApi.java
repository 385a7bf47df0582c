/*
 * Stand-in for Google Play services' MessageApi (not the real library): hands a message's path
 * and bytes to a joined node; a node that has not joined gets nothing and the send fails.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class MessageApi {
    static final int TARGET_NODE_NOT_CONNECTED = 4000;

    public interface SendMessageResult {
        Status getStatus();
    }

    MessageApi() {
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        Status status = new Status(TARGET_NODE_NOT_CONNECTED);
        for (PhoneNode node : Wearable.network(client.getContext()).nodes) {
            if (node.getId().equals(nodeId)) {
                Wearable.post(() -> node.onMessageReceived(path, data));
                status = new Status(0);
            }
        }
        Status sent = status;
        return new PendingResult<>(() -> sent);
    }
}
