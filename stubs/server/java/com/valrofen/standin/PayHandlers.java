// Stand-in for the app's backend (for running and testing here): points, VIP, payments and records.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;

import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class PayHandlers {
    private PayHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
    }
}
