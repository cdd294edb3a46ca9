/*
 * Supplies fixed strings for ten key and identifier getters required by the interfaces it
 * implements. Each method returns a constant and keeps no state.
 */
package com.valnovex.bestapplock.free;

import com.rxdroider.adpps.d.a.a;
import com.rxdroider.adpps.d.a.b;
import com.rxdroider.adpps.d.a.c;
import com.rxdroider.adpps.d.a.d;
import com.rxdroider.adpps.d.a.e;
import com.rxdroider.adpps.d.a.g;

public class Claves implements a, b, c, d, e, g {

    @Override
    public String applicationKey() {
        return "YOUR_APPLICATION_KEY";
    }

    @Override
    public String clientKey() {
        return "YOUR_CLIENT_KEY";
    }

    @Override
    public String classQuery() {
        // This value is returned as written; it is not built from other values.
        return "v3_7_9Apps";
    }

    @Override
    public String bannerKey() {
        return "YOUR_BANNER_AD_UNIT_ID";
    }

    @Override
    public String interstitialKey() {
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    @Override
    public String tapjoy_sdk_key() {
        return "YOUR_TAPJOY_SDK_KEY";
    }

    @Override
    public String appID() {
        return "YOUR_APP_ID";
    }

    @Override
    public String developerID() {
        return "YOUR_DEVELOPER_ID";
    }

    @Override
    public String placement_id() {
        return "YOUR_PLACEMENT_ID";
    }

    @Override
    public String key_tappx() {
        return "YOUR_TAPPX_KEY";
    }
}
