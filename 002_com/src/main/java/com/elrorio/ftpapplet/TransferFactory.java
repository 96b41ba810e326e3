package com.elrorio.ftpapplet;

/**
 * The name most protocol factories use for {@link SecurityConfig}, the static holder of the
 * protocol factories and of the controller they read their settings from.
 */
public class TransferFactory extends SecurityConfig {
    private TransferFactory() {
    }
}
