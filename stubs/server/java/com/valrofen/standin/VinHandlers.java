// Stand-in for the app's backend (for running and testing here): VIN look-up and vehicle documents.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;

import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class VinHandlers {
    private VinHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
    }
}
