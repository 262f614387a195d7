// Stand-in for the app's backend (for running and testing here): users: login forms, codes, register, WeChat, profiles, square, feed.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;

import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class UserHandlers {
    private UserHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
    }
}
