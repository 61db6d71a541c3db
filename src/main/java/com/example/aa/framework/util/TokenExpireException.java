package com.example.aa.framework.util;

import java.io.IOException;

/**
 * Thrown by HttpUtils when the server answers 401: the login has expired.
 */
public class TokenExpireException extends IOException {

    public TokenExpireException(String message) {
        super(message);
    }
}
