/* Stand-in for the FacebookAdapter mediation adapter: only its class names the extras of an ad request. */
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
