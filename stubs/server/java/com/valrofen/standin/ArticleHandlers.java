// Stand-in for the app's backend (for running and testing here): articles and their comments.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;

import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class ArticleHandlers {
    private ArticleHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
    }
}
