/** Stand-in for the TopOn (AnyThink) ad SDK: init settings for the GDT network. */
package com.anythink.network.gdt;

import com.anythink.core.api.ATInitConfig;

public class GDTATInitConfig implements ATInitConfig {
    private final String appId;

    public GDTATInitConfig(String appId) {
        this.appId = appId;
    }
}
