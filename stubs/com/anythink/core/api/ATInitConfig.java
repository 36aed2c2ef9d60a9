/** Stand-in for the TopOn (AnyThink) ad SDK: init settings of one ad network. */
package com.anythink.core.api;

public interface ATInitConfig {
}
