/*
 * Checks the Spring context initializer for a service: a setting comes from the service prefix
 * first, then from the shared prefix. A missing home directory is accepted only under the dev
 * profile.
 */
package com.jalrenor.sysconfig.spring;

import static org.junit.Assert.*;

import com.jalrenor.sysconf.SysConfig;
import com.jalrenor.sysconf.SysLayout;

import java.nio.file.Files;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class ServiceSpringContextInitializerTest {

    @Test
    public void resolvesServiceThenSharedSettings() throws Exception {
        var etc = Files.createDirectories(Files.createTempDirectory("home").resolve("etc"));
        // database.url has both prefixes, so svc's value b must win over shared a, while node.id
        // exists only as shared.
        Files.writeString(etc.resolve("system.properties"), "shared.database.url=a\nsvc.database.url=b\nshared.node.id=n");
        System.setProperty("jfrog.home", etc.getParent().toString());
        var context = new GenericApplicationContext();
        new ServiceSpringContextInitializer("svc").initialize(context);
        // Cleared right after initialize so the property does not leak into tests that expect no
        // home, such as withoutHomeNeedsDevProfile.
        System.clearProperty("jfrog.home");
        context.refresh();
        assertEquals("b", context.getEnvironment().getProperty("database.url"));
        assertEquals("n", context.getEnvironment().getProperty("node.id"));
        assertNull(context.getEnvironment().getProperty("database.password"));
        assertNotNull(context.getBean(SysConfig.class));
    }

    @Test
    public void withoutHomeNeedsDevProfile() {
        // Assumes neither jfrog.home nor JFROG_HOME is set, otherwise the first initialize would
        // not throw.
        var context = new GenericApplicationContext();
        assertThrows(IllegalStateException.class, () -> new ServiceSpringContextInitializer("svc").initialize(context));
        context.getEnvironment().setActiveProfiles("dev");
        new ServiceSpringContextInitializer("svc").initialize(context);
        context.refresh();
        assertTrue(Files.isDirectory(context.getBean(SysLayout.class).getHomeDir()));
    }
}
