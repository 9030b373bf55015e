/*
 * Seeds orders straight into the server's order map, so a test can begin with an existing open
 * order.
 */
package com.vellalor.client;

import backend.BackendServer;

import java.util.HashMap;
import java.util.Map;

/** Puts orders into the backend stand-in's state, as orders placed earlier. */
final class BackendServerAccess {
    private BackendServerAccess() {
    }

    /**
     * Uses the server's next id as both id and order_id, with status 1. The key-value pairs are
     * read two at a time and can override those fields; an unpaired last key is ignored.
     */
    static Map<String, String> order(BackendServer server, String customerId, String knightType, String... kv) {
        Map<String, String> o = new HashMap<>();
        String id = String.valueOf(server.nextId++);
        o.put("id", id);
        o.put("order_id", id);
        o.put("c_id", customerId);
        o.put("knight_type", knightType);
        o.put("status", "1");
        o.put("created_at", "2026-12-17 10:00:00");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        server.orders.put(id, o);
        return o;
    }
}
