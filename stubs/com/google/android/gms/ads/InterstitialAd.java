// Stand-in for the ads SDK's InterstitialAd, which the registries here do not serve. No ad ever
// loads: isLoaded answers false and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
  public InterstitialAd(Context context)
  {
  }

  public void setAdUnitId(String adUnitId)
  {
  }

  /**
   * Ignores the request; the SDK fetches an ad and then calls the listener.
   */
  public void loadAd(AdRequest request)
  {
  }

  public void setAdListener(AdListener listener)
  {
  }

  public boolean isLoaded()
  {
    return false;
  }

  public void show()
  {
  }
}
