// Stand-in for the AdMob ad service's AdRequest.
package com.google.ads;

public class AdRequest {
}
