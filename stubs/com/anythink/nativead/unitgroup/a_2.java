/** Stand-in for the TopOn (AnyThink) ad SDK: abstract base of the ad data handed to a native renderer. */
package com.anythink.nativead.unitgroup;

public abstract class a_2 {
}
