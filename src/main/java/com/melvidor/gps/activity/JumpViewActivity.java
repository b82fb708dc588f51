/*
 * A screen with no layout that routes on Config values. It launches one activity and finishes at
 * once, so it never stays on the back stack.
 */
package com.melvidor.gps.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.titleact.AgentTreeActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.vip.ReplyActivity;

/**
 * Opens afresh the screen that came here and finished: AgentTreeActivity when the agent tree read
 * from the server (Config.agentdata) is not the one it parsed (Config.MasterData), otherwise
 * ReplyActivity after an export.
 */
public class JumpViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Config.agent is false the two data values are never compared, and ReplyActivity is
        // always chosen.
        if (Config.agent && !Config.agentdata.equals(Config.MasterData)) {
            startActivityWithAnim(new Intent(this, AgentTreeActivity.class));
        } else {
            startActivityWithAnim(new Intent(this, ReplyActivity.class));
        }
        finish();
    }
}
