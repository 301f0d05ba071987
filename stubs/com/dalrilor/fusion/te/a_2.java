// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// a value the SDK hands its native ad text view (DispatchRunnable5 kind 12); no ad is shown in this build, so none is made.
package com.dalrilor.fusion.te;

public class a_2 {
}
