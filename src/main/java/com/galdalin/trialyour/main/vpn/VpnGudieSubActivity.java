/*
 * The activity shows the guide layout and reports one show event per creation. The subscribe
 * button opens VipMember1Activity and finishes this screen, so back does not return to the guide.
 */
package com.galdalin.trialyour.main.vpn;

import android.content.Intent;
import android.os.Bundle;

import com.galdalin.trialyour.main.R;
import com.galdalin.trialyour.main.abs.ui.EsActivity;
import com.galdalin.trialyour.main.home.VipMember1Activity;
import com.parallel.ui.statistics.ReportService;

/**
 * Invites the user to the VPN subscription; subscribing goes on to the VIP page.
 */
public class VpnGudieSubActivity extends EsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_guide_sub);
        // Sent on each onCreate, before the user acts.
        ReportService.reportEvent("vpn_sub_guide_show");
        findViewById(R.id.btn_vpn_sub).setOnClickListener(view -> {
            startActivity(new Intent(this, VipMember1Activity.class));
            finish();
        });
    }
}
