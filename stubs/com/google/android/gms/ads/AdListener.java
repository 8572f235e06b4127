// Stand-in for the ads SDK's AdListener, which the registries here do not serve. No ad ever
// loads, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener
{
  /**
   * The SDK's AdListener also has onAdClosed and other callbacks.
   */
  public void onAdLoaded()
  {
  }
}
