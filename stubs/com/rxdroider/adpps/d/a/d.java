/* Stand-in for the ad SDK com.rxdroider.adpps (see ADpps): keys that the app's key holder gives. */
package com.rxdroider.adpps.d.a;

public interface d {

    String appID();

    String developerID();
}
