/*
 * Collects setting definitions through chained calls, then build picks the home directory and
 * fills a new instance of the given environment class with it. The self-type B lets subclass
 * builders keep chaining without casts.
 */
package com.jalrenor.sysconfig;

import com.jalrenor.sysconf.SysConfig;
import com.jalrenor.sysconf.SysLayout;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

/**
 * Builds a service environment; the home directory is {@code jfrog.home}, else {@code JFROG_HOME}.
 */
@RequiredArgsConstructor @SuppressWarnings("unchecked")
public class ServiceEnvironmentBuilder<T extends ServiceEnvironment, B extends ServiceEnvironmentBuilder<T, B>> {

    private final String serviceName;
    private final Class<T> environmentClass;
    private final Map<String, ServiceSetting> settings = new HashMap<>();
    private boolean tempFallbackHomeDirectory;

    public B withCommonSettings() {
        for (String key : List.of("node.id", "database.url", "database.username", "database.password")) {
            settings.put(key, new ServiceSetting(key));
        }
        // This cast is unchecked and holds only when B is the concrete subclass of this builder.
        return (B) this;
    }

    public B withTempFallbackHomeDirectory(boolean tempFallbackHomeDirectory) {
        this.tempFallbackHomeDirectory = tempFallbackHomeDirectory;
        return (B) this;
    }

    @SneakyThrows
    public T build() {
        // The jfrog.home system property wins over JFROG_HOME, so a test can set the home without
        // touching the process environment.
        String home = System.getProperty("jfrog.home", System.getenv("JFROG_HOME"));
        // Without a home and without the temporary fallback, build fails before it creates any
        // directory.
        if (home == null && !tempFallbackHomeDirectory) {
            throw new IllegalStateException("No home directory: set JFROG_HOME");
        }
        SysLayout layout = new SysLayout(home != null ? Path.of(home) : Files.createTempDirectory(serviceName));
        // The environment class needs an accessible no-argument constructor, and @SneakyThrows
        // rethrows reflection failures unchecked.
        T environment = environmentClass.getDeclaredConstructor().newInstance();
        environment.setServiceName(serviceName);
        environment.setLayout(layout);
        environment.setConfig(new SysConfig(layout.getSystemConfigFile()));
        // Lombok's setter stores this builder's own map, so later with... calls also change
        // environments that were already built.
        environment.setSettings(settings);
        return environment;
    }
}
