/* Stand-in for the ad SDK com.rxdroider.adpps (see ADpps): the base of the launcher screen. */
package com.rxdroider.adpps;

public class MainADpps extends ActivityADpps {
}
