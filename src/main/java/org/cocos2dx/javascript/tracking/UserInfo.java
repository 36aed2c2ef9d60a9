/*
 * Plain holder pairing a token with an integer source value.
 */
package org.cocos2dx.javascript.tracking;

public class UserInfo {

    public String token;

    public int source;
}
