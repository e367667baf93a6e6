/*
 * Holds the service home directory and derives the path of its system properties file.
 */
package com.jalrenor.sysconf;

import java.nio.file.Path;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter @RequiredArgsConstructor
public class SysLayout {

    private final Path homeDir;

    public Path getSystemConfigFile() {
        return homeDir.resolve("etc/system.properties");
    }
}
