package com.elrorio.inet.mft.subsystems.web.rest;

/**
 * The error kinds a REST file service reports.
 */
public enum ErrorCode {
    INVALID_PATH,
    UNABLE_TO_ENGAGE,
    UNAUTHORIZED_CLIENT
}
