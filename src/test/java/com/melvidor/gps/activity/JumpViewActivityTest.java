package com.melvidor.gps.activity;

import static com.melvidor.gps.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.melvidor.gps.TestSupport;
import com.melvidor.gps.titleact.AgentTreeActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.vip.ReplyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JumpViewActivity reopens the screen that came to it. */
@RunWith(RobolectricTestRunner.class)
public class JumpViewActivityTest {
    @Before
    public void setUp() {
        TestSupport.freshStart();
    }

    private static String reopened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newAgentTreeReopensTheTree() {
        Config.agent = true;
        Config.MasterData = "[{\"Agent\":\"Boss(1/1)\"}]";
        Config.agentdata = "[{\"Agent\":\"Boss(1/2)\"}]";
        open(JumpViewActivity.class);
        assertEquals(AgentTreeActivity.class.getName(), reopened());
    }

    @Test
    public void otherwiseReopensTheReplyList() {
        Config.REPLY = "TEMP";
        open(JumpViewActivity.class);
        assertEquals(ReplyActivity.class.getName(), reopened());
    }
}
