/*
 * Final subclass that adds no members and takes all its behavior from its superclass.
 */
package app.ads;

public final class AdMobMediationAdapter extends com.google.ads.mediation.a_2 {
}
