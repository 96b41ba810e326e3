package com.elrorio.ftpapplet;

/**
 * The name FtpsTransferFactory3 uses for {@link SecurityConfig}, the static holder of the
 * protocol factories and of the controller they read their settings from.
 */
public class FactoryContext extends SecurityConfig {
    private FactoryContext() {
    }
}
