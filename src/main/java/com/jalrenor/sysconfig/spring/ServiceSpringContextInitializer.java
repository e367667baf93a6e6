/*
 * Sets up a ServiceEnvironment while a Spring context initializes. initialize builds the service
 * environment from the context's Environment through the builder, turning on a temporary fallback
 * home directory when the dev profiles match. It then registers the service environment, its
 * config and its layout as singletons, and adds a property source that resolves names against its
 * settings.
 */
package com.jalrenor.sysconfig.spring;

import com.jalrenor.sysconf.SysConfig;
import com.jalrenor.sysconf.SysLayout;
import com.jalrenor.sysconfig.ServiceEnvironment;
import com.jalrenor.sysconfig.ServiceEnvironmentBuilder;

import lombok.Getter;
import lombok.Setter;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;

public class ServiceSpringContextInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    /**
     * The dev flag is set on this same builder instance, so it stays set for any later build.
     */
    @Getter @Setter
    protected ServiceEnvironmentBuilder<? extends ServiceEnvironment, ?> builder;

    /**
     * Profile expression checked against the Spring environment; null skips the dev check.
     */
    @Getter @Setter
    protected String devProfilesMatch = "dev";

    public ServiceSpringContextInitializer(String serviceName) {
        this(serviceName, ServiceEnvironment.class);
    }

    public <T extends ServiceEnvironment> ServiceSpringContextInitializer(String serviceName, Class<T> serviceEnvironmentClass) {
        // The default builder already holds the common settings when the constructor below stores
        // it.
        this(new ServiceEnvironmentBuilder<>(serviceName, serviceEnvironmentClass).withCommonSettings());
    }

    public <T extends ServiceEnvironment> ServiceSpringContextInitializer(ServiceEnvironmentBuilder<T, ?> builder) {
        this.builder = builder;
    }

    @Override
    public void initialize(ConfigurableApplicationContext context) {
        ConfigurableEnvironment environment = context.getEnvironment();

        ServiceEnvironment serviceEnvironment = prepareServiceEnvironment(environment);

        registerServiceBeans(context, serviceEnvironment);

        // addFirst puts this source ahead of every source already registered, so a settings name
        // wins over the same name found elsewhere.
        environment.getPropertySources().addFirst(new JfrogConfigPropertySource(serviceEnvironment));
    }

    protected ServiceEnvironment prepareServiceEnvironment(Environment environment) {
        if (devProfilesMatch != null && environment.matchesProfiles(devProfilesMatch)) {
            builder.withTempFallbackHomeDirectory(true);
        }

        return builder.build();
    }

    protected void registerServiceBeans(ConfigurableApplicationContext context, ServiceEnvironment serviceEnvironment) {
        ConfigurableListableBeanFactory beanFactory = context.getBeanFactory();

        // Beans are named by fully qualified class name, so registering fails if a singleton with
        // that name already exists.
        beanFactory.registerSingleton(ServiceEnvironment.class.getName(), serviceEnvironment);
        beanFactory.registerSingleton(SysConfig.class.getName(), serviceEnvironment.getConfig());
        beanFactory.registerSingleton(SysLayout.class.getName(), serviceEnvironment.getLayout());
    }

}
