package com.obbemex.library.validation;

import android.util.Patterns;

public class ValidateUtils {

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isValidDomainName(String host) {
        boolean valid = Patterns.DOMAIN_NAME.matcher(host).matches();
        return valid;
    }

    public boolean isValidIPAddress(String IPadress) {
        boolean valid = Patterns.IP_ADDRESS.matcher(IPadress).matches();
        return valid;
    }

    public boolean isValidURL(String url) {
        boolean valid = Patterns.WEB_URL.matcher(url).matches();
        return valid;
    }

    public boolean isValidPhone(String PhoneNumber) {
        boolean valid = Patterns.PHONE.matcher(PhoneNumber).matches();
        return valid;
    }
}
