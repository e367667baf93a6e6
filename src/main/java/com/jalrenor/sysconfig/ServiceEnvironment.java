/*
 * Mutable holder that ServiceEnvironmentBuilder.build fills with the service name, home layout,
 * loaded system properties and setting definitions.
 */
package com.jalrenor.sysconfig;

import com.jalrenor.sysconf.SysConfig;
import com.jalrenor.sysconf.SysLayout;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class ServiceEnvironment {
    private String serviceName;
    private SysLayout layout;
    private SysConfig config;
    private Map<String, ServiceSetting> settings;
}
