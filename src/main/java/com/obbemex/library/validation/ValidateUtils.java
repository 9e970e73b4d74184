package com.obbemex.library.validation;

import android.util.Patterns;

public class ValidateUtils {

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isValidDomainName(String host) {
        return Patterns.DOMAIN_NAME.matcher(host).matches();
    }

    public boolean isValidIPAddress(String IPadress) {
        return Patterns.IP_ADDRESS.matcher(IPadress).matches();
    }

    public boolean isValidURL(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public boolean isValidPhone(String PhoneNumber) {
        return Patterns.PHONE.matcher(PhoneNumber).matches();
    }
}
