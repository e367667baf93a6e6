package com.jalrenor.sysconfig;

import com.jalrenor.sysconf.SysConfig;

import lombok.RequiredArgsConstructor;

/**
 * A setting, read from {@code <service>.<key>}, else {@code shared.<key>}, else null.
 */
@RequiredArgsConstructor
public class ServiceSetting {

    private final String key;

    public String asString(SysConfig config, String serviceName) {
        // The service value wins over the shared one. For example, svc.database.url=b beats
        // shared.database.url=a and gives b.
        return config.getProperty(serviceName + "." + key, config.getProperty("shared." + key));
    }
}
