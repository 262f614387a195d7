// Stand-in for the app's backend (for running and testing here): my library, favourites and follows.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;

import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class LibraryHandlers {
    private LibraryHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
    }
}
