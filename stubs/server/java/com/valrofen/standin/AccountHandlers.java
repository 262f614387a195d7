// Stand-in for the app's backend (for running and testing here): the personal tab and account settings.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;

import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class AccountHandlers {
    private AccountHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
    }
}
