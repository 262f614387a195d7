// Stand-in for the app's backend (for running and testing here): news and reward questions.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;

import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class NewsQuestionHandlers {
    private NewsQuestionHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
    }
}
