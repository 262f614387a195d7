package com.valrofen.vw8848;

import com.valrofen.host.Host;
import com.valrofen.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the job tests share: the stand-in runs, holding its seed data at each test's start, and the person leaves the app at its end. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    @BeforeClass
    public static void server() {
        StandIn.start(StandIn.DEFAULT_PORT);
    }

    @Before
    public void seed() throws Exception {
        StandIn.start(StandIn.DEFAULT_PORT).reset();
    }

    @After
    public void quit() {
        Host.quit();
    }
}
