// Stand-in for the app's backend (for running and testing here): books: lists, categories, detail, download, collect, rankings, codes.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;

import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class BookHandlers {
    private BookHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
    }
}
