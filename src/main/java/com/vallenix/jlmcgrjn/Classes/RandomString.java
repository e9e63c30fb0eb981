package com.vallenix.jlmcgrjn.Classes;

import java.security.SecureRandom;

/**
 * Random letters and digits, used as the base name of an uploaded file.
 */
public class RandomString {

    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final SecureRandom random = new SecureRandom();

    public String nextString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 21; i++)
            sb.append(SYMBOLS.charAt(random.nextInt(SYMBOLS.length())));
        return sb.toString();
    }
}
