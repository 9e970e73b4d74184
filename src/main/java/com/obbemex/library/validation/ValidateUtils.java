/*
 * Checks whether a whole string matches one of Android's built-in Patterns expressions for email,
 * domain, IP address, web URL or phone; matches() needs the full string, so a valid value inside
 * longer text returns false.
 */
package com.obbemex.library.validation;

import android.util.Patterns;

public class ValidateUtils {

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isValidDomainName(String host) {
        return Patterns.DOMAIN_NAME.matcher(host).matches();
    }

    public boolean isValidIPAddress(String ipAddress) {
        return Patterns.IP_ADDRESS.matcher(ipAddress).matches();
    }

    public boolean isValidURL(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public boolean isValidPhone(String phoneNumber) {
        return Patterns.PHONE.matcher(phoneNumber).matches();
    }
}
