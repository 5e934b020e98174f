package com.weltetia.app.download;

import java.util.Comparator;

/**
 * A queued request of the engine; earlier requests come first.
 */
public class ClientRequestEntry implements Comparator<ClientRequestEntry> {
    public final RequestEntry entry;
    final long time = System.nanoTime();

    public ClientRequestEntry(RequestEntry entry) {
        this.entry = entry;
    }

    @Override
    public int compare(ClientRequestEntry a, ClientRequestEntry b) {
        return a.time < b.time ? -1 : (a.time == b.time ? 0 : 1);
    }
}
