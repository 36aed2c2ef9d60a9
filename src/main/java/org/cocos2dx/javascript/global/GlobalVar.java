/*
 * Holds the user agreement and privacy policy page links in non-final static fields, so any code
 * can reassign them.
 */
package org.cocos2dx.javascript.global;

public class GlobalVar {
    public static String userUrl = "http://agreement.example/user.html";
    public static String privacyUrl = "http://agreement.example/privacy.html";
}
