/*
 * Exposes a ServiceEnvironment to Spring as a property source: each lookup finds the name in the
 * environment's settings map and, when present, turns that setting into a string.
 */
package com.jalrenor.sysconfig.spring;

import com.jalrenor.sysconfig.ServiceEnvironment;
import com.jalrenor.sysconfig.ServiceSetting;

import javax.annotation.Nonnull;

import org.springframework.core.env.PropertySource;

public class JfrogConfigPropertySource extends PropertySource<ServiceEnvironment> {

    public JfrogConfigPropertySource(ServiceEnvironment environment) {
        // The source is registered under the fixed name jfrogEnvironment and wraps the given
        // environment.
        super("jfrogEnvironment", environment);
    }

    /**
     * Resolves a property from the service settings; unknown names yield null so other sources are consulted.
     */
    @Override
    public Object getProperty(@Nonnull String name) {
        ServiceEnvironment environment = getSource();
        ServiceSetting setting = environment.getSettings().get(name);
        if (setting != null) {
            // The setting builds its value from the environment's config and its service name.
            return setting.asString(environment.getConfig(), environment.getServiceName());
        }
        return null;
    }
}
