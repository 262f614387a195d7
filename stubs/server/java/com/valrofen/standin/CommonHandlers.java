// Stand-in for the app's backend (for running and testing here): start-time and shared jobs: update, notifications, VIP reminders, sharing.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;

import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class CommonHandlers {
    private CommonHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
    }
}
