// Stand-in for the ads SDK's AdRequest, which the registries here do not serve. It carries
// nothing; no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest
{
  /**
   * The SDK's Builder also takes options such as addTestDevice.
   */
  public static class Builder
  {
    public AdRequest build()
    {
      return new AdRequest();
    }
  }
}
