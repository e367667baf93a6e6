package com.jalrenor.sysconf;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * System configuration from a properties file; empty when the file does not exist.
 */
public class SysConfig extends Properties {

    /**
     * Properties.load(InputStream) decodes ISO-8859-1, but Files.readString decodes UTF-8, so
     * non-Latin values survive.
     */
    public SysConfig(Path file) throws IOException {
        if (Files.exists(file)) {
            load(new StringReader(Files.readString(file)));
        }
    }
}
