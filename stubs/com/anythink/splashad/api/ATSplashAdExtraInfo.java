/** Stand-in for the TopOn (AnyThink) ad SDK: extra info passed with a splash dismiss. */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
