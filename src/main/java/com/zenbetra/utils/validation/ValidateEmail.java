package com.zenbetra.utils.validation;

import android.util.Patterns;

/**
 * Checks the form of an e-mail address.
 */
public class ValidateEmail {

	public static boolean validateEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
